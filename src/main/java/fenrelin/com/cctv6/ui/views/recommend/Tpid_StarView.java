/*
 * Drives a news list with a banner header through StarPresenter. It offers pull-to-refresh,
 * automatic load-more, and separate loading, error and content states. Refresh and load-more
 * callbacks change currentPage and request news for posid. The presenter answers through
 * refreshNews, loadMoreNews, markNoMoreData, showBanner or showError. A pull-down reloads the
 * banner pictures too, except when posid is "11". List-row and banner taps both go to
 * ActionRouter.dispatch. setPresenter has to run before any refresh, retry or tap.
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
import fenrelin.com.cctv6.ui.views.contract.GameView;
import fenrelin.com.cctv6.ui.presenter.ActionRouter;
import fenrelin.com.cctv6.ui.presenter.recommend.StarPresenter;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tpid_StarView extends RootView<StarPresenter> implements View.OnClickListener, GameView, BannerAdapter.BannerClickListener {


    private ImageView iv_error;
    private TextView tv_error_message;
    /**
     * Loading overlay. showLoading shows it, and showContent and showError hide it.
     */
    private View rl_loading_root;
    private View rl_error_root;
    private XRefreshView xf_content;
    private RecyclerView rc_content;
    private Tpid_MainAdapter tpid_hotAdapter;
    private RollPagerView rp_banner;
    private BannerAdapter bannerAdapter;

    private View headerView;
    /**
     * Built in setPresenter with this view; used for both list-row and banner taps.
     */
    private ActionRouter baseRouterPresenter;
    /**
     * Position id sent with news and banner requests; it starts empty.
     */
    private String posid = "";
    /**
     * Page for the next news request. It is set to 1 on pull-down, raised by one per load-more,
     * and reused as it is by the error retry. Example: first page 1, then load-more gives 2, then
     * a pull-down gives 1 again.
     */
    private int currentPage = 1;

    @Override
    public void onItemClick(int position, Hot_List item) {
        // Banner items are the Hot_List objects built in showBanner.
        openHotItem(position, item);
    }

    public Tpid_StarView(Context context) {
        super(context);
    }

    public Tpid_StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(Object presenter) {
        // A non-StarPresenter argument makes this cast throw ClassCastException.
        mPresenter = (StarPresenter) presenter;
        baseRouterPresenter = new ActionRouter(this);
    }

    @Override
    public void showError(ApiException e, String errorMsg) {
        // Hides the list and loading overlay and stops both refresh and load-more, so the
        // XRefreshView is not left animating behind the error screen.
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(VISIBLE);
        rl_loading_root.setVisibility(GONE);
        xf_content.stopLoadMore();
        xf_content.stopRefresh();
        tv_error_message.setText(errorMsg);
        ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void showLoading() {
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
        rl_loading_root.setVisibility(VISIBLE);
    }

    @Override
    public void showContent() {
        // Visibility is set only where it differs from the target state, so repeated calls change
        // nothing.
        if (xf_content.getVisibility() != VISIBLE) {
            xf_content.setVisibility(VISIBLE);
        }
        if (rl_error_root.getVisibility() != GONE) {
            rl_error_root.setVisibility(GONE);
        }
        if (rl_loading_root.getVisibility() != GONE) {
            rl_loading_root.setVisibility(GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_tpid_broad_view, this);
    }

    @Override
    protected void initView() {
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = ((TextView) findViewById(R.id.tv_error_message));
        iv_error = ((ImageView) findViewById(R.id.iv_error));
        xf_content = ((XRefreshView) findViewById(R.id.xf_content));
        rc_content = ((RecyclerView) findViewById(R.id.rc_content));

        tpid_hotAdapter = new Tpid_MainAdapter(mContext);
        // The banner header belongs to the adapter and scrolls with the rows, so rp_banner must be
        // found inside headerView.
        headerView = tpid_hotAdapter.setHeaderView(R.layout.head_tpid_star_fragment, rc_content);
        rp_banner = (RollPagerView) headerView.findViewById(R.id.rp_banner);
        // Clears the banner's hint view.
        rp_banner.setHintView(null);
        xf_content.setPullRefreshEnable(true);
        xf_content.setAutoLoadMore(true);

        rc_content.setLayoutManager(new LinearLayoutManager(mContext));
        rc_content.setAdapter(tpid_hotAdapter);
        rc_content.setHasFixedSize(true);

        xf_content.setCustomHeaderView(new XRefreshView_Header(ObjectUtils.resolveContext(this.mContext, this)));
        tpid_hotAdapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));
        xf_content.setMoveForHorizontal(true);
        // How long XRefreshView keeps its header pinned once a refresh finishes.
        xf_content.setPinnedTime(500);
    }

    @Override
    protected void initEvent() {
        xf_content.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down always restarts at page 1 before asking for news.
                currentPage = 1;
                mPresenter.loadStarNews(currentPage, posid);
                // The banner request is skipped only when posid is exactly "11"; any other value,
                // including the initial empty one, reloads the banner.
                if (!posid.equals(String.valueOf(11))) {
                    mPresenter.loadStarPic(posid);
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Incremented before the call, so the request names the new page, e.g. 3 after
                // pages 1 and 2.
                currentPage = currentPage + 1;
                mPresenter.loadStarNews(currentPage, posid);
            }
        });

        tpid_hotAdapter.setOnItemClickListener(new Tpid_MainAdapter.MainItemClickListener() {
            @Override
            public void onItemClick(int position, PosNews.ListBean bean) {
                routeItem(position, bean);
            }

            public void routeItem(int position, PosNews.ListBean bean) {
                // Sends the tapped bean's router, model, content, status and video-end values to
                // dispatch; position is unused.
                baseRouterPresenter.dispatch(bean.getUrl_router(), bean.getModelid(), bean.getContentid(), bean.getStatus(), bean.getVideoend_id());
            }
        });

        // Taps on either error view go to onClick, which retries.
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    public void refreshNews(PosNews newsBean) {
        // Replaces the rows with the returned list and clears the complete mark so that load-more
        // can run again.
        tpid_hotAdapter.setData(newsBean.getList());
        xf_content.stopRefresh();
        xf_content.setLoadComplete(false);
    }

    public void loadMoreNews(PosNews newsBean) {
        // Adds the new page's rows after the existing ones and ends the load-more animation.
        tpid_hotAdapter.addData(newsBean.getList());
        xf_content.stopLoadMore();
    }

    public void markNoMoreData() {
        // Stops load-more and marks the list complete, which blocks automatic load-more until
        // refreshNews resets the mark.
        xf_content.stopLoadMore();
        xf_content.setLoadComplete(true);
    }

    /**
     * Converts each StarPic item to a Hot_List so a BannerAdapter, which takes a Hot, can show it.
     * Each call replaces the banner adapter. An empty StarPic list leaves the Hot with an empty
     * list.
     */
    public void showBanner(StarPic starPic) {
        Hot hot = new Hot();
        List<Hot_List> hotList = new ArrayList<Hot_List>();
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
        // The banner is inside the list adapter's header, hence the list adapter is notified once
        // the banner is set.
        tpid_hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_error:
            case R.id.rl_error_root:
                // Both error views share this path: show loading, then request currentPage again
                // for posid. The banner is not requested here.
                showLoading();
                mPresenter.loadStarNews(currentPage, posid);
                break;
        }
    }

    /**
     * Banner slides reach the router through the same dispatch call as list rows; position is
     * unused.
     */
    public void openHotItem(int position, Hot_List bean) {
        int modelid = bean.getModelid();
        String contentid = bean.getContentid();
        baseRouterPresenter.dispatch(bean.getUrl_router(), modelid, contentid, bean.getStatus(), bean.getVideoend_id());
    }

    /**
     * EventBus calls this on the main thread. It does nothing while rc_content is unassigned;
     * otherwise it scrolls smoothly to adapter position 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollToHeap(ScrollToHeap scrollToHeap) {
        if (rc_content != null) {
            rc_content.smoothScrollToPosition(0);
        }
    }
}
