/*
 * Draws the footer strip of one news item: keyword tags, the vote count and icon, and the comment
 * count, all read from a single BaseNewsBean. For a user with a stored user detail, tapping the
 * praise icon toggles the vote on the server. Only after a status of 200 does it copy the new
 * state into the bean and redraw the icon and count. Without a stored user detail the tap opens
 * login instead. Tapping the comment icon opens the comment screen, and tapping the strip itself
 * opens the item's router URL.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;


import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.BaseNewsBean;
import fenrelin.com.cctv6.model.bean.CommenResultBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.activitys.NewsCommentActivity;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.ItemActionListener;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.ui.views.TagsView;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Bottom bar of a news item: tags, votes and comments
 */
public class RecommendBottomAdapter extends BaseDelegateAdapter<BaseNewsBean>
        implements OnItemClickListener {


    public RecommendBottomAdapter(Context context, BaseNewsBean data) {
        super(context, data);
        // Self-registration routes taps on the whole strip to onItemClick.
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_recommend_bottom, parent, false));
    }

    @Override
    public void bindItemView(final MainViewHolder holder, final int position) {
        TagsView tvTags = (TagsView) holder.getView(R.id.tv_tags_view);
        tvTags.setTags(data.getKeywords());

        // vote count and state
        setPraiseNum(holder);
        updateVoteIcon(holder);

        // comment count
        holder.setText(R.id.tv_comment_num, data.getComment_count() <= 0 ? "" : data.getComment_count() + "");

        holder.setChildClickListener(R.id.iv_praise, new ItemActionListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                if (isLoggedIn()) {
                    // Requests the opposite of the current state: an is_vote of 1 sends false, and
                    // any other value sends true.
                    final boolean voteValue = !(data.getIs_vote() == 1);
                    // Here observeOn comes before map, so ExceptionHandler runs on the main thread
                    // together with onNext.
                    DataManager.setVote(data.getContentid(), voteValue)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new ExceptionHandler())
                            .subscribe(new BaseSubscriber<CommenResultBean>() {
                                @Override
                                public void onNext(CommenResultBean commenResultBean) {
                                    // The bean is changed only after a non-null result with status
                                    // 200, so a failed request leaves the icon and the count
                                    // untouched.
                                    if (commenResultBean != null && commenResultBean.getStatus() == 200) {
                                        data.setVote(voteValue);
                                        // The icon is redrawn from the bean after setVote, so it
                                        // shows whatever state setVote stored.
                                        updateVoteIcon(holder);

                                        // Example: a count of 4 becomes 5 on voting and 3 on
                                        // unvoting; setPraiseNum then redraws it, blank if it
                                        // reaches 0.
                                        if (voteValue) {
                                            data.setVote_count(data.getVote_count() + 1);
                                        } else {
                                            data.setVote_count(data.getVote_count() - 1);
                                        }

                                        setPraiseNum(holder);
                                    }
                                }
                            });

                } else {
                    // Starts login with the base adapter's context when no user detail is stored.
                    LoginActivity.start(RecommendBottomAdapter.this.context);
                }
            }
        });

        holder.setChildClickListener(R.id.iv_comment, new ItemActionListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Content id, title, thumb and comment id all come from the same bean as the
                // strip.
                NewsCommentActivity.start(context,
                        data.getContentid(),
                        data.getTitle(),
                        data.getThumb(),
                        data.getCommentid());
            }
        });
    }

    /**
     * Shows the vote count
     * @param holder
     */
    private void setPraiseNum(MainViewHolder holder) {
        holder.setText(R.id.tv_praise_num, data.getVote_count() <= 0 ? "" : data.getVote_count() + "");
    }

    /**
     * Updates the vote icon for the current vote state
     * @param holder
     */
    private void updateVoteIcon(MainViewHolder holder) {
        // Only an is_vote of exactly 1 counts as voted; any other value shows the normal icon.
        final boolean isVote = data.getIs_vote() == 1;
        ImageView votImg = (ImageView) holder.getView(R.id.iv_praise);
        votImg.setImageResource(isVote ? R.drawable.ic_praise_selected : R.drawable.ic_praise_normal);
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type 10006.
        return 10006;
    }

    @Override
    public void onItemClick(View view, int position) {
        openRoute(data.getUrl_router());
    }

    /**
     * Login state is judged only by whether a user detail is stored in preferences; the method is
     * static, so it needs no adapter instance.
     */
    public static boolean isLoggedIn() {
        return PreferenceUtil.getUserDetail() != null;
    }
}
