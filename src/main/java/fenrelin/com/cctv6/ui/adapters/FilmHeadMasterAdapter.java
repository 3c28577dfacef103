/*
 * Shows a film's featured review card: title, author name, role and round avatar, text, date, and
 * comment and vote counts, with the vote label's icon reflecting whether the user has voted.
 * Tapping the vote label toggles the vote through DataManager when a user detail is stored. On a
 * 200 status it updates the bean's vote flag and count in place, then redraws the icon and count;
 * with no user detail it shows a toast and opens login instead. The constructor registers the
 * adapter as its own item-click listener, so tapping the card opens FilmDetailWordActivity with
 * the bean, while the "more" view forwards to the supplied listener.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.CommenResultBean;
import fenrelin.com.cctv6.model.bean.FilmDetailBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.activitys.FilmDetailWordActivity;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.ItemActionListener;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class FilmHeadMasterAdapter extends BaseDelegateAdapter<FilmDetailBean.MasterWordsBean> implements
        OnItemClickListener {


    /**
     * Listener supplied by the caller, attached only to the "more" view.
     */
    private ItemActionListener onItemChildClickListener;

    public FilmHeadMasterAdapter(Context context, FilmDetailBean.MasterWordsBean masterWords, ItemActionListener
            onItemChildClickListener) {
        super(context, masterWords);

        this.onItemChildClickListener = onItemChildClickListener;
        // Registered in the constructor so whole-card taps reach onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {

        View contentView = inflater.inflate(R.layout.item_film_head_master, parent, false);
        return new MainViewHolder(contentView);
    }

    @Override
    public void bindItemView(final MainViewHolder holder, int position) {
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_username, data.getMaster_name());
        holder.setText(R.id.tv_userlabel, data.getMaster_role());
        holder.setText(R.id.tv_content, data.getContent());
        holder.setText(R.id.tv_time, data.getDate());
        // Zero or negative counts leave the label blank rather than showing "0"; updateVoteCount
        // applies the same rule to the vote count.
        if (data.getComment_count() > 0)
            holder.setText(R.id.tv_comment, "" + data.getComment_count());
        else holder.setText(R.id.tv_comment, "");
        if (data.getVote_count() > 0)
            holder.setText(R.id.tv_prise, "" + data.getVote_count());
        else holder.setText(R.id.tv_prise, "");
        // Picks the icon from is_vote, which must be non-null because equals is called on it.
        updatePraiseIcon(holder);
        ImageLoader.loadRoundImage(context,data.getMaster_thumb(),(ImageView)holder.getView(R.id.iv_headicon),R.color.bg_f2f2f2,R.color.bg_f2f2f2);
        holder.setChildClickListener(R.id.tv_prise, new ItemActionListener() {
            @Override
            public void onItemLongClick(View view, final int position) {
                if (isLoggedIn()) {
                    // voting is the state to request: an is_vote of "1" means the user has already
                    // voted, so the tap withdraws the vote; any other value means the tap adds
                    // one.
                    final boolean voting = !data.getIs_vote().equals("1");
                    // subscribe on a background scheduler, deliver on the main thread
                    DataManager.setVoteWithType(data.getContentid(), voting, "filmreview")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new ExceptionHandler())
                            .subscribe(new BaseSubscriber<CommenResultBean>() {
                                @Override
                                public void onNext(CommenResultBean result) {
                                    handleResult(result);
                                }

                                public void handleResult(CommenResultBean result) {
                                    // Local state changes only after the server reports 200, so a
                                    // failed request leaves flag, icon and count as they were.
                                    // Example: count 3 with no vote becomes voted with count 4;
                                    // count 1 with a vote becomes 0 and the label turns blank.
                                    if (result != null && result.getStatus() == 200) {
                                        // The flag is flipped before updatePraiseIcon, which reads
                                        // it to choose the drawable.
                                        data.setIs_vote(voting ? "1" : "0");
                                        updatePraiseIcon(holder);
                                        if (voting) {
                                            data.setVote_count(data.getVote_count() + 1);
                                        } else {
                                            data.setVote_count(data.getVote_count() - 1);
                                        }
                                        updateVoteCount(holder);

                                    } else ToastUtils.showShortToast(result.getMessage());
                                }
                            });
                } else {
                    // With no stored user detail the vote is never sent; the user is asked to log
                    // in and taken to LoginActivity.
                    ToastUtils.showShortToast("请先登录");
                    LoginActivity.start(context);
                }
            }
        });
        holder.setChildClickListener(R.id.tv_more, onItemChildClickListener);

    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type, distinct from the 11 and 13 of the sibling head adapters.
        return 12;
    }

    /**
     * Repeats the blank-for-zero rule used in bindItemView, so a count that drops to 0 clears the
     * label.
     */
    private void updateVoteCount(MainViewHolder holder) {
        holder.setText(R.id.tv_prise, data.getVote_count() <= 0 ? "" : "" + data.getVote_count());
    }

    private void updatePraiseIcon(MainViewHolder holder) {
        boolean hasVote = data.getIs_vote().equals("1");
        if (hasVote) {
            setPraiseDrawable((TextView) holder.getView(R.id.tv_prise), R.drawable.ic_praise_selected);
        } else {
            setPraiseDrawable((TextView) holder.getView(R.id.tv_prise), R.drawable.ic_praise_normal);
        }

    }

    /**
     * setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
     * size first or the icon would have no size; the icon sits left of the text.
     */
    private void setPraiseDrawable(TextView tvPraise, int resoure) {
        Drawable drawablePraise = context.getResources().getDrawable(resoure);
        drawablePraise.setBounds(0, 0, drawablePraise
                .getMinimumWidth(), drawablePraise.getMinimumHeight());
        tvPraise.setCompoundDrawables(drawablePraise, null, null, null);
    }

    /**
     * 判断用户是否登录
     */
    public static boolean isLoggedIn() {
        // Login status rests only on whether PreferenceUtil returns a stored user detail.
        return PreferenceUtil.getUserDetail() != null;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Opens the review detail screen with the same bean this card displays.
        FilmDetailWordActivity.start(context, data);
    }
}
