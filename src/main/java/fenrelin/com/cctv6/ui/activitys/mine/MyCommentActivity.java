/*
 * Lists the current user's comments in pages of 20, with pull-to-refresh and load-more on a
 * SmartRefreshLayout. processLogic shows the loading view and asks UserCommentsPresenter for page
 * 1. The presenter answers through onComment or onError, which switch between loading, content,
 * empty and error views and feed a MyCommentAdapter. pageIndex is shared by the refresh listener,
 * the retry buttons and the callbacks. Refresh and retry reset it to 1, load-more increments it,
 * onComment overwrites it with the page the server reports, and onError rolls it back after a
 * failed load-more.
 */
package fenrelin.com.cctv6.ui.activitys.mine;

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

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.mine.MyComment;
import fenrelin.com.cctv6.ui.contract.MineCommentContract;
import fenrelin.com.cctv6.ui.adapters.mine.MyCommentAdapter;
import fenrelin.com.cctv6.ui.presenter.mine.UserCommentsPresenter;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

/**
 * 我的-评论
 */
public class MyCommentActivity extends BaseMVPActivity
        implements View.OnClickListener, MineCommentContract.MineCommentCallback {

    private static final int PAGE_SIZE = 20;

    private SmartRefreshLayout refreshLayout;
    private MyCommentAdapter adapter;

    /**
     * 1-based. Holds the page last requested, or after onComment the page the server says it
     * returned.
     */
    private int pageIndex = 1;

    private View viewEmpty, viewLoading, viewError;
    private ImageView ivError;
    private TextView tvErrorMsg;

    private Context context;

    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCommentActivity.class));
    }

    protected UserCommentsPresenter createPresenter() {
        return new UserCommentsPresenter();
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_my_msg;
    }

    @Override
    public void findView() {
        context = this;
        ((TextView) findViewById(R.id.tv_title)).setText("评论");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        RefreshLayoutHelper.setupRefresh(refreshLayout, context);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the request so the next page is fetched: 2 becomes 3 and the
                // call is loadUserComments(3, 20). onError takes it back to 2 if that request
                // fails.
                pageIndex++;
                ((UserCommentsPresenter) mPresenter).loadUserComments(pageIndex, PAGE_SIZE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                ((UserCommentsPresenter) mPresenter).loadUserComments(pageIndex, PAGE_SIZE);
            }
        });
        viewLoading = findViewById(R.id.rl_loading_root);
        viewError = findViewById(R.id.rl_error_root);
        ivError = (ImageView) findViewById(R.id.iv_error);
        ivError.setOnClickListener(this);
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_message);
        ((TextView) findViewById(R.id.tv_retry)).setOnClickListener(this);
        viewEmpty = findViewById(R.id.rl_empty_root);
        ((TextView) findViewById(R.id.tv_no_data_des)).setText("暂无数据");
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyCommentAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initDatas() {
        context = this;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void processLogic() {
        showLoading();
        ((UserCommentsPresenter) mPresenter).loadUserComments(pageIndex, PAGE_SIZE);
    }

    @Override
    public void onComment(MyComment myComment) {
        // Both finish calls run first so the refresh header and load-more footer stop whatever the
        // outcome.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A null result shows the empty view only when nothing is listed yet; comments already
        // loaded stay visible.
        if (myComment == null) {
            if (adapter.getItemCount() == 0) {
                showEmpty();
            }
        } else {
            showContent();
            // pi must be a decimal integer string, or parseInt throws NumberFormatException.
            pageIndex = Integer.parseInt(myComment.getPi());
            // When the returned page equals total_page, for example page 3 of 3, the footer
            // switches to its no-more-data state.
            if (myComment.getTotal_page() == pageIndex) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // && binds before ||, so the list is applied when page 1 has comments, and for any
            // later page even if it is empty. Only an empty or null first page shows the empty
            // view.
            if (myComment.getComments() != null && myComment.getComments().size() != 0 || pageIndex != 1) {
                // Page 1 replaces the adapter's list, so a refresh drops older pages; later pages
                // are appended.
                if (pageIndex == 1) {
                    adapter.setData(myComment.getComments());
                } else {
                    adapter.appendData(myComment.getComments());
                }
            } else {
                showEmpty();
            }
        }
    }

    @Override
    public void onError(String message) {
        // The error view replaces the list only when nothing has been loaded. Otherwise the loaded
        // comments stay and only the refresh or load-more indicator is stopped.
        if (adapter.getItemCount() == 0) {
            viewError.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            viewLoading.setVisibility(View.GONE);
            tvErrorMsg.setText(message);
            ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
        } else {
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again.
            if (pageIndex != 1) {
                pageIndex--;
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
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
                this.onBackPressed();
                break;
            case R.id.iv_error:
            // Retry restarts from page 1 behind the loading view.
            case R.id.tv_retry:
                showLoading();
                pageIndex = 1;
                ((UserCommentsPresenter) mPresenter).loadUserComments(pageIndex, PAGE_SIZE);
                break;
        }
    }
}
