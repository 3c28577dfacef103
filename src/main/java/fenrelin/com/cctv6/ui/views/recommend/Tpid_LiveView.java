/*
 * Shows a paged news list under a rotating banner header with pull-to-refresh and automatic
 * load-more, and switches between loading, error and content states. Pull-down, load-more,
 * loadPosition and the error retry all call LivePresenter using the shared fields currentPage and
 * posid. The results come back through refreshNews, loadMoreNews, markNoMoreData, showBanner or
 * showError. Taps on list rows and on banner slides both end in ActionRouter.dispatch with the
 * item's router, model, content, status and video-end values. setPresenter must run before any
 * refresh, retry or tap, because those paths use mPresenter or baseRouterPresenter.
 */
package fenrelin.com.cctv6.ui.views.recommend;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.recommend.Hot.Hot;
import fenrelin.com.cctv6.model.bean.recommend.Hot.Hot_List;
import fenrelin.com.cctv6.model.bean.recommend.PosNews;
import fenrelin.com.cctv6.model.bean.recommend.StarPic;
import fenrelin.com.cctv6.model.event_bean.ScrollToHeap;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.adapters.BannerAdapter;
import fenrelin.com.cctv6.ui.adapters.Tpid_MainAdapter;
import fenrelin.com.cctv6.ui.views.contract.ChannelView;
import fenrelin.com.cctv6.ui.presenter.ActionRouter;
import fenrelin.com.cctv6.ui.presenter.recommend.LivePresenter;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tpid_LiveView extends RootView<LivePresenter> implements View.OnClickListener, ChannelView, BannerAdapter.BannerClickListener {

    private ImageView iv_error;
    private TextView tv_error_message;
    /**
     * Package-private, unlike the other view fields. showLoading shows it, and showContent and
     * showError hide it.
     */
    View loadingView;
    private View rl_error_root;
    private XRefreshView xf_content;
    private RecyclerView rc_content;
    private Tpid_MainAdapter tpid_hotAdapter;
    private RollPagerView rp_banner;
    private BannerAdapter bannerAdapter;
    private View headerView;
    /**
     * Built in setPresenter with this view. List-row taps and banner taps share it.
     */
    private ActionRouter baseRouterPresenter;
    /**
     * Position id sent with every news and banner request. It is empty until loadPosition stores
     * one.
     */
    private String posid = "";
    /**
     * Page number for the next news request. A pull-down resets it to 1 and each load-more adds
     * one. loadPosition and the error retry reuse it unchanged. For example, after two load-mores
     * it is 3, and a retry then asks for page 3 again.
     */
    private int currentPage = 1;

    @Override
    public void onItemClick(int position, Hot_List item) {
        // Banner items are the Hot_List objects built in showBanner.
        openHotItem(position, item);
    }

    public Tpid_LiveView(Context context) {
        super(context);
    }

    public Tpid_LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException if the argument is not a LivePresenter.
        mPresenter = (LivePresenter) presenter;
        baseRouterPresenter = new ActionRouter(this);
    }

    @Override
    public void showError(ApiException e, String errorMsg) {
        // Hides the list and the loading view and stops both the refresh and load-more animations,
        // so no spinner is left running behind the error screen.
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        xf_content.stopLoadMore();
        xf_content.stopRefresh();
        tv_error_message.setText(errorMsg);
        ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void showLoading() {
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    @Override
    public void showContent() {
        // Each view is changed only when its visibility differs from the target, so calling this
        // repeatedly does nothing extra.
        if (xf_content.getVisibility() != VISIBLE) {
            xf_content.setVisibility(VISIBLE);
        }
        if (rl_error_root.getVisibility() != GONE) {
            rl_error_root.setVisibility(GONE);
        }
        if (loadingView.getVisibility() != GONE) {
            loadingView.setVisibility(GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_tpid_live_view, this);
    }

    @Override
    protected void initView() {
        loadingView = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = ((TextView) findViewById(R.id.tv_error_message));
        iv_error = ((ImageView) findViewById(R.id.iv_error));
        xf_content = ((XRefreshView) findViewById(R.id.xf_content));
        rc_content = ((RecyclerView) findViewById(R.id.rc_content));
        tpid_hotAdapter = new Tpid_MainAdapter(mContext);
        // Turns on pull-down refresh and automatic load-more at the list end; the listener set in
        // initEvent answers both.
        xf_content.setPullRefreshEnable(true);
        xf_content.setAutoLoadMore(true);
        xf_content.setMoveForHorizontal(true);
        // The header is attached through the adapter, so the banner scrolls with the rows. That is
        // why rp_banner is looked up inside headerView and not in this view.
        headerView = tpid_hotAdapter.setHeaderView(R.layout.head_tpid_star_fragment, rc_content);
        rp_banner = (RollPagerView) headerView.findViewById(R.id.rp_banner);
        // Clears the banner's hint view.
        rp_banner.setHintView(null);
        rc_content.setLayoutManager(new LinearLayoutManager(mContext));
        rc_content.setAdapter(tpid_hotAdapter);
        rc_content.setHasFixedSize(true);
        xf_content.setCustomHeaderView(new XRefreshView_Header(ObjectUtils.resolveContext(this.mContext, this)));
        tpid_hotAdapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));
        // Sets how long XRefreshView keeps the header pinned after a refresh ends.
        xf_content.setPinnedTime(500);
    }

    @Override
    protected void initEvent() {

        xf_content.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down starts again at page 1 and also reloads the banner pictures, which
                // load-more never does.
                currentPage = 1;
                mPresenter.loadLiveNews(currentPage, posid);
                mPresenter.loadStarPic(posid);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The page is raised before the request, so the presenter receives the page being
                // asked for, e.g. 2 right after the first page.
                currentPage = currentPage + 1;
                mPresenter.loadLiveNews(currentPage, posid);
            }
        });

        tpid_hotAdapter.setOnItemClickListener(new Tpid_MainAdapter.MainItemClickListener() {
            @Override
            public void onItemClick(int position, PosNews.ListBean bean) {
                routeItem(position, bean);
            }

            public void routeItem(int position, PosNews.ListBean bean) {
                // Passes the bean's router, model, content, status and video-end values straight
                // to dispatch; position is not used.
                baseRouterPresenter.dispatch(bean.getUrl_router(), bean.getModelid(), bean.getContentid(), bean.getStatus(), bean.getVideoend_id());
            }
        });

        // onClick reloads when the error area is tapped.
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    /**
     * Stores the position id for later refresh and load-more calls, starts the refresh animation,
     * and requests the page held in currentPage right away.
     */
    public void loadPosition(String pid) {
        this.posid = pid;
        xf_content.startRefresh();
        mPresenter.loadLiveNews(currentPage, pid);
    }

    public void refreshNews(PosNews newsBean) {
        // Replaces all rows with the returned list and clears any earlier complete mark, so
        // automatic load-more works again after a refresh.
        tpid_hotAdapter.setData(newsBean.getList());
        xf_content.stopRefresh();
        xf_content.setLoadComplete(false);
    }

    public void loadMoreNews(PosNews newsBean) {
        // Appends the returned rows after those already shown and ends the load-more animation.
        tpid_hotAdapter.addData(newsBean.getList());
        xf_content.stopLoadMore();
    }

    /**
     * Ends load-more and marks the list complete; automatic load-more stays off until refreshNews
     * calls setLoadComplete(false).
     */
    public void markNoMoreData() {
        xf_content.stopLoadMore();
        xf_content.setLoadComplete(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_error_root:
                // Retry shows the loading view and re-requests currentPage with the stored posid;
                // the banner is not requested here.
                showLoading();
                mPresenter.loadLiveNews(currentPage, posid);
                break;
        }
    }

    /**
     * Copies each StarPic item into a Hot_List because BannerAdapter takes a Hot, then installs a
     * new BannerAdapter in place of any earlier one. An empty StarPic list gives a Hot with an
     * empty list.
     */
    public void showBanner(StarPic starPic) {
        Hot hot = new Hot();
        List<Hot_List> hotList = new ArrayList<>();
        for (StarPic.ListBean hotListBean : starPic.getList()) {
            Hot_List hot_list = new Hot_List();
            hot_list.setContentid(hotListBean.getContentid());
            hot_list.setModelid(hotListBean.getModelid());
            hot_list.setDuration(hotListBean.getDuration());
            hot_list.setCreate_time(hotListBean.getCreate_time());
            hot_list.setDate(hotListBean.getDate());
            hot_list.setDuration(hotListBean.getDuration());
            hot_list.setDes(hotListBean.getDes());
            hot_list.setThumb(hotListBean.getThumb());
            hot_list.setTitle(hotListBean.getTitle());
            hotList.add(hot_list);
        }
        hot.setList(hotList);
        bannerAdapter = new BannerAdapter(rp_banner, hot, false);
        rp_banner.setAdapter(bannerAdapter);
        bannerAdapter.setOnItemClickListener(this);
        // The banner sits in the list adapter's header, so the list adapter is notified after the
        // banner adapter changes.
        tpid_hotAdapter.notifyDataSetChanged();
    }

    /**
     * Routes a banner item through the same dispatch call used for list rows; position is not
     * used.
     */
    public void openHotItem(int position, Hot_List bean) {
        int modelid = bean.getModelid();
        String contentid = bean.getContentid();
        baseRouterPresenter.dispatch(bean.getUrl_router(), modelid, contentid, bean.getStatus(), bean.getVideoend_id());
    }

    /**
     * EventBus delivers ScrollToHeap on the main thread. The null check skips the scroll when
     * initView has not yet assigned rc_content; otherwise the list scrolls smoothly back to
     * adapter position 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollToHeap(ScrollToHeap scrollToHeap) {
        if (rc_content != null) {
            rc_content.smoothScrollToPosition(0);
        }
    }
}
