/*
 * Shows message counts for the current user and reloads them on every resume. onResume shows the
 * loading view and calls MsgNumPresenter.loadMsgNum. The presenter answers through onMsgNum or
 * onError, which swap between content, empty and error views. The whole MyMsgNumBean goes to
 * MyMsgAdapter at once, so there is no paging. Load-more is disabled, and pull-to-refresh, retry
 * and resume all issue the same request.
 */
package fenrelin.com.cctv6.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import fenrelin.com.cctv6.model.bean.mine.MyMsgNumBean;
import fenrelin.com.cctv6.ui.contract.MineMsgNumContract;
import fenrelin.com.cctv6.ui.adapters.mine.MyMsgAdapter;
import fenrelin.com.cctv6.ui.presenter.mine.MsgNumPresenter;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.widget.WrapContentLinearLayoutManager;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

/**
 * 我的-消息
 */
public class MyMsgActivity extends BaseMVPActivity
        implements View.OnClickListener, MineMsgNumContract.MineMsgNumCallback {

    private SmartRefreshLayout refreshLayout;
    private MyMsgAdapter adapter;

    private View viewEmpty, viewLoading, viewError;
    private ImageView ivError;
    private TextView tvErrorMsg;

    /**
     * Set in findView before the layout manager and adapter are built from it; initDatas sets it
     * again to the same activity.
     */
    private Context context;

    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyMsgActivity.class));
    }

    protected MsgNumPresenter createPresenter() {
        return new MsgNumPresenter();
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_my_msg;
    }

    @Override
    public void findView() {
        context = this;

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        RefreshLayoutHelper.setupRefresh(refreshLayout, context);
        // Counts arrive as one object, so the load-more footer is turned off and onLoadMore below
        // is left empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) { }

            // A pull reloads without showing the loading view; showContent ends the refresh header
            // when data arrives.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                ((MsgNumPresenter) mPresenter).loadMsgNum();
            }
        });
        viewLoading = findViewById(R.id.rl_loading_root);
        viewError = findViewById(R.id.rl_error_root);
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_message);
        ivError = (ImageView) findViewById(R.id.iv_error);
        ivError.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_retry)).setOnClickListener(this);
        viewEmpty = findViewById(R.id.rl_empty_root);
        ((TextView) findViewById(R.id.tv_no_data_des)).setText("暂无数据");
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        adapter = new MyMsgAdapter(context);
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

    /**
     * Loading starts from onResume instead, so it runs on first display and again each time the
     * user comes back to this screen.
     */
    @Override
    public void processLogic() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        ((MsgNumPresenter) mPresenter).loadMsgNum();
    }

    @Override
    public void onMsgNum(MyMsgNumBean myMsgNum) {
        // A null result means no counts, which shows the empty view in place of the list.
        if (myMsgNum == null) {
            showEmpty();
        } else {
            showContent();
            // The adapter receives the whole bean each time, replacing what it showed before.
            adapter.setData(myMsgNum);
        }
    }

    /**
     * Replaces the list with the error view whether or not counts were shown before, and uses the
     * default logo as the error image.
     */
    @Override
    public void onError(String message) {
        viewError.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        tvErrorMsg.setText(message);
        ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
    }

    /**
     * Hides every other state view, including the empty one, so a retry after an empty result
     * shows only the loading view.
     */
    private void showLoading() {
        viewLoading.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
    }

    /**
     * Also ends the pull-to-refresh animation, since onMsgNum calls this when data arrives.
     */
    private void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
        viewError.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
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
            // Retry from the error image or text shows the loading view and repeats the same
            // request.
            case R.id.tv_retry:
                showLoading();
                ((MsgNumPresenter) mPresenter).loadMsgNum();
                break;
        }
    }
}
