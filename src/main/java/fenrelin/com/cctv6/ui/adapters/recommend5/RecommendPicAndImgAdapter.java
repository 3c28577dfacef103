/*
 * Renders one news card with title, poster, keyword tags, comment count and a praise count and
 * icon, and handles card, praise and comment taps. A praise tap requires login, then sends a vote
 * request that asks for the opposite of the current state. Only after a reply with status 200 are
 * the bean's vote flag and count changed, and the icon and count are then redrawn from the bean. A
 * comment tap opens the comment screen for the item, and a card tap opens its route.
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
import fenrelin.com.cctv6.utils.ImageLoadUtils;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description：大(小)图布局
 */
public class RecommendPicAndImgAdapter extends BaseDelegateAdapter<BaseNewsBean> implements OnItemClickListener {

    public RecommendPicAndImgAdapter(Context context, BaseNewsBean data) {
        super(context, data);
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_rec_news_type_3, parent, false));
    }

    @Override
    public void bindItemView(final MainViewHolder holder, int position) {
        holder.setText(R.id.tv_title, data.getTitle());

        ImageLoadUtils.loadImage(context, data.getThumb(), data.getGif_thumb(), (ImageView) holder.getView(R.id.iv_poster), (ImageView) holder.getView(R.id.iv_poster_gif));

        TagsView tvTagsView = (TagsView) holder.getView(R.id.tv_tags_view);
        tvTagsView.setTags(data.getKeywords());

        // Comment counts of zero or less show as empty text instead of a number.
        holder.setText(R.id.tv_comment_num, data.getComment_count() <= 0 ? "" : data.getComment_count() + "");

        // Both helpers read only the bean, so the vote callback can reuse them to redraw after it
        // changes the bean.
        setPraiseCount(holder);
        updatePraiseIcon(holder);

        //评论数据
        holder.setText(R.id.tv_comment_num,
                data.getComment_count() <= 0 ? "" : data.getComment_count() + "");
        //点赞
        holder.setChildClickListener(R.id.iv_praise, new ItemActionListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                if (!isLoggedIn()) {
                    LoginActivity.start(context);
                    return;
                }

                // The request asks for the opposite of the current state: an is_vote of 1 sends
                // false, any other value sends true.
                final boolean tempVotedYes = (data.getIs_vote() != 1);

                // Runs on io, delivers on the main thread, and passes each result through
                // ExceptionHandler before the subscriber sees it.
                DataManager.setVote(data.getContentid(), tempVotedYes)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).map(new ExceptionHandler())
                        .subscribe(new BaseSubscriber() {
                            @Override
                            public void onNext(Object commenResultBean) {
                                handleVoteResult((CommenResultBean) commenResultBean);
                            }

                            public void handleVoteResult(CommenResultBean commenResultBean) {
                                // Only a non-null result with status 200 updates anything; other
                                // replies leave the bean and views unchanged.
                                if (commenResultBean != null && commenResultBean.getStatus() == 200) {

                                    data.setVote(tempVotedYes);
                                    updatePraiseIcon(holder);
                                    //多算一个就是你刚刚的赞
                                    int newVotedCount = (tempVotedYes) ? data.getVote_count() + 1 : data.getVote_count() - 1;
                                    // Example: vote_count 12 becomes 13 after a new vote, and 11
                                    // after a withdrawn one.
                                    data.setVote_count(newVotedCount);
                                    setPraiseCount(holder);
                                }
                            }
                        });
            }

        });
        //评论
        holder.setChildClickListener(R.id.iv_comment, new ItemActionListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Passes the item's id, title, thumbnail and comment id to the comment screen; no
                // login check is made here.
                NewsCommentActivity.start(context, data.getContentid(), data.getTitle(), data.getThumb(), data.getCommentid());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the bean's style.
        return data.getStyle();
    }

    @Override
    public void onItemClick(View view, int position) {
        openRoute(data.getUrl_router());
    }

    private void setPraiseCount(MainViewHolder holder) {
        holder.setText(R.id.tv_praise_num,
                data.getVote_count() <= 0 ? "" : data.getVote_count() + "");
    }

    private void updatePraiseIcon(MainViewHolder holder) {
        // Only an is_vote equal to 1 counts as praised; any other value shows the normal icon.
        boolean praiseYes = data.getIs_vote() == 1;
        ((ImageView) holder.getView(R.id.iv_praise)).setImageResource(praiseYes ? R.drawable.ic_praise_selected : R.drawable.ic_praise_normal);
    }

    /**
     * Login is judged by a stored user detail being present; null means logged out.
     */
    public static boolean isLoggedIn() {
        return PreferenceUtil.getUserDetail() != null;
    }
}
