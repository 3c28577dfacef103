/*
 * Opens a comment list on top of BaseFilmWordActivity for one piece of content, described by a
 * NewsCommentBean passed as a parcelable extra. The start overloads all build or forward that
 * bean, and initDatas reads it back. The overridden getters turn the bean into the ids and
 * show/send flags the base class asks for. When the bean is present, initView adds a header
 * adapter for it to the base class's dataList.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import fenrelin.com.cctv6.model.bean.NewsCommentBean;
import fenrelin.com.cctv6.ui.adapters.NewsCommentHeadAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;

/**
 * 评论列表
 */
public class NewsCommentActivity extends BaseFilmWordActivity {

    private static final String KEY_NEWS_DETAIL_BEAN = "key_news_detail_bean";
    private NewsCommentBean newsDetail;

    public static void start(Context context, NewsCommentBean detailBean) {
        Intent starter = new Intent(context, NewsCommentActivity.class);
        starter.putExtra(KEY_NEWS_DETAIL_BEAN, detailBean);
        context.startActivity(starter);
    }

    /**
     * Defaults both flags to 1, so comments are shown and sending is allowed.
     */
    public static void start(Context context, String contentId, String commentId, String commentTitle, String imageUrl) {
        start(context, buildBean(contentId, commentId, commentTitle, imageUrl, 1, 1));
    }

    public static void start(Context context, String contentId, String commentId, String commentTitle, String imageUrl, int isCommentsShow, int isCommentSubmit) {
        start(context, buildBean(contentId, commentId, commentTitle, imageUrl, isCommentsShow, isCommentSubmit));
    }

    public static NewsCommentBean buildBean(String contentId, String commentId, String commentTitle, String imageUrl, int isCommentsShow, int isCommentSubmit) {
        return new NewsCommentBean(contentId, commentId, commentTitle, imageUrl, isCommentsShow, isCommentSubmit);
    }

    @Override
    protected String getPageName() {
        return "NewsCommentActivity";
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            newsDetail = intent.getParcelableExtra(KEY_NEWS_DETAIL_BEAN);
        }
    }

    @Override
    protected String getContentType() {
        // The content type is taken from the bean's comment id, while the topic id below comes
        // from its content id.
        return newsDetail == null ? "" : newsDetail.getCommentid();
    }

    @Override
    protected String getTopicId() {
        return newsDetail == null ? "" : newsDetail.getContentid();
    }

    @Override
    protected boolean isShowComments() {
        // With no bean, both checks fall back to true. With a bean, only a flag of exactly 1
        // counts as on.
        return newsDetail == null || newsDetail.getIs_comments_show() == 1;
    }

    @Override
    protected boolean isAllowSend() {
        return newsDetail == null || newsDetail.getIs_comments_submit() == 1;
    }

    @Override
    protected void updateVote(String cai) {

    }

    @Override
    public void initView() {
        super.initView();
        if (tvTitle != null) {
            tvTitle.setText("评论列表");
        }
        if (newsDetail != null) {
            NewsCommentHeadAdapter headAdapter = new NewsCommentHeadAdapter(this, newsDetail);
            headAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });
            // The header is added only when a bean was received, after the base views exist, and
            // before refreshPraise runs.
            dataList.add(headAdapter);
            refreshPraise();
        }
    }

    @Override
    protected void configureRecycledPools() {
        super.configureRecycledPools();
        // Limits the shared pool to one idle view of type 1, on top of the limits set by the base
        // class.
        recycledViewPool.setMaxRecycledViews(1, 1);
    }

}
