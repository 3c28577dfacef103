/*
 * Binds a list of master-word entries into item_master_word rows of a delegate adapter, showing
 * name, role, content, date, comment and vote counts and a circular avatar. The tvMatch flag,
 * fixed at construction, chooses between full-length content and content clipped to five lines,
 * and it also sets tv_comment through setGone (false in full mode, true otherwise). Row taps reach
 * this adapter's own onItemClick, which passes the bean on to an optional MasterWordClickListener.
 * The vote control sends a vote or unvote request on an IO thread. On a 200 status it flips the
 * bean's is_vote, adjusts its count, redraws the row and informs an optional OnPraiseListener.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.CommenResultBean;
import fenrelin.com.cctv6.model.bean.FilmDetailBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.ItemActionListener;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MasterWordAdapter extends BaseDelegateAdapter<List<FilmDetailBean.MasterWordsBean>> implements OnItemClickListener {

    /**
     * Optional receiver for row taps. The constructor that takes only tvMatch passes null, and in
     * that case onItemClick does nothing.
     */
    private MasterWordClickListener onItemClicked;
    private boolean tvMatch = false;

    /**
     * Registers the adapter as its own base-class click listener, so that row taps arrive at
     * onItemClick below.
     */
    public MasterWordAdapter(Context context, List<FilmDetailBean.MasterWordsBean> data, boolean tvMatch, MasterWordClickListener listener) {
        super(context, data);
        setOnItemClickListener(this);
        this.onItemClicked = listener;
        this.tvMatch = tvMatch;
    }

    /**
     * Defaults tvMatch to false, so content is clipped to five lines.
     */
    public MasterWordAdapter(Context context, List<FilmDetailBean.MasterWordsBean> data, MasterWordClickListener listener) {
        this(context, data, false, listener);
    }

    public MasterWordAdapter(Context context, List<FilmDetailBean.MasterWordsBean> data, boolean tvMatch) {
        this(context, data, tvMatch, null);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_master_word, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {

        //tvMatch 时内容完整显示，否则最多显示五行
        if (tvMatch) {
            TextView tvContent = (TextView) holder.getView(R.id.tv_content);
            // Both branches set max lines and ellipsize. A recycled view therefore never keeps the
            // other mode's clipping; a max of Integer.MAX_VALUE with a null ellipsize removes any
            // limit.
            tvContent.setMaxLines(Integer.MAX_VALUE);
            tvContent.setEllipsize(null);
            holder.setGone(R.id.tv_comment, false);
        } else {
            TextView tvContent = (TextView) holder.getView(R.id.tv_content);
            tvContent.setMaxLines(5);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            holder.setGone(R.id.tv_comment, true);

        }

        // The bean is the list element itself, so the vote callback below changes the adapter's
        // data directly and the change survives later rebinds.
        final FilmDetailBean.MasterWordsBean bean = data.get(position);

        holder.setText(R.id.tv_username, bean.getMaster_name());
        holder.setText(R.id.tv_userlabel, bean.getMaster_role());
        holder.setText(R.id.tv_content, bean.getContent());
        holder.setText(R.id.tv_time, bean.getDate());

        // Counts of zero or below are shown as empty text rather than "0". The vote count below
        // follows the same rule.
        if (bean.getComment_count() > 0) {
            holder.setText(R.id.tv_comment, bean.getComment_count() + "");
        } else {
            holder.setText(R.id.tv_comment, "");
        }

        if (bean.getVote_count() > 0)
            holder.setText(R.id.tv_prise, bean.getVote_count() + "");
        else
            holder.setText(R.id.tv_prise, "");
        updatePraiseState(holder, bean);

        ImageLoader.loadCircleImage(context, bean.getMaster_thumb(), (ImageView) holder.getView(R.id.iv_headicon), R.color.bg_f2f2f2, R.color.bg_f2f2f2);

        // The vote request is started from the ItemActionListener's onItemLongClick callback
        // registered on tv_prise.
        holder.setChildClickListener(R.id.tv_prise, new ItemActionListener() {
            @Override
            public void onItemLongClick(View v, int pos) {
                // A user who is not logged in gets a toast and the login screen, and no request is
                // sent.
                if (isLoggedIn()) {
                    // isVote is the state being requested, the opposite of the current one ("1"
                    // means voted). For example, is_vote "0" with count 3 gives isVote true; on
                    // success it becomes "1" with count 4.
                    final boolean isVote = !bean.getIs_vote().equals("1");
                    // The work subscribes on the IO scheduler and is observed on the main thread,
                    // so handleResult can touch views. ExceptionHandler maps the response before
                    // the subscriber sees it.
                    DataManager.setVoteWithType(bean.getContentid(), isVote, "filmreview")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new ExceptionHandler())
                            .subscribe(new BaseSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    handleResult((CommenResultBean) o);
                                }

                                public void handleResult(CommenResultBean result) {
                                    // Local state changes only for a non-null result with status
                                    // 200. Any other result shows the server's message instead.
                                    if (result != null && result.getStatus() == 200) {
                                        bean.setIs_vote(isVote ? "1" : "0");
                                        // The icon is refreshed right after is_vote changes, and
                                        // the count text is refreshed after the count is adjusted.
                                        updatePraiseState(holder, bean);
                                        if (isVote)
                                            bean.setVote_count(bean.getVote_count() + 1);
                                        else
                                            bean.setVote_count(bean.getVote_count() - 1);
                                        updateVoteCount(holder, bean);
                                        // The listener gets the content id, the new is_vote and
                                        // the new count, all as strings.
                                        if (onPraiseClick != null)
                                            onPraiseClick.onPraise(bean.getContentid(), bean.getIs_vote(), bean.getVote_count()+"");
                                    } else {
                                        ToastUtils.showShortToast(result.getMessage());
                                    }

                                }
                            })
                    ;
                } else {
                    ToastUtils.showShortToast("请先登录");
                    LoginActivity.start(context);
                }

            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Every row of this adapter reports the same view type, 12.
        return 12;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 更新点赞数
     */
    private void updateVoteCount(MainViewHolder holder, FilmDetailBean.MasterWordsBean bean) {
        // Repeats the bind-time display rule, so a count that drops to 0 shows as empty.
        holder.setText(R.id.tv_prise, bean.getVote_count() <= 0 ? "" : bean.getVote_count() + "");
    }

    /**
     * 更新点赞状态
     */
    private void updatePraiseState(MainViewHolder holder, FilmDetailBean.MasterWordsBean bean) {
        // Any value other than "1" counts as not voted.
        boolean selected = bean.getIs_vote().equals("1") ? true : false;
        setPraiseIcon((TextView) holder.getView(R.id.tv_prise), selected ? R.drawable.ic_praise_selected : R.drawable.ic_praise_normal);
    }

    /**
     * 点赞图标
     */
    private void setPraiseIcon(TextView textView, int drawableId) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set first from its
        // minimum width and height. Without bounds the icon would not be drawn at a size.
        Drawable drawable = context.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Logged-in state means a non-null user detail in preferences. The method is static so it can
     * be checked without an adapter instance.
     */
    public static boolean isLoggedIn() {
        return PreferenceUtil.getUserDetail() != null;
    }

    @Override
    public void onItemClick(View v, int pos) {
        // pos indexes into data, and nothing happens when no listener was given.
        if (onItemClicked != null)
            onItemClicked.onItemClick(data.get(pos));
    }

    public interface MasterWordClickListener {
        void onItemClick(FilmDetailBean.MasterWordsBean bean);
    }

    /**
     * Set through setOnPraiseClickListener; while it is null, a successful vote updates only the
     * row.
     */
    private OnPraiseListener onPraiseClick;
    public void setOnPraiseClickListener(OnPraiseListener listener) {
        this.onPraiseClick = listener;
    }
    public interface OnPraiseListener {
        void onPraise(String id, String isVote, String voteCount);
    }
}
