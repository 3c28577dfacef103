/*
 * Shows a video's introduction followed by a paged list of related items in one RecyclerView,
 * built from vlayout sub-adapters stacked inside a DelegateAdapter. The VideoDetail arrives
 * through the arguments bundle, read in initEvent, or later through updateVideoDetail. loadData
 * then resets the list to the intro block alone and asks the VideoRelateNewsPresenter for page 1.
 * The answer comes back through onRelate, which on page 1 adds a divider and a title block and
 * then appends one related block per page; onRelateError shows the error view for page 1 or rolls
 * back the page counter. The pi field is shared between load-more requests and both callbacks, and
 * loadData relies on the views that initView creates.
 */
package fenrelin.com.cctv6.ui.fragments.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPFragment;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.RelateNews;
import fenrelin.com.cctv6.model.bean.recommend.VideoDetail;
import fenrelin.com.cctv6.ui.adapters.VLayoutLineAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.VideoIntroAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.VideoRelateAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.VideoTitleAdapter;
import fenrelin.com.cctv6.ui.contract.RelateContract;
import fenrelin.com.cctv6.ui.presenter.VideoRelateNewsPresenter;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

public class VideoInfoFragment extends BaseMVPFragment<BasePresenter> implements View.OnClickListener, RelateContract.RelateCallback {

    /**
     * Key under which newInstance stores the detail parcelable and initEvent reads it back.
     */
    private static String EXTRA_DETAIL = "extra_detail";//当前视频对应的对象
    private static final int PAGE_SIZE = 20;//每页数据量

    /**
     * Current page, counted from 1. loadData resets it to 1, load-more increments it, onRelate
     * overwrites it from the response, and a failed later page decrements it.
     */
    private int pi = 1;
    private View viewLoading;
    private View viewError;
    private TextView tvErrorMsg;
    private ImageView ivError;
    private View viewEmpty;
    private RecyclerView recyclerView;

