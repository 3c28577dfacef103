/*
 * Shows a paged list of news related to one content id, which start() passes in an intent extra.
 * Pages are requested through RelateNewsPresenter.loadRelateNews(contentId, pi). Results come back
 * to onRelatedLoaded or onError, which switch between the loading, content, empty and error views.
 * Each news item becomes a run of vlayout sub-adapters appended to one DelegateAdapter. The field
 * pi is shared by refresh, load-more, retry and both callbacks, so page requests and results stay
 * in step.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.RelateNews;
import fenrelin.com.cctv6.ui.contract.RelateNewsContract;
import fenrelin.com.cctv6.ui.adapters.VLayoutLineAdapter;
import fenrelin.com.cctv6.ui.adapters.news.BigImageAdapter;
import fenrelin.com.cctv6.ui.adapters.news.BottomAdapter;
import fenrelin.com.cctv6.ui.adapters.news.ExpressAdapter;
import fenrelin.com.cctv6.ui.adapters.news.LiveAdapter;
import fenrelin.com.cctv6.ui.adapters.news.MoreImageAdapter;
import fenrelin.com.cctv6.ui.adapters.news.TitleAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendBottomAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendImgsAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendPicAndImgAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendTitleIIAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendVideoAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.style.ItemStyle;
import fenrelin.com.cctv6.ui.presenter.RelateNewsPresenter;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

/**
 * 相关新闻页
 */

public class RelateNewsActivity extends BaseMVPActivity implements View.OnClickListener, RelateNewsContract.View {


    private SmartRefreshLayout refreshLayout;
    private View viewLoading;
    private View viewError;
    private TextView tvErrorMsg;
    private ImageView ivError;
    private View viewEmpty;
    private DelegateAdapter adapter;

    /**
     * Attached to the RecyclerView in findView; its per-type limits are set in
     * setupRecycledViewPool.
     */
    private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    private Context context;
    private String contentId;
    private static final String EXTRA_CONTENT_ID = "extra_content_id";
    /**
     * Page number of the last request. It starts at 1, rises on load-more, is reset by refresh and
     * retry, is overwritten by the server's page in onRelatedLoaded and steps back in onError.
     */
    private int pi = 1;

    @Override
    protected BasePresenter bindPresenter() {
        // Returns the instance from createPresenter; the rest of the class casts mPresenter to
        // RelateNewsPresenter, so the two must agree.
        return createPresenter();
    }

    public static void start(Context context, String contentId) {
        context.startActivity(new Intent(context, RelateNewsActivity.class)
                .putExtra(EXTRA_CONTENT_ID, contentId));
    }

    protected RelateNewsPresenter createPresenter() {
        return new RelateNewsPresenter();
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_recycler;
    }

