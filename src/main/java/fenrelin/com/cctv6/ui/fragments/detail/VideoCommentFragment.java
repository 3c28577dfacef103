/*
 * Lists a topic's comments PAGE_SIZE (20) at a time and switches between loading, content, empty
 * and error views. A load starts with loadCommentTopic keyed by commentId, and the presenter
 * answers through TopicCallback: onTopicId records the topic id, and onTopicComments or
 * onTopicError deliver the outcome. Once topicId is known, refresh and load-more call loadComments
 * with it instead. The page counter pi and topicId are shared state: loadData resets both and
 * clears the adapter, refresh sets pi to 1, load-more increments it, and a failed later page rolls
 * it back.
 */
package fenrelin.com.cctv6.ui.fragments.detail;

import android.content.Context;
import android.os.Bundle;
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
import fenrelin.com.cctv6.base.BaseMVPFragment;
import fenrelin.com.cctv6.ui.adapters.AllCommentAdapter;
import fenrelin.com.cctv6.ui.contract.TopicCallbackContract;
import fenrelin.com.cctv6.ui.presenter.VideoDetailCommentPresenter;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

public class VideoCommentFragment extends BaseMVPFragment<VideoDetailCommentPresenter> implements View.OnClickListener, TopicCallbackContract.TopicCallback {
    /**
     * Argument keys read back in initEvent.
     */
    private static String EXTRA_ALLOW = "extra_allow";
    private static String EXTRA_COMMENT_ID = "extra_comment_id";
    private static final int PAGE_SIZE = 20;
    private boolean allow;
    private String commentId;
    private AllCommentAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * -1 means the topic id is not known yet; until onTopicId sets it, paging re-queries by
     * commentId.
     */
    private long topicId = -1;
    private View viewError, viewLoading, viewEmpty;
    private ImageView ivError;
    private TextView tvErrorMsg;
    private Context context;
    /**
     * One-based page number of the last page requested.
     */
    private int pi = 1;

    public static VideoCommentFragment newInstance(boolean allow, String commentId) {
        VideoCommentFragment fragment = new VideoCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_ALLOW, allow);
        bundle.putString(EXTRA_COMMENT_ID, commentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected int getLayout() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected VideoDetailCommentPresenter bindPresenter() {
        return createPresenter();
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        context = getActivity();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        RefreshLayoutHelper.setupRefresh((SmartRefreshLayout) refreshLayout,context);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pi advances before the request; if the request fails while items are shown,
                // onTopicError steps it back. Example: pages 1 and 2 are loaded, page 3 fails, pi
                // returns to 2, and the next load-more asks for page 3 again.
                pi++;
                if (topicId == -1) {
                    mPresenter.loadCommentTopic(commentId,pi,PAGE_SIZE);
                } else {
                    mPresenter.loadComments(topicId,pi,PAGE_SIZE);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pi = 1;
                if (topicId == -1) {
                    mPresenter.loadCommentTopic(commentId,pi,PAGE_SIZE);
                } else {
                    mPresenter.loadComments(topicId,pi,PAGE_SIZE);
                }
            }
        });
        viewLoading = (View) findViewById(R.id.rl_loading_root);
        viewError = (View) findViewById(R.id.rl_error_root);
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_message);
        ivError = (ImageView) findViewById(R.id.iv_error);
        ivError.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_retry)).setOnClickListener(this);
        viewEmpty = (View) findViewById(R.id.rl_empty_root);
        ((TextView) findViewById(R.id.tv_no_data_des)).setText("快来抢沙发吧~");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AllCommentAdapter();
        recyclerView.setAdapter(adapter);
    }

    protected VideoDetailCommentPresenter createPresenter() {
        return new VideoDetailCommentPresenter(getActivity());
    }

    public void reload(boolean allow, String commentId) {
        this.allow = allow;
        this.commentId = commentId;
        // reload can be called before initView has created the adapter; loadData then throws, and
        // the exception is only printed.
        try {
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvent() {
        Bundle bundle = getArguments();
        allow = bundle.getBoolean(EXTRA_ALLOW);
        commentId = bundle.getString(EXTRA_COMMENT_ID);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        loadData();

    }

    public static void log(String msg) {
        Logger.logError("VideoCommentFragment:" + msg);
    }

    /**
     * Restarts from scratch: the loading view is shown, the topic id is forgotten so the lookup
     * goes by commentId again, and paging starts at page 1.
     */
    private void loadData() {
        log("getData():" + commentId);
        showLoading();
        topicId = -1;
        pi = 1;
        // Emptying the list makes getItemCount() 0, so an error during this load shows the full
        // error view instead of only stopping the indicators.
        adapter.getData().clear();
        mPresenter.loadCommentTopic(commentId,pi,PAGE_SIZE);
    }

    @Override
    public void onTopicComments(TopicCommentsResp topic) {
        // Both indicators are finished because the response can answer either a refresh or a
        // load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        showContent();
        List<Comment> comments = topic.comments;
        // Only an empty first page shows the empty view; an empty later page falls through to the
        // append and the count check.
        if (comments == null || comments.size() == 0) {
            if (pi == 1) {
                showEmpty();
                return;
            }
        }
        adapter.setTopicId(topic.topic_id);
        // Page 1 replaces the list, so a refresh drops old items; later pages append.
        if (pi == 1) {
            adapter.setComments(comments);
        } else {
            adapter.addComments(comments);
        }
        // Example: cmt_sum 45 with pages of 20 gives 20, 40 and then 45 items, and the third page
        // matches and ends paging. A count that never equals cmt_sum exactly leaves load-more
        // enabled.
        int cmt_sum = topic.cmt_sum;
        // When the item count equals the topic's cmt_sum, every comment counts as loaded and
        // finishLoadMoreWithNoMoreData() is called.
        if (adapter.getItemCount() == cmt_sum) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onTopicId(long topicId) {
        this.topicId = topicId;
    }

    @Override
    public void onTopicError(String errorMsg) {
        // With nothing on screen, the error view with its message and default logo replaces
        // everything. Otherwise the loaded list stays and only the indicators stop.
        if (adapter.getItemCount() == 0) {
            viewError.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            viewLoading.setVisibility(View.GONE);
            tvErrorMsg.setText(errorMsg);
            viewEmpty.setVisibility(View.GONE);
            ImageUtil.setImageFromResource(ivError,R.mipmap.logo_default);
        } else {
            // The guard keeps pi at 1 or more when a first-page refresh fails.
            if (pi != 1) {
                pi--;
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Each state helper shows exactly one of the loading, content (refresh layout), empty and
     * error views and hides the other three.
     */
    private void showLoading() {
        viewLoading.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
    }

    private void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        viewError.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
    }

    private void showEmpty() {
        viewEmpty.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Both the error image and the retry text restart from page 1 through loadData.
        switch (v.getId()) {
            case R.id.iv_error:
            case R.id.tv_retry:
                loadData();
                break;
        }
    }
}