    private RecyclerView.RecycledViewPool viewPool;
    private DelegateAdapter adapter;//总的适配器，管理简介和推荐列表的适配器
    private SmartRefreshLayout refreshLayout;
    private VideoDetail videoDetail;
    private Context context;
    /**
     * Id sent to the presenter. It is always updated together with videoDetail.
     */
    private String contentId;


    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }


    /**
     * Returns null when detail is null, so callers must check the result before adding it.
     */
    public static VideoInfoFragment newInstance(VideoDetail detail) {
        VideoInfoFragment fragment = new VideoInfoFragment();
        if (detail == null) return null;
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_DETAIL, detail);//当期视频对应的详情
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_recycler;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        context = getActivity();//当前所在的Activity
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        RefreshLayoutHelper.setupRefresh(refreshLayout, context);//刷新样式
        // Both gestures start off. Load-more is enabled only after an onRelate answer, so page 2
        // cannot be requested before page 1 has returned.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. If that page fails, onRelateError takes
                // it back, for example 2 becomes 3 and then returns to 2.
                pi++;
                ((VideoRelateNewsPresenter) mPresenter).loadVideoRelateNews(contentId, pi, PAGE_SIZE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });

        viewLoading = findViewById(R.id.rl_loading_root);//加载
        viewError = findViewById(R.id.rl_error_root);//加载错误
        tvErrorMsg = findViewById(R.id.tv_error_message);
        ivError = findViewById(R.id.iv_error);
        TextView tvRetry = findViewById(R.id.tv_retry);//重试
        tvRetry.setOnClickListener(this);

        viewEmpty = findViewById(R.id.rl_empty_root);//空状态
        TextView tvNoDataDes = findViewById(R.id.tv_no_data_des);
        tvNoDataDes.setText("没有更多信息");

        recyclerView = findViewById(R.id.recyclerview);
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(virtualLayoutManager);

        viewPool = new RecyclerView.RecycledViewPool();
        configureRecycledPool();//每种itemType的最大数量
        // Starts with no sub-adapters; loadData and onRelate add them in display order.
        adapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(adapter);
    }

    protected VideoRelateNewsPresenter createPresenter() {
        return new VideoRelateNewsPresenter();
    }

    /**
     * Prefixes the class name and writes at error level through Logger.
     */
    public static void logMessage(String message) {
        Logger.logError("VideoInfoFragment:" + message);
    }

    /**
     * 刷新视频详情
     */
    public void updateVideoDetail(VideoDetail videoDetail) {
        // A null detail is ignored, and the current detail and list stay as they are.
        if (videoDetail != null) {
            this.videoDetail = videoDetail;
            this.contentId = this.videoDetail.getContentid();
            // Any exception from loadData is printed and swallowed, including one raised before
            // initView has created the views. The fields above are already updated by then.
            try {
                loadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initEvent() {
        // contentId stays null when no detail was stored.
        videoDetail = getArguments().getParcelable(EXTRA_DETAIL);
        if (videoDetail != null) {
            contentId = videoDetail.getContentid();
        }
        logMessage("initEvent():" + contentId);
    }


    @Override
    protected void processLogic() {
        super.processLogic();
        loadData();
    }

    /**
     * Order matters here. Load-more is turned off until the new answer arrives, and the list is
     * cleared before the intro adapter is re-added. Without that, blocks from the previous video
     * would remain under the new intro.
     */
    private void loadData() {
        logMessage("getData():" + contentId);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.scrollToPosition(0);
        pi = 1;
        adapter.clear();
        adapter.addAdapter(new VideoIntroAdapter(context, videoDetail));
        adapter.notifyDataSetChanged();
        ((VideoRelateNewsPresenter) mPresenter).loadVideoRelateNews(contentId, pi, PAGE_SIZE);
    }

    @Override
    public void onRelate(RelateNews news) {
        // Any answer, even a null one, re-enables load-more, hides the empty and error views and
        // stops the load-more animation.
        refreshLayout.setEnableLoadMore(true);
        hideEmptyAndError();
        refreshLayout.finishLoadMore();
        if (news == null) {
            showEmpty();
        } else {
            pi = news.getPi();
            // The divider and the title are added only with the first page, so later pages do not
            // repeat them. The title depends on whether the detail's Ch_word is empty.
            if (pi == 1) {
                adapter.addAdapter(new VLayoutLineAdapter(context));
                boolean flag = !TextUtils.isEmpty(videoDetail.getCh_word());
                String title = flag ? "热门推荐" : "相关推荐";
                adapter.addAdapter(new VideoTitleAdapter(context, title));
            }
            // Each non-empty page appends its own VideoRelateAdapter. When pi equals the total
            // page count, the footer switches to no more data. With 3 pages, pages 1 and 2 allow
            // more loading and page 3 stops it; with 1 page, the first answer already stops it.
            if (news.getList() != null && news.getList().size() != 0) {
                if (news.getTotalPage() == pi)
                    refreshLayout.finishLoadMoreWithNoMoreData();
                adapter.addAdapter(new VideoRelateAdapter(context, news));
            } else {
                // An empty later page changes nothing. An empty first page shows the empty view.
                if (pi == 1) showEmpty();
            }
        }
    }


    /**
     * Shrinks the refresh layout to wrap its content so the empty view becomes visible. Retry in
     * onClick restores MATCH_PARENT.
     */
    private void showEmpty() {
        refreshLayout.setEnableLoadMore(false);
        ViewGroup.LayoutParams params = refreshLayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        refreshLayout.setLayoutParams(params);
        viewEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmptyAndError() {
        viewEmpty.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
    }

    @Override
    public void onRelateError(String msg) {
        // A first-page failure shows the error view with the message. A later-page failure keeps
        // the list and steps pi back, so the next load-more asks for the same page again.
        if (pi == 1) {
            refreshLayout.setEnableLoadMore(false);
            ViewGroup.LayoutParams params = refreshLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            refreshLayout.setLayoutParams(params);
            viewError.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(msg);
            ImageUtil.setImageFromResource(ivError, R.mipmap.logo_default);
        } else {
            pi--;
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }


    /**
     * Caps how many recycled views are kept per view type: one each for three types and five for
     * the fourth.
     */
    private void configureRecycledPool() {
        viewPool.setMaxRecycledViews(10011, 1);
        viewPool.setMaxRecycledViews(10012, 1);
        viewPool.setMaxRecycledViews(10005, 1);
        viewPool.setMaxRecycledViews(10015, 5);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_retry:
                // The layout regains full height, and then loadData disables load-more again until
                // onRelate answers.
                refreshLayout.setEnableLoadMore(true);
                ViewGroup.LayoutParams params = refreshLayout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                refreshLayout.setLayoutParams(params);
                loadData();
                break;
        }
    }
}
