/*
 * Shows a paged news list for one column id, with a horizontal strip of sub-columns above it and
 * pull-to-refresh plus load-more around the list. The column id arrives in the start intent.
 * Refresh, load-more, error-view taps and strip selections all call loadPosNews on the presenter
 * with the current pageIndex and posId. Results come back through the HotNewsCallback methods,
 * which keep plist and the DelegateAdapter in step, and each response item becomes several
 * sub-adapters chosen by its style. The main list and the strip share one recycled view pool, and
 * vote results from the base class are written back into plist by position.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import java.util.LinkedList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.base.BaseSyncVoteActivity;
import fenrelin.com.cctv6.model.bean.PosNewsBean;
import fenrelin.com.cctv6.ui.adapters.MovieNewsHeadChildAdapter;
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
import fenrelin.com.cctv6.ui.contract.HotNewsContract;
import fenrelin.com.cctv6.ui.presenter.PosNewsPresenter;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

/**
 * 电影资讯列表
 */
public class MovieNewsActivity extends BaseSyncVoteActivity implements View.OnClickListener, HotNewsContract.HotNewsCallback, MovieNewsHeadChildAdapter.PosidSelectListener {
    /**
     * Intent extra key written by start and read back in initDatas.
     */
    private final static String KEY_POSID = "key_posid";

    //分页参数
    private int pageIndex = 1;
    //分页接口需要传入一个posid
    private String posId = "";

    private RecyclerView recyclerViewHead;
    private SmartRefreshLayout refreshLayout;

    private TextView tvErrorMsg;
    private ImageView ivError;
    private View viewLoading;
    private View viewError;
    private ImageView iv_left;
    private TextView tv_title;
    private DelegateAdapter adapter;
    private MovieNewsHeadChildAdapter headAdapter;
    /**
     * Shared by the main list and the head strip, so both draw recycled views from the same
     * per-type limits set in configureRecycledViewPool.
     */
    private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * Holds one entry per response item in display order, while the list holds several
     * sub-adapters per item. Vote positions index this list, not the adapters.
     */
    private List<PosNewsBean.ListBean> plist;

    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    public static void start(Context context, String posid) {
        Intent starter = new Intent(context, MovieNewsActivity.class);
        starter.putExtra(KEY_POSID, posid);
        context.startActivity(starter);
    }

    protected PosNewsPresenter createPresenter() {
        return new PosNewsPresenter();
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_movie_news;
    }

