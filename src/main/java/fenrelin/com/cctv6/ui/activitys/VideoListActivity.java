/*
 * Shows a paged, pull-to-refresh list of short videos for one position id, fetched through
 * PosNewsPresenter2 and rendered in a VirtualLayoutManager-backed DelegateAdapter. A refresh
 * resets pageIndex to 1, and a load-more increments it; the presenter answers through
 * onPosNewsMore (replace everything), onPosNews (append), onPosEmpty or onResult (error). plist
 * mirrors the loaded items in order so vote results can be written back by position. One shared
 * IRequestManager feeds whichever VideoListPlayer was last tapped, and mPlayer tracks that player
 * for back handling and for stopping it when its row scrolls away.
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
import com.github.mzule.activityrouter.router.Routers;
import com.gyf.immersionbar.ImmersionBar;
import com.m1905.videolib.ZVideoManager;
import com.m1905.videolib.request.IRequestManager;
import com.m1905.videolib.utils.Debuger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.base.BaseSyncVoteActivity;
import fenrelin.com.cctv6.model.bean.BaseNewsBean;
import fenrelin.com.cctv6.model.bean.PosNewsBean;
import fenrelin.com.cctv6.ui.adapters.VLayoutLineAdapter;
import fenrelin.com.cctv6.ui.adapters.VideoListAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendBottomAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendTitleIIAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.style.ItemStyle;
import fenrelin.com.cctv6.ui.contract.PosNewsContract;
import fenrelin.com.cctv6.ui.presenter.PosNewsPresenter2;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.player.VideoListPlayer;
import fenrelin.com.cctv6.widget.player.request.RequestManagerFactory;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

public class VideoListActivity extends BaseSyncVoteActivity implements View.OnClickListener, PosNewsContract.PosNewsCallback, VideoListAdapter.PlayClickListener {

    private ImageView iv_left;
    private TextView tv_title;
    private SmartRefreshLayout refreshLayout;
    private View viewLoading;
    private View viewError;
    private TextView tvErrorMsg;
    private ImageView ivError;
    private RecyclerView recyclerView;
    private DelegateAdapter adapter;
    private int pageIndex = 1;
    private VirtualLayoutManager layoutManager;
    private String posId = "";
    private static final String KEY_POSID = "key_posid";
    private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    private IRequestManager mRequestManager;
    private List<PosNewsBean.ListBean> plist;

    /**
     * Passes the position id as an extra that initDatas reads back into posId.
     */
    public static void launch(Context context, String posid) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra(KEY_POSID, posid);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    /**
     * mPresenter is cast to PosNewsPresenter2 elsewhere, so an override must keep returning that
     * type, which the return type enforces.
     */
    protected PosNewsPresenter2 createPresenter() {
        return new PosNewsPresenter2();
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void findView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(ResourceUtil.getString(R.string.short_video));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        viewLoading = findViewById(R.id.rl_loading_root);
        viewError = findViewById(R.id.rl_error_root);
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_message);
        ivError = (ImageView) findViewById(R.id.iv_error);

    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, getStringExtra returns null, so posId can be null rather
            // than "".
            posId = intent.getStringExtra(KEY_POSID);
        }
        plist = new ArrayList<>();
        // The one request manager reused by every player started from this screen.
        mRequestManager = RequestManagerFactory.createRequestManager(0);
    }

    @Override
    public void initView() {
        RefreshLayoutHelper.setupRefresh(refreshLayout, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new VirtualLayoutManager(this);
        layoutManager.setInitialPrefetchItemCount(20);
        recyclerView.setLayoutManager(layoutManager);
        // The pool is attached before its per-type caps are set; both happen before the adapter is
        // installed.
        recyclerView.setRecycledViewPool(viewPool);
        initRecycledPool();
        layoutManager.setRecycleOffset(300);
        adapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        iv_left.setOnClickListener(this);
        viewError.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // load the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                if (mPresenter != null) {
                    ((PosNewsPresenter2) mPresenter).loadPosNews(pageIndex, posId);
                }
            }

            // reload from the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                if (mPresenter != null) {
                    ((PosNewsPresenter2) mPresenter).loadPosNews(pageIndex, posId);
                }
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only rows that contain a player match; other delegate rows return null here.
                VideoListPlayer player = view.findViewById(R.id.rv_player);
                if (player != null) {
                    // Stops playback only for the player last started by a tap and only when it is
                    // not fullscreen, so scrolling an unrelated player out does nothing.
                    if (!player.isIfCurrentIsFullscreen() && player == mPlayer) {
                        player.onCompletion();
                        Debuger.printfError("player = " + player.toString());
                    }

                }
            }
        });
    }

    @Override
    public void processLogic() {
        if (refreshLayout != null) {
            // The loading view hides the list; it becomes visible again only in onComplete or is
            // replaced by the error view on failure.
            showLoadingView();
            // autoRefresh fires onRefresh, which requests page 1.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResult(String result, int resultType) {
        switch (resultType) {
            case 0:
                // Only result type 0 is handled. The full error view replaces the list only when
                // pageIndex is 1 and adapter.getAdaptersCount() is 0. Otherwise the content stays and a toast
                // reports the message.
                if (pageIndex == 1 && adapter.getAdaptersCount() == 0) {
                    refreshLayout.finishRefresh();
                    showErrorView(result);
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Rolls back the page that failed so the next load-more asks for it again,
                    // e.g. pageIndex 3 fails, drops to 2, and the next load-more increments it
                    // back to 3.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showShortToast(result);
                }
                break;
        }
    }

    @Override
    public void onComplete() {
        showContentView();
    }

    @Override
    public void onPosNews(PosNewsBean posNewsBean) {
        // Appends the page after the existing rows and keeps plist in the same order as the
        // adapters it builds.
        refreshLayout.finishLoadMore();
        if (adapter != null) {
            plist.addAll(posNewsBean.getList());
            adapter.addAdapters(buildAdapters(this, posNewsBean, viewPool));
        }
    }

    @Override
    public void onPosNewsMore(PosNewsBean posNewsBean) {
        // Replaces all rows: clears the adapters and plist before refilling both from page 1, then
        // forces a full rebind.
        refreshLayout.finishRefresh();
        if (adapter != null) {
            adapter.clear();
            plist.clear();
            plist.addAll(posNewsBean.getList());
            adapter.addAdapters(buildAdapters(this, posNewsBean, viewPool));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPosEmpty() {
        // Tells the refresh layout that no more pages remain, so further load-more gestures are
        // disabled until reset.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.rl_error_root:
                if (mPresenter != null) {
                    // Retrying from the error screen restarts at page 1 and shows the loading view
                    // until the presenter reports back.
                    showLoadingView();
                    pageIndex = 1;
                    ((PosNewsPresenter2) mPresenter).loadPosNews(pageIndex, posId);
                }
                break;
        }
    }

    private void showLoadingView() {
        viewLoading.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
    }

    private void showContentView() {
        refreshLayout.setVisibility(View.VISIBLE);
        viewError.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
    }

    private void showErrorView(String msg) {
        viewError.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        tvErrorMsg.setText(msg);
        ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
    }

    /**
     * Builds four adapters per list item in fixed order, title, video, bottom bar and divider
     * line, e.g. a page of 3 items yields 12 adapters. Each video adapter reports taps back to
     * this activity.
     */
    private List<DelegateAdapter.Adapter> buildAdapters(Context context, PosNewsBean data, RecyclerView.RecycledViewPool viewPool) {
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        for (PosNewsBean.ListBean info : data.getList()) {
            // A fresh style per item, with a two-line title limit and margins converted from dp to
            // pixels.
            ItemStyle titleStyle2 = new ItemStyle.Builder().setMaxLines(2).setMarginTop(DensityUtils.dip2px(19.0F)).setMarginBottom(DensityUtils.dip2px(14.0F)).build();
            RecommendTitleIIAdapter recommendTitleIIAdapter = new RecommendTitleIIAdapter(context, info, titleStyle2);
            adapters.add(recommendTitleIIAdapter);

            VideoListAdapter videoListAdapter = new VideoListAdapter(context, info);
            videoListAdapter.setOnPlayClickListener(this);
            adapters.add(videoListAdapter);

            RecommendBottomAdapter bottomAdapter = new RecommendBottomAdapter(context, info);
            adapters.add(bottomAdapter);

            adapters.add(new VLayoutLineAdapter(context));


        }
        return adapters;
    }

    private void initRecycledPool() {
        // cap the number of cached holders per item view type
        viewPool.setMaxRecycledViews(10001, 5);
        viewPool.setMaxRecycledViews(103, 3);
        viewPool.setMaxRecycledViews(1030, 4);
        viewPool.setMaxRecycledViews(10006, 5);
        viewPool.setMaxRecycledViews(10005, 5);

    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back returns to the inline player instead of closing the screen.
        if (mPlayer != null && mPlayer.isIfCurrentIsFullscreen()) {
            mPlayer.doBackFromFull();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video after the activity is torn down so no playback outlives the screen.
        ZVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZVideoManager.onPause();
    }

    /**
     * The player most recently started through onPlayClickWithView; it is null until the first
     * tap.
     */
    private VideoListPlayer mPlayer;

    @Override
    public void onPlayClickWithView(VideoListPlayer player, BaseNewsBean baseNewsBean, int position) {
        mPlayer = player;
        if (baseNewsBean != null) {
            // When baseNewsBean is null, the shared request manager keeps its last params, so the
            // player fetches with whatever content id was set before.
            mRequestManager.setParams(baseNewsBean.getContentid());
        }
        mPlayer.setmRequestManager(mRequestManager);
        // The player receives the shared manager before it is asked to fetch its URL and start.
        mPlayer.startPlayWithGetUrl();
    }


    @Override
    public void onPlayClick(BaseNewsBean baseNewsBean, int position) {
        // Only items with a non-empty router URL navigate; others are ignored.
        if(!TextUtils.isEmpty(baseNewsBean.getUrl_router())){
            Routers.open(this,baseNewsBean.getUrl_router());
        }
    }

    @Override
    protected List<PosNewsBean.ListBean> getTargetDatas() {
        // Returns the same plist that findVoteIdSuccess updates by position.
        return plist;
    }

    @Override
    protected void findVoteIdSuccess(int position, boolean voted, int votesNumber) {
        // The position must fall inside plist; out-of-range results are dropped, but the list is
        // still rebound.
        if (null != plist && plist.size() > position) {
            plist.get(position).setVote(voted);
            plist.get(position).setVote_count(votesNumber);
        }
        adapter.notifyDataSetChanged();
    }
}
