/*
 * Binds play-word entries into rows of a delegate adapter. Each row shows the author name, role
 * label, avatar, text, date, comment count and vote count. A flag fixed at construction picks the
 * layout: in match mode rows get 14dp side and top margins and plain taps are ignored, otherwise a
 * tapped row opens the detail screen for its entry. Tapping the praise view checks for a stored
 * user and sends a vote or withdrawal request through RxJava. Only after a 200 status does it
 * update the entry in place, redraw the praise view and notify an optional listener.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.CommenResultBean;
import fenrelin.com.cctv6.model.bean.FilmDetailBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.activitys.FilmDetailPlayWordActivity;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.ItemActionListener;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class PlayWordsAdapter extends BaseDelegateAdapter<List<FilmDetailBean.PlayWordsBean.ListBeanXX>> implements OnItemClickListener {

    /**
     * Optional; called only after a vote request succeeds.
     */
    private PraiseClickListener onPraiseClick;
    /**
     * Set only in the constructor, so every row of one adapter takes the same branch in
     * bindItemView.
     */
    private boolean isMatch = false;

    public PlayWordsAdapter(Context context, List<FilmDetailBean.PlayWordsBean.ListBeanXX> data) {
        this(context,data,false);
    }

    /**
     * The adapter registers itself as row click listener only outside match mode, so match-mode
     * rows do not react to plain taps.
     */
    public PlayWordsAdapter(Context context, List<FilmDetailBean.PlayWordsBean.ListBeanXX> data, boolean isMatch) {
        super(context, data);
        this.isMatch=isMatch;
        if(!isMatch){
            setOnItemClickListener(this);
        }
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_play_words, parent, false));
    }

    @Override
    public void bindItemView(final MainViewHolder holder, final int position) {

        // Margins and text width are set only in match mode; because the mode never changes for an
        // instance, recycled rows keep the same params. The comment-count view gets its visibility
        // set on every bind, with opposite values in the two branches.
        if (isMatch) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtils.dpToPx(14.0F),DensityUtils.dpToPx(14.0F),DensityUtils.dpToPx(14.0F),0);
            holder.itemView.setLayoutParams(params);

            TextView textView=holder.getView(R.id.tv_content);
            textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.setGone(R.id.tv_comment,false);
        }else {
            holder.setGone(R.id.tv_comment,true);
        }

        final FilmDetailBean.PlayWordsBean.ListBeanXX item = data.get(position);
        holder.setText(R.id.tv_username, item.getPlay_name());
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_time, item.getDate());

        TextView view = (TextView) holder.getView(R.id.tv_userlabel);
        view.setText(item.getPlay_role());
        // The literal is compared from the left, so a null role picks the actor background instead
        // of throwing; any role other than the literal also gets the actor background.
        if ("导演".equals(item.getPlay_role())) {
            view.setBackground(context.getResources().getDrawable(R.drawable.shape_director_label_bg));

        }else {
            view.setBackground(context.getResources().getDrawable(R.drawable.shape_actor_label_bg));

        }
        // A count of zero or below shows empty text rather than "0".
        if (item.getComment_count() > 0) {
            holder.setText(R.id.tv_comment, item.getComment_count() + "");
        }else {
            holder.setText(R.id.tv_comment, "");
        }

        // Count and icon are drawn through the same helpers the vote callback reuses, so a fresh
        // bind and a successful vote render the entry the same way.
        bindPraiseCount(holder, item);
        bindPraiseState(holder, item);

        ImageLoader.loadCircleImage(context, item.getPlay_thumb(), (ImageView) holder.getView(R.id.iv_headicon),
                R.color.bg_f2f2f2, R.color.bg_f2f2f2);

        // Registered on the praise view; each bind replaces the listener so it closes over the
        // current item and holder.
        holder.setChildClickListener(R.id.tv_prise, new ItemActionListener() {
            @Override
            public void onItemLongClick(View view, int childViewPosition) {
                if (isLoggedIn()) {
                    // Toggle: vote when not yet voted, otherwise withdraw the vote
                    final boolean wantTOPraise = !(item.getIs_vote() == 1);
                    // The request runs on the io scheduler and its result arrives on the main
                    // thread, so onVoteResult can touch views directly; ExceptionHandler maps the
                    // raw response before the subscriber sees it.
                    DataManager.setVoteWithType(item.getContentid(), wantTOPraise,"starreview")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new ExceptionHandler())
                            .subscribe(new BaseSubscriber<Object>() {
                        @Override
                        public void onNext(Object result) {
                            onVoteResult((CommenResultBean) result);
                        }

                        public void onVoteResult(CommenResultBean data) {
                            // Local state changes only on status 200, so a failed request leaves
                            // icon and count unchanged and shows the server message instead.
                            if (data != null && data.getStatus() == 200) {

                                item.setIs_vote(wantTOPraise ? 1 : 0);
                                bindPraiseState(holder, item);

                                // Example: an entry with 3 votes and is_vote 0 becomes is_vote 1
                                // with 4 votes; withdrawing from 1 vote leaves 0, which
                                // bindPraiseCount shows as empty text.
                                if (wantTOPraise) {
                                    item.setVote_count(item.getVote_count() + 1);
                                } else {
                                    item.setVote_count(item.getVote_count() - 1);
                                }
                                bindPraiseCount(holder, item);

                                // The listener receives the new state as the string "1" or "0".
                                if (onPraiseClick != null) {
                                    onPraiseClick.onPraise(item.getIs_vote() + "");
                                }
                            } else {
                                ToastUtils.showShortToast((data.getMessage()));
                            }
                        }
                    });
                } else {
                    // Without a stored user no request is sent; a prompt is shown and the login
                    // screen is opened.
                    ToastUtils.showShortToast("请先登录");
                    LoginActivity.start(context);
                }
            }
        });

    }

    /**
     * Sets only the number on the praise view; the icon is handled separately by bindPraiseState.
     */
    private void bindPraiseCount(MainViewHolder holder, FilmDetailBean.PlayWordsBean.ListBeanXX item) {
        holder.setText(R.id.tv_prise, (item.getVote_count()) <= 0 ? "" : item.getVote_count() + "");
    }

    private void bindPraiseState(MainViewHolder holder, FilmDetailBean.PlayWordsBean.ListBeanXX item) {
        // Only is_vote equal to 1 counts as voted; any other value shows the normal icon.
        boolean isVoted=(item.getIs_vote() == 1);
        setPraiseIcon(((TextView) holder.getView(R.id.tv_prise)), isVoted ? R.drawable.ic_praise_selected : R.drawable.ic_praise_normal);

    }


    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so they are first set to
     * its minimum size; the icon is placed left of the text.
     */
    private void setPraiseIcon(TextView tvPraise, int resId) {
        Drawable drawable = this.context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvPraise.setCompoundDrawables(drawable, null, null, null);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type.
        return 14;
    }

    /**
     * Logged in means the stored user detail is non-null; static so callers need no adapter
     * instance.
     */
    public static boolean isLoggedIn() {
        return PreferenceUtil.getUserDetail() != null;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Hands the whole entry at the tapped position to the detail screen.
        FilmDetailPlayWordActivity.start(context, data.get(position));
    }

    public void setOnPraiseClickListener(PraiseClickListener onPraiseClick) {
        this.onPraiseClick = onPraiseClick;
    }

    /**
     * Receives the new vote state after a successful vote or withdrawal.
     */
    public interface PraiseClickListener{
        public void onPraise(String data);
    }

}
