/*
 * Shows the recommendation feed as one RecyclerView laid out by vlayout, switching between a
 * loading view, an error view and the pull-to-refresh content. processLogic, pull-to-refresh and
 * the retry controls all call RecommendPresenter.loadRecommend. The presenter answers through
 * onRecommendLoaded, which hands the data back to it together with the shared view pool to build
 * section adapters. Those adapters return through onAdaptersLoaded and are added to the single
 * DelegateAdapter. Any code that reads mPresenter casts it to RecommendPresenter, so the presenter
 * must be one.
 */
package fenrelin.com.cctv6.ui.fragments.recommend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.base.BaseThemeFragment;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.ui.activitys.Search5Activity;
import fenrelin.com.cctv6.ui.presenter.recommend.RecommendPresenter;
import fenrelin.com.cctv6.ui.views.contract.RecommendContract;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

public class RecommendVFragment extends BaseThemeFragment<BasePresenter> implements View.OnClickListener, RecommendContract.RecommendCallback {

    private SmartRefreshLayout refreshLayout;
    private View viewLoading, viewError;
    private TextView tvErrorMsg;
    private ImageView ivError;
    private DelegateAdapter adapter;
    /**
     * A single pool is shared by the RecyclerView and by the section adapters the presenter
     * builds, so sections of the same view type can reuse each other's item views.
     */
    private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    @Override
    protected BasePresenter bindPresenter() {
        // The base presenter comes from createPresenter, so a subclass can supply a different
        // RecommendPresenter by overriding that one method.
        return createPresenter();
    }

    public static RecommendVFragment newInstance() {
        RecommendVFragment fragment = new RecommendVFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        RefreshLayoutHelper.setupRefresh(this.refreshLayout, getContext());
        // Only pull-to-refresh is used; the load-more callback below does nothing.
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        layoutManager.setInitialPrefetchItemCount(6);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRecycledViewPool(viewPool);
        configureViewPool();
        layoutManager.setRecycleOffset(300);
        // With the second argument true, DelegateAdapter keeps the sub-adapters' own view types
        // instead of remapping them per adapter. That is why the pool limits in configureViewPool
        // are keyed by those raw types.
        adapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(adapter);
        viewLoading = findViewById(R.id.rl_loading_root);
        viewError = findViewById(R.id.rl_error_root);
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_message);
        ivError = (ImageView) findViewById(R.id.iv_error);
        ivError.setOnClickListener(this);
        ((View) findViewById(R.id.tv_retry)).setOnClickListener(this);
        ((View) findViewById(R.id.iv_search)).setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads the whole feed. showContent then ends the pull animation when
                // the result arrives.
                if (mPresenter != null) {
                    ((RecommendPresenter) mPresenter).loadRecommend();
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The loading view is shown before the first request, so the content and error views stay
        // hidden until a callback arrives.
        showLoading();
        ((RecommendPresenter) mPresenter).loadRecommend();
    }

    @Override
    protected int getTopViewId() {
        return R.id.toolbar;
    }

    @Override
    public void onClick(View v) {
        // The error image and the retry text both show the loading view and repeat the full load.
        switch (v.getId()) {
            case R.id.iv_error:
            case R.id.tv_retry:
                showLoading();
                ((RecommendPresenter) mPresenter).loadRecommend();
                break;
            case R.id.iv_search:
                Search5Activity.start(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecommendLoaded(RecommendV5Bean bean) {
        showContent();
        // The old sections are cleared before the empty check, so an empty result never leaves
        // stale content behind the error view.
        adapter.clear();
        // A null bean, a null list and an empty list are all treated the same way and send the
        // "数据为空" message with code 1 to the error view.
        if (bean == null || bean.getDatalist() == null || bean.getDatalist().size() == 0) {
            onResult("数据为空", 1);
            return;
        }
        ((RecommendPresenter) mPresenter).loadRecommendAdapters(getContext(), bean, viewPool);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onAdaptersLoaded(List<DelegateAdapter.Adapter> adapters) {
        // If adapters arrive before initView has created the DelegateAdapter, they are dropped.
        if (adapter != null) {
            adapter.addAdapters(adapters);
        }
    }

    @Override
    public void onResult(String msg, int resultCode) {
        // Every result routed here shows the error view and hides the list and the loading view,
        // whatever the result code is.
        viewError.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        tvErrorMsg.setText(msg);
        ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
    }

    private void showLoading() {
        viewLoading.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
    }

    private void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        // Ending the refresh here stops the pull indicator after both initial loads and
        // pull-to-refresh loads.
        refreshLayout.finishRefresh();
        viewError.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
    }

    // 按条目类型设置缓存池上限
    private void configureViewPool() {
        // Each call caps how many recycled views of one view type the pool keeps. Types not listed
        // keep RecyclerView's default cap of 5 per type.
        viewPool.setMaxRecycledViews(100, 2);
        viewPool.setMaxRecycledViews(101, 5);
        viewPool.setMaxRecycledViews(102, 5);
        viewPool.setMaxRecycledViews(103, 3);
        viewPool.setMaxRecycledViews(104, 2);
        viewPool.setMaxRecycledViews(105, 4);
        viewPool.setMaxRecycledViews(106, 2);
        viewPool.setMaxRecycledViews(107, 5);
        viewPool.setMaxRecycledViews(1010, 5);
        viewPool.setMaxRecycledViews(1020, 5);
        viewPool.setMaxRecycledViews(1030, 4);
        viewPool.setMaxRecycledViews(1040, 2);
        viewPool.setMaxRecycledViews(1050, 4);
        viewPool.setMaxRecycledViews(1060, 2);
        viewPool.setMaxRecycledViews(10000, 5);
        viewPool.setMaxRecycledViews(10001, 5);
        viewPool.setMaxRecycledViews(10003, 2);
        viewPool.setMaxRecycledViews(10004, 1);
        viewPool.setMaxRecycledViews(10005, 5);
        viewPool.setMaxRecycledViews(10006, 5);
        viewPool.setMaxRecycledViews(1, 5);
        viewPool.setMaxRecycledViews(2, 5);
        viewPool.setMaxRecycledViews(3, 5);
        viewPool.setMaxRecycledViews(4, 5);
        viewPool.setMaxRecycledViews(5, 5);
        viewPool.setMaxRecycledViews(6, 5);
        viewPool.setMaxRecycledViews(7, 5);
        viewPool.setMaxRecycledViews(8, 5);
        viewPool.setMaxRecycledViews(10007, 5);
        viewPool.setMaxRecycledViews(10008, 5);
    }
}