    @Override
    public void findView() {
        iv_left = findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(ResourceUtil.getString(R.string.movie_news));
        recyclerViewHead = findViewById(R.id.recyclerview_head);
        refreshLayout = findViewById(R.id.refreshlayout);
        viewLoading = findViewById(R.id.rl_loading_root);
        viewError = findViewById(R.id.rl_error_root);
        tvErrorMsg = findViewById(R.id.tv_error_message);
        ivError = findViewById(R.id.iv_error);
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            posId = intent.getStringExtra(KEY_POSID);
        }
        plist = new ArrayList<>();
    }

    @Override
    public void initView() {
        RefreshLayoutHelper.setupRefresh(refreshLayout, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        layoutManager.setInitialPrefetchItemCount(20);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRecycledViewPool(viewPool);
        configureRecycledViewPool();
        layoutManager.setRecycleOffset(300);
        // The only container for the per-item sub-adapters. onHotNews appends to it, while
        // onHotNewsMore and reloadWithPosId clear it.
        adapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager heaManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewHead.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every strip item gets 22dp on its left, and only the last one also gets 22dp on
                // its right, so the strip ends with the same margin it starts with. headAdapter is
                // read here at layout time, after it has been assigned below.
                outRect.left = DensityUtils.dp2px(22);
                int position = parent.getChildAdapterPosition(view);
                if (position == headAdapter.getItemCount() - 1) {
                    outRect.right = DensityUtils.dp2px(22);
                }
            }
        });
        recyclerViewHead.setLayoutManager(heaManager);
        recyclerViewHead.setRecycledViewPool(viewPool);
        // Starts empty, and buildAdapters fills it with the child column ids from the first page.
        headAdapter = new MovieNewsHeadChildAdapter(this, new ArrayList<>());
        recyclerViewHead.setAdapter(headAdapter);
    }

    @Override
    public void initListener() {
        iv_left.setOnClickListener(this);
        viewError.setOnClickListener(this);
        //电影分类切换了
        headAdapter.setPosidSelectListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request. If that page fails, onResult
                // steps it back so the next pull asks for the same page again.
                pageIndex++;
                if (mPresenter != null) {
                    ((PosNewsPresenter) mPresenter).loadPosNews(pageIndex, posId);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down always restarts at page 1.
                pageIndex = 1;
                if (mPresenter != null) {
                    ((PosNewsPresenter) mPresenter).loadPosNews(pageIndex, posId);
                }
            }
        });
    }

    @Override
    public void processLogic() {
        if (refreshLayout != null) {
            showLoading();
            // autoRefresh fires the onRefresh listener above, so the first page load goes through
            // the same path as a manual pull.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResult(String msg, int code) {
        // Only code 0 is handled, and any other code leaves the refresh state and views as they
        // are.
        switch (code) {
            case 0:
                // A failure on page 1 with nothing yet shown swaps the whole screen for the error
                // view. In every other case the current list stays and only a toast is shown.
                if (pageIndex == 1 && adapter.getAdaptersCount() == 0) {
                    viewError.setVisibility(View.VISIBLE);
                    viewLoading.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                    refreshLayout.finishRefresh();
                    showError(msg);
                } else {
                    // Example: loading page 3 fails, pageIndex drops from 3 to 2, and the next
                    // load-more increments it back to 3.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShortToast(msg);
                }
                break;
        }
    }

    @Override
    public void onComplete() {
        // Reveals the list and hides the loading and error views once a request has finished.
        showContent();
    }

    @Override
    public void onHotNews(PosNewsBean bean) {
        // Appends a further page: items go to the end of plist and their sub-adapters go after the
        // existing ones, so plist order stays aligned with display order.
        refreshLayout.finishLoadMore();
        if (adapter != null) {
            plist.addAll(bean.getList());
            adapter.addAdapters(buildAdapters(this, bean, viewPool));
        }
    }

    @Override
    public void onHotNewsMore(PosNewsBean bean) {
        // Replaces the whole list. plist and the adapter are cleared and rebuilt from this
        // response, then the list is redrawn.
        refreshLayout.finishRefresh();
        if (adapter != null) {
            plist.clear();
            plist.addAll(bean.getList());
            adapter.clear();
            adapter.addAdapters(buildAdapters(this, bean, viewPool));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHotEmpty() {
        // Shows the no-more-data footer so load-more stops firing.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_error_root:
                // Tapping the error view retries from page 1 with the current column id.
                if (mPresenter != null) {
                    showLoading();
                    pageIndex = 1;
                    ((PosNewsPresenter) mPresenter).loadPosNews(pageIndex, posId);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showLoading() {
        viewLoading.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        // The strip is hidden only while it has no items, so switching columns keeps the already
        // loaded strip on screen.
        if (recyclerViewHead != null && headAdapter != null && headAdapter.getItemCount() <= 0) {
            recyclerViewHead.setVisibility(View.GONE);
        }
    }

    private void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        viewError.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
    }

    private void showError(String msg) {
        tvErrorMsg.setText(msg);
        // Resets the error image each time an error is shown.
        ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
    }

    //按条目样式拼装对应的子适配器，第一页时同时刷新头部栏目
    private List<DelegateAdapter.Adapter> buildAdapters(Context context, PosNewsBean bean, RecyclerView.RecycledViewPool viewPool) {
        // Each known style adds a fixed sequence of sub-adapters that always ends with a
        // VLayoutLineAdapter divider. A style outside 1 to 8 adds nothing, so that item is in
        // plist but not on screen. Example: a page of two style-2 items yields title, big image,
        // bottom and divider twice, eight sub-adapters in all.
        List<DelegateAdapter.Adapter> list2 = new LinkedList<>();
        if (pageIndex == 1) {
            recyclerViewHead.setVisibility(View.VISIBLE);
            headAdapter.setData(bean.getChild_posid());
        }
        for (PosNewsBean.ListBean itemBean : bean.getList()) {
            switch (itemBean.getStyle()) {
                case 1:
                    list2.add(new RecommendTitleIIAdapter(context, itemBean, new ItemStyle.Builder()
                            .setMaxLines(1)
                            .setMarginTop(DensityUtils.dp2px(19))
                            .setMarginBottom(DensityUtils.dp2px(14))
                            .build()));
                    // Three-column grid for the item's images, with 3dp between columns.
                    GridLayoutHelper helper1 = new GridLayoutHelper(3);
                    helper1.setHGap(DensityUtils.dp2px(3));
                    list2.add(new RecommendImgsAdapter(context, helper1, itemBean));
                    list2.add(new RecommendBottomAdapter(context, itemBean));
                    list2.add(new VLayoutLineAdapter(context));
                    break;
                case 2:
                    list2.add(new TitleAdapter(context, itemBean, 23));
                    list2.add(new BigImageAdapter(context, itemBean));
                    list2.add(new BottomAdapter(context, itemBean, 17, 22));
                    list2.add(new VLayoutLineAdapter(context));
                    break;
                case 3:
                    RecommendPicAndImgAdapter recommendPicAndImgAdapt = new RecommendPicAndImgAdapter(context, itemBean);
                    list2.add(recommendPicAndImgAdapt);
                    list2.add(new VLayoutLineAdapter(context));
                    break;
                case 4:
                    list2.add(new RecommendTitleIIAdapter(context, itemBean, new ItemStyle.Builder()
                            .setMaxLines(1)
                            .setMarginTop(DensityUtils.dp2px(19))
                            .setMarginBottom(DensityUtils.dp2px(14))
                            .build()));
                    list2.add(new RecommendVideoAdapter(context, itemBean));
                    list2.add(new RecommendBottomAdapter(context, itemBean));
                    list2.add(new VLayoutLineAdapter(context));
                    break;
                case 5:
                    list2.add(new TitleAdapter(context, itemBean, 23));
                    list2.add(new BottomAdapter(context, itemBean, 14, 23));
                    list2.add(new VLayoutLineAdapter(context));
                    break;
                case 6:
                    list2.add(new ExpressAdapter(context, itemBean));
                    list2.add(new VLayoutLineAdapter(context));
                    break;
                case 7:
                    list2.add(new TitleAdapter(context, itemBean, 23));
                    list2.add(new MoreImageAdapter(context, itemBean));
                    list2.add(new BottomAdapter(context, itemBean, 17, 22));
                    list2.add(new VLayoutLineAdapter(context));
                    break;
                case 8:
                    list2.add(new LiveAdapter(context, itemBean));
                    list2.add(new VLayoutLineAdapter(context));
                    break;
            }
        }
        return list2;
    }

    private void configureRecycledViewPool() {
        // Caps how many idle views of each view type the shared pool keeps. A type with no entry
        // here keeps the pool's default cap.
        viewPool.setMaxRecycledViews(10001, 5);
        viewPool.setMaxRecycledViews(1030, 4);

        viewPool.setMaxRecycledViews(1, 5);
        viewPool.setMaxRecycledViews(2, 5);
        viewPool.setMaxRecycledViews(3, 5);
        viewPool.setMaxRecycledViews(4, 5);
        viewPool.setMaxRecycledViews(5, 5);
        viewPool.setMaxRecycledViews(6, 5);
        viewPool.setMaxRecycledViews(7, 5);
        viewPool.setMaxRecycledViews(8, 5);

        viewPool.setMaxRecycledViews(10005, 5);
        viewPool.setMaxRecycledViews(10006, 5);
        viewPool.setMaxRecycledViews(10007, 5);
        viewPool.setMaxRecycledViews(10008, 5);

        viewPool.setMaxRecycledViews(103, 3);
    }

    @Override
    public void onPosidSelected(String posId) {
        // Shows the loading view before reloading, so the old list is hidden while the new column
        // loads.
        showLoading();
        reloadWithPosId(posId);
    }

    /**
     * 重新加载新的数据
     *
     * @param posid 栏目id
     */
    public void reloadWithPosId(String posid) {
        posId = posid;
        // Before findView has run there is no refresh layout, so only posId is stored and no
        // request is sent.
        if (refreshLayout == null) {
            return;
        }
        // Old sub-adapters are dropped before the request, so the previous column's items cannot
        // sit in the list alongside the new page.
        if (adapter != null && adapter.getAdaptersCount() > 0)
            adapter.clear();
        pageIndex = 1;
        if (mPresenter != null) {
            ((PosNewsPresenter) mPresenter).loadPosNews(pageIndex, posid);
        }
    }

    @Override
    protected List getTargetDatas() {
        // Hands plist to the vote base class. The position later passed to findVoteIdSuccess is
        // read as an index into this list.
        return plist;
    }

    @Override
    protected void findVoteIdSuccess(int position, boolean isVote, int voteCount) {
        // A position past the end of plist is ignored, but the list is redrawn either way.
        if (plist != null && plist.size() > position) {
            plist.get(position).setVote(isVote);
            plist.get(position).setVote_count(voteCount);
        }
        adapter.notifyDataSetChanged();
    }

}
