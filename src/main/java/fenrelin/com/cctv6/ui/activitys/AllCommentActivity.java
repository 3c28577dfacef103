/*
 * Shows a paged list of comments for one topic, whose id arrives as an intent extra set by
 * start(). Each load asks the presenter for page pageIndex of PAGE_SIZE comments, and the
 * presenter answers through onCommentsLoaded, onError or onLoading. pageIndex is shared state:
 * refresh and retry reset it to 1, load more raises it, and a failed later page lowers it again.
 * The loading, content, empty and error views are switched by the show helpers. The bottom comment
 * view sends new comments to the presenter for the same topic id.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.ui.adapters.AllCommentAdapter;
import fenrelin.com.cctv6.ui.contract.CommentContract;
import fenrelin.com.cctv6.ui.presenter.AllCommentPresenter;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.BottomCommentView;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

public class AllCommentActivity extends BaseMVPActivity
        implements View.OnClickListener, CommentContract.CommentCallback {

    /**
     * Intent key under which start() passes the topic id and initDatas reads it back.
     */
    private static final String EXTRA_COMMENT_ID = "extra_comment_id";
    /**
     * Number of comments asked for per page on every load.
     */
    private static final int PAGE_SIZE = 20;
    private String commentId;
    /**
     * Page requested most recently, counted from 1. onCommentsLoaded uses it to choose between
     * replacing and appending the list, and onError may roll it back.
     */
    private int pageIndex = 1;
    private SmartRefreshLayout refreshLayout;
    private AllCommentAdapter adapter;
    private View viewLoading;
    private View viewEmpty;
    private View viewError;
    private TextView tvErrorMsg;
    private ImageView ivError;
    private BottomCommentView commentView;
    private Context context;

    @Override
    protected BasePresenter bindPresenter() {
        // Goes through createPresenter, which is protected and can be overridden to supply another
        // presenter.
        return createPresenter();
    }

    public static void start(Context context, String commentId) {
        context.startActivity(
                new Intent(context, AllCommentActivity.class)
                        .putExtra(EXTRA_COMMENT_ID, commentId));
    }

    protected AllCommentPresenter createPresenter() {
        return new AllCommentPresenter(this);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_all_comment;
    }

    @Override
    public void findView() {
        context = this;
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        RefreshLayoutHelper.setupRefresh(refreshLayout, context);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so the callback sees the page it is answering.
                // onError lowers it again if that page fails.
                pageIndex++;
                ((AllCommentPresenter) mPresenter).loadComments(commentId, pageIndex, PAGE_SIZE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull to refresh goes back to page 1, so the result replaces the list instead
                // of being appended.
                pageIndex = 1;
                ((AllCommentPresenter) mPresenter).loadComments(commentId, pageIndex, PAGE_SIZE);
            }
        });

        viewLoading = findViewById(R.id.rl_loading_root);
        viewError = findViewById(R.id.rl_error_root);
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_message);
        ivError = (ImageView) findViewById(R.id.iv_error);

        TextView tvRetry = (TextView) findViewById(R.id.tv_retry);
        tvRetry.setOnClickListener(this);

        viewEmpty = findViewById(R.id.rl_empty_root);
        TextView tvEmptyDes = (TextView) findViewById(R.id.tv_no_data_des);
        tvEmptyDes.setText("快来抢沙发吧~");

        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AllCommentAdapter();
        recyclerView.setAdapter(adapter);

        commentView = (BottomCommentView) findViewById(R.id.view_comment);
        commentView.setOnCommentSendListener(new DialogUtil.CommentSubmitListener() {
            @Override
            public void onCommentSubmit(String comment) {
                ((AllCommentPresenter) mPresenter).postComment(commentId, comment);
            }
        });
        // Hides the comment count on the bottom bar on this screen.
        commentView.setCommentNumVisible(false);
    }

    @Override
    public void initDatas() {
        context = this;
        // The listeners set up in findView read commentId only when they fire, so they use the
        // value stored here.
        commentId = getIntent().getStringExtra(EXTRA_COMMENT_ID);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void processLogic() {
        // Relies on commentId already being read from the intent; the first request is for page 1
        // while the loading view is shown.
        showLoading();
        ((AllCommentPresenter) mPresenter).loadComments(commentId, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onCommentsLoaded(TopicCommentsResp result) {
        // Both finish calls are made because the callback cannot tell whether a refresh or a load
        // more started the request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        showContent();

        List<Comment> comments = result.comments;
        // The empty state is only used for page 1. An empty later page goes to the else branch and
        // is appended.
        if ((comments == null || comments.size() == 0) && pageIndex == 1) {
            showEmpty();
        } else {
            adapter.setTopicId(result.topic_id);
            if (pageIndex == 1) {
                adapter.setComments(comments);
            } else {
                adapter.addComments(comments);
            }

            int commentSum = result.cmt_sum;
            // Stops load more once the adapter holds exactly the total the server reports. With
            // cmt_sum 45, the pages give 20, 40 and then 45 items, and the third page ends paging.
            if (adapter.getItemCount() == commentSum) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onError(String msg) {
        // When nothing is shown yet, the full error screen replaces the list. Otherwise the list
        // stays and only the page counter and the refresh indicators are reset.
        if (adapter.getItemCount() == 0) {
            viewError.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            viewLoading.setVisibility(View.GONE);
            tvErrorMsg.setText(msg);
            ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
        } else {
            // Failing on page 3 sets pageIndex back to 2, so the next load more asks for page 3
            // again.
            if (pageIndex != 1) {
                pageIndex--;
            }

            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoading(boolean isSuccess) {
        // Shows one toast when isSuccess is true and a different toast when it is false.
        if (isSuccess) {
            ToastUtils.showShortToast("评论成功，正在审核");
        } else {
            ToastUtils.showShortToast("评论失败，请稍后重试");
        }
    }

    private void showLoading() {
        viewLoading.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
    }

    private void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        viewError.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
    }

    private void showEmpty() {
        viewEmpty.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_retry:
                // Retry shows the loading view and starts again from page 1, the same as the first
                // load.
                showLoading();
                pageIndex = 1;
                ((AllCommentPresenter) mPresenter).loadComments(commentId, pageIndex, PAGE_SIZE);
                break;
        }
    }
}