    @Override
    public void findView() {
        // Held as a field because the sub-adapters built in addNewsAdapters take it as their
        // context.
        context = this;
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("相关资讯");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        RefreshLayoutHelper.setupRefresh(refreshLayout, context);
        // onLoadMore asks for the page after pi and onRefresh restarts from page 1. Both results arrive in
        // onRelatedLoaded or onError.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ++pi;
                ((RelateNewsPresenter) mPresenter).loadRelateNews(contentId, pi);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pi = 1;
                ((RelateNewsPresenter) mPresenter).loadRelateNews(contentId, pi);
            }
        });
        viewLoading = findViewById(R.id.rl_loading_root);
        viewError = findViewById(R.id.rl_error_root);
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_message);
        ivError = (ImageView) findViewById(R.id.iv_error);
        ivError.setOnClickListener(this);

        TextView tvRetry = (TextView) findViewById(R.id.tv_retry);
        tvRetry.setOnClickListener(this);


        viewEmpty = findViewById(R.id.rl_empty_root);
        TextView tvNoDataDes = (TextView) findViewById(R.id.tv_no_data_des);
        tvNoDataDes.setText("暂无数据");

        findViewById(R.id.iv_back).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        adapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setRecycledViewPool(viewPool);
        setupRecycledViewPool();

    }

    @Override
    public void initDatas() {
        context = this;
        // Without a content id there is nothing to request, so the activity finishes.
        contentId = getIntent().getStringExtra(EXTRA_CONTENT_ID);
        if (TextUtils.isEmpty(contentId)) {
            finish();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void processLogic() {
        // Shows the full-screen loading view and requests page pi (1 at this point). It uses views
        // from findView and contentId from initDatas, so both must have run first.
        showLoading();
        ((RelateNewsPresenter) mPresenter).loadRelateNews(contentId, pi);
    }

    /**
     * Builds the sub-adapters for each bean in list order, chosen by its style, and appends them
     * in one batch after the rows already shown. A null list adds nothing, and a style outside 1–8
     * is skipped. For example, a page with styles 2 and 6 appends TitleAdapter, BigImageAdapter,
     * BottomAdapter, a line, ExpressAdapter and a line, six sub-adapters in all.
     */
    private void addNewsAdapters(RelateNews relateNews) {
        if (relateNews.getList() == null) {
            return;
        }
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        for (RelateNews.ListBean bean : relateNews.getList()) {

            switch (bean.getStyle()) {


                // Style 1: a one-line title with 19dp top and 14dp bottom margins, then a
                // three-column image grid with 3dp horizontal gaps, the bottom row and a divider
                // line.
                case 1: {
                    adapters.add(new RecommendTitleIIAdapter(context, bean, new ItemStyle.Builder()
                            .setMaxLines(1).setMarginTop(DensityUtils.dpToPx(19.0F))
                            .setMarginBottom(DensityUtils.dpToPx(14.0F))
                            .build()));
                    GridLayoutHelper recommendAGridLayoutHelper = new GridLayoutHelper(3);
                    recommendAGridLayoutHelper.setHGap(DensityUtils.dpToPx(3.0F));
                    adapters.add(new RecommendImgsAdapter(context, recommendAGridLayoutHelper, bean));
                    adapters.add(new RecommendBottomAdapter(context, bean));
                    adapters.add(new VLayoutLineAdapter(context));
                    break;
                }

                case 2: {
                    // Style 2: a title, one large image, the bottom row and a divider.
                    adapters.add(new TitleAdapter(context, bean, 23));
                    adapters.add(new BigImageAdapter(context, bean));
                    adapters.add(new BottomAdapter(context, bean, 17, 22));
                    adapters.add(new VLayoutLineAdapter(context));
                    break;
                }

                case 3: {

                    // Style 3: a single RecommendPicAndImgAdapter row plus a divider.
                    adapters.add(new RecommendPicAndImgAdapter(context, bean));
                    adapters.add(new VLayoutLineAdapter(context));
                    break;
                }

                case 4:
                    // Style 4 matches style 1, except that a video row replaces the image grid.
                    adapters.add(new RecommendTitleIIAdapter(context, bean, new ItemStyle.Builder()
                            .setMaxLines(1).setMarginTop(DensityUtils.dpToPx(19.0F))
                            .setMarginBottom(DensityUtils.dpToPx(14.0F))
                            .build()));
                    adapters.add(new RecommendVideoAdapter(context, bean));
                    adapters.add(new RecommendBottomAdapter(context, bean));
                    adapters.add(new VLayoutLineAdapter(context));
                    break;

                case 5:
                    // Style 5 has no media row, only a title and a bottom row, with BottomAdapter
                    // arguments that differ from styles 2 and 7.
                    adapters.add(new TitleAdapter(context, bean, 23));
                    adapters.add(new BottomAdapter(context, bean, 14, 23));
                    adapters.add(new VLayoutLineAdapter(context));
                    break;
                case 6:
                    // Style 6: one ExpressAdapter row plus a divider.
                    adapters.add(new ExpressAdapter(context, bean));
                    adapters.add(new VLayoutLineAdapter(context));
                    break;

                case 7:
                    adapters.add(new TitleAdapter(context, bean, 23));
                    // Style 7 follows style 2's layout, with MoreImageAdapter in place of the big
                    // image.
                    adapters.add(new MoreImageAdapter(context, bean));
                    adapters.add(new BottomAdapter(context, bean, 17, 22));
                    adapters.add(new VLayoutLineAdapter(context));
                    break;

                case 8:
                    // Style 8: one LiveAdapter row plus a divider.
                    adapters.add(new LiveAdapter(context, bean));
                    adapters.add(new VLayoutLineAdapter(context));
                    break;

                default:
                    break;
            }

        }
        // Existing sub-adapters are kept; for page 1 the caller clears them before this method
        // runs.
        adapter.addAdapters(adapters);
    }

    @Override
    public void onRelatedLoaded(RelateNews relateNews) {
        // Both spinners are stopped, because this callback cannot tell whether a refresh or a
        // load-more triggered it.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // When rows are already shown, a null result only stops the spinners and leaves the list
        // as it was.
        if (relateNews == null) {
            if (adapter.getItemCount() == 0) { //请求不到更多数据, 同时适配器为空时, 显示空布局
                showEmpty();
            }
        } else {
            showContent();
            // The page number is taken from the response rather than from the local counter, so
            // the next load-more continues from the server's page.
            pi = relateNews.getPi();
            // An exact match is needed. If pi never equals the total page count, finishLoadMoreWithNoMoreData() is not
            // called.
            if (relateNews.getTotalPage() == pi) {
                refreshLayout.finishLoadMoreWithNoMoreData();//设置之后, 不能再上拉加载
            }

            // && binds tighter than ||, so rows are added when the page has items or when it is
            // any page after the first. Only an empty first page shows the empty view. Example:
            // pi=3 with an empty list still reaches addNewsAdapters, which then adds nothing.
            if (relateNews.getList() != null && relateNews.getList().size() != 0 || pi != 1) {
                if (pi == 1) { //如果是从第一页开始加载就将原来的数据清空
                    adapter.clear();
                }
                addNewsAdapters(relateNews);
            } else {
                showEmpty();
            }
        }
    }


    @Override
    public void onError(String errorMessage) {

        // With nothing on screen, the error view replaces the list. Otherwise the current rows
        // stay, and only the page counter and the spinners are reset.
        if (adapter.getItemCount() == 0) {
            viewError.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            viewLoading.setVisibility(View.GONE);

            tvErrorMsg.setText(errorMessage);
            ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
        } else {
            if (pi != 1) {
                // Undoes the increment made in onLoadMore, so the next pull-up asks for the same
                // page again. Example: pi is 2, load-more sets it to 3, the request fails, and pi
                // goes back to 2. After a failed refresh, pi is already 1 and stays there.
                --pi;
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    private void showLoading() {
        // The loading view replaces the list and the error view; the empty view's visibility is
        // left as it was.
        viewLoading.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
    }

    private void showContent() {
        // The list replaces the loading and error views.
        refreshLayout.setVisibility(View.VISIBLE);
        viewError.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
    }

    private void showEmpty() {
        // The empty view replaces the list and the loading view.
        viewEmpty.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_error:
            case R.id.tv_retry: //加载失败后重新加载第一页数据
                showLoading();
                // Because pi is 1, a successful result makes onRelatedLoaded clear any old rows
                // before adding the new ones.
                pi = 1;
                ((RelateNewsPresenter) mPresenter).loadRelateNews(contentId, pi);
                break;

            case R.id.iv_back:
                // The back icon behaves like the system back button.
                onBackPressed();
                break;
        }

    }

    /**
     * Caps how many detached views of each item view type the shared pool keeps for reuse. Types
     * not listed use RecyclerView's default cap, and type 3 is allowed more than the others.
     */
    private void setupRecycledViewPool() {
        // item view type -> max recycled views
        viewPool.setMaxRecycledViews(411, 5);
        viewPool.setMaxRecycledViews(10005, 5);
        viewPool.setMaxRecycledViews(1, 5);
        viewPool.setMaxRecycledViews(2, 5);
        viewPool.setMaxRecycledViews(3, 8);
        viewPool.setMaxRecycledViews(4, 5);
        viewPool.setMaxRecycledViews(5, 5);
        viewPool.setMaxRecycledViews(6, 5);
        viewPool.setMaxRecycledViews(7, 5);
        viewPool.setMaxRecycledViews(8, 5);
        viewPool.setMaxRecycledViews(10007, 5);
        viewPool.setMaxRecycledViews(10008, 5);
        viewPool.setMaxRecycledViews(10010, 1);

    }

}
