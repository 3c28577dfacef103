/*
 * Shows the hot page of the recommend tab. It is a refreshable RecyclerView whose adapter header
 * holds a scrolling line of live titles, a padded live banner and a hot-review pager, and under
 * the header is a news list paged by currentPage and filtered by posid. initView must run before
 * initEvent and the bind methods. A refresh resets currentPage to 1 and requests both the Hot data
 * and page 1, and a load-more requests the next page. bindHot stores the Hot object in a field so
 * that the marquee click can read it later, and item clicks are turned into navigation by
 * ActionRouter.
 */
package fenrelin.com.cctv6.ui.views.recommend;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.recommend.FilmReview;
import fenrelin.com.cctv6.model.bean.recommend.Hot.Hot;
import fenrelin.com.cctv6.model.bean.recommend.Hot.Hot_List;
import fenrelin.com.cctv6.model.bean.recommend.Hot.Hot_Live;
import fenrelin.com.cctv6.model.bean.recommend.Hot.Hot_Live_List;
import fenrelin.com.cctv6.model.bean.recommend.PosNews;
import fenrelin.com.cctv6.model.event_bean.ScrollToHeap;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.views.contract.TopicView;
import fenrelin.com.cctv6.ui.activitys.HotFilmActivity;
import fenrelin.com.cctv6.ui.adapters.HotFilmBannerAdapter;
import fenrelin.com.cctv6.ui.adapters.PaddingBannerAdapter;
import fenrelin.com.cctv6.ui.adapters.Tpid_MainAdapter;
import fenrelin.com.cctv6.ui.presenter.ActionRouter;
import fenrelin.com.cctv6.ui.presenter.recommend.HotPresenter;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.widget.RollPaddingPagerView;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拓品时间—热点
 */

public class Tpid_HotView extends RootView<HotPresenter> implements View.OnClickListener, TopicView, PaddingBannerAdapter.OnBannerClickListener {
    private View rl_loading_root;     //加载界面
    private View rl_error_root;       //失败界面

    private TextView tv_error_message;  //失败提示文字
    private ImageView iv_error;

    private XRefreshView xf_content;
    private RecyclerView rc_content;

    private RollPaddingPagerView rp_banner;   //直播Banner
    private ViewPager vp_hotfilm;             //热点影评

    private Tpid_MainAdapter tpid_hotAdapter;
    private PaddingBannerAdapter bannerAdapter;
    private HotFilmBannerAdapter hotFilmBannerAdapter;

    private TextView tv_banner,tv_banner_indi;          //banner文字

    /**
     * This is the 1-based page of the news list that was last requested. Refresh sets it to 1,
     * load-more increments it before requesting, and the error retry requests it again.
     */
    private int currentPage = 1;
    /**
     * Sent with every loadPosNews request, so setPosid has to be called before the first refresh
     * or load-more if pages should come from a particular position.
     */
    private String posid = "";
    private ActionRouter baseRouterPresenter;

    private View headerView;

    /**
     * Holds the Hot object last passed to bindHot. It stays null until then, and the marquee click
     * checks for that before dispatching.
     */
    private Hot hot = null;

    public Tpid_HotView(Context context) {
        super(context);
    }

    public Tpid_HotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(HotPresenter mPresenter) {
        this.mPresenter = mPresenter;
        // The ActionRouter is created here, so every click handler in this view depends on
        // setPresenter having run first.
        baseRouterPresenter = new ActionRouter(this);
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    @Override
    public void showError(ApiException exception, String message) {
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(VISIBLE);
        rl_loading_root.setVisibility(GONE);

        xf_content.f();
        xf_content.e();

        // The error panel shows the given message and the default logo image.
        tv_error_message.setText(message);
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
    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_tpid_hot_view, this);
    }

    @Override
    protected void initView() {
        //绑定视图
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);

        tv_banner_indi = (TextView) findViewById(R.id.tv_banner_indi);
        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);

        tpid_hotAdapter = new Tpid_MainAdapter(mContext);
        // The adapter inflates the header, so rp_banner, tv_banner and vp_hotfilm are looked up on
        // headerView. tv_banner_indi is looked up in this view's own layout.
        headerView = tpid_hotAdapter.setHeaderView(R.layout.head_tpid_hot_fragment,rc_content);

        rp_banner = (RollPaddingPagerView) headerView.findViewById(R.id.rp_banner);
        rp_banner.setHintView(null);
        tv_banner = (TextView) headerView.findViewById(R.id.tv_banner);
        vp_hotfilm = (ViewPager) headerView.findViewById(R.id.vp_hotfilm);
        
        xf_content.f(true);

        xf_content.setAutoLoadMore(true);
        xf_content.setMoveForHorizontal(true);

        rc_content.setLayoutManager(new LinearLayoutManager(mContext));
        rc_content.setAdapter(tpid_hotAdapter);
        rc_content.setHasFixedSize(true);

        tpid_hotAdapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));
        xf_content.setCustomHeaderView(new XRefreshView_Header(ObjectUtils.resolveContext(mContext,this)));
        // The refresh header stays pinned for 500 ms after a refresh ends.
        xf_content.setPinnedTime(500);
    }

    @Override
    protected void initEvent() {
        //刷新和加载更多
        xf_content.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a(boolean isRefresh) {
                super.a(isRefresh);
                //banner重新恢复播放
                setBannerPlaying(true);

                //刷新Banner和内容
                currentPage = 1;
                //刷新Banner
                mPresenter.loadHot();
                //刷新列表
                mPresenter.loadPosNews(currentPage, posid);
            }

            @Override
            public void b(boolean isLoadMore) {
                super.b(isLoadMore);
                // The counter is advanced before the request, so successive load-mores ask for
                // pages 2, 3 and so on.
                currentPage++;
                //发送加载更多的请求
                mPresenter.loadPosNews(currentPage, posid);
            }
        });

        //设置Item的点击跳转事件
        tpid_hotAdapter.setOnItemClickListener(new Tpid_MainAdapter.MainItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                // The clicked object is cast to PosNews.ListBean, and any other type would throw
                // ClassCastException.
                openItem(position, (PosNews.ListBean) o);
            }

            public void openItem(int position, PosNews.ListBean ListBean) {
                baseRouterPresenter.dispatch(ListBean.getUrl_router(), ListBean.getModelid(), ListBean.getContentid(),ListBean.getStatus(),ListBean.getVideoend_id());
            }
        });

        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    /**
     * 绑定数据
     *
     * @param hot 新的数据
     */
    public void bindHot(Hot hot) {
        // Stored so that the marquee click handler reads whatever Hot was bound most recently.
        this.hot = hot;
        //1.直播Banner
        //1.1 绑定跑马灯
        Hot_Live bannerData = hot.getLive();
        StringBuilder builder = new StringBuilder();
        for (Hot_Live_List live_list : bannerData.getList()) {
            builder.append(live_list.getTitle());
            builder.append("   ");
        }
        // The joined titles, each followed by three spaces, are repeated three times to make a
        // longer scrolling line. For example, titles A and B give "A   B   A   B   A   B   ". An
        // empty live list gives empty text.
        String tv_content = builder.toString() + builder.toString() + builder.toString();
        tv_banner.setText(tv_content);
        // A TextView with marquee ellipsizing only scrolls while it is selected.
        tv_banner.setSelected(true);

        //1.2 绑定banner
        bannerAdapter = new PaddingBannerAdapter(rp_banner, hot);
        rp_banner.setAdapter(bannerAdapter);
        setBannerPlaying(false);

        //刷新列表
        tpid_hotAdapter.notifyDataSetChanged();

        //热点影评
        hotFilmBannerAdapter = new HotFilmBannerAdapter(ObjectUtils.resolveContext(mContext,this), hot.getFilm());
        // Both banner adapters exist only after this point, so bindBannerListeners has to run
        // afterwards to set its listeners on them.
        vp_hotfilm.setAdapter(hotFilmBannerAdapter);

        //添加banner监听事件
        bindBannerListeners(hot);
    }

    /**
     * 添加新的内容
     *
     * @param posNews 新的内容
     */
    public void appendNews(PosNews posNews) {
        // Replaces all rows with the page's list and turns load-more back on, which fits page 1
        // after a refresh.
        tpid_hotAdapter.setData(posNews.getList());
        xf_content.e();
        xf_content.setLoadComplete(false);
    }

    /**
     * 刷新新的数据
     *
     * @param posNews 新的内容
     */
    public void refreshNews(PosNews posNews) {
        // Adds the page's rows after the existing ones, which fits pages after the first.
        tpid_hotAdapter.addData(posNews.getList());
        xf_content.f();
    }

    /**
     * 加载完全部的条目
     */
    public void completeLoadAll() {
        xf_content.f();
        // Marks the list as fully loaded, so load-more stays off until appendNews clears the flag.
        xf_content.setLoadComplete(true);
    }

    public void bindBannerListeners(Hot hot) {
        //直播banner点击播放最新的live进行播放
        tv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads the hot field when clicked. If no Hot has been bound or it has
                // no live entries, a retry-later toast is shown; otherwise the first live entry is
                // opened.
                if (Tpid_HotView.this.hot == null || Tpid_HotView.this.hot.getLive().getList().isEmpty()) {
                    ToastUtils.showShortToast(R.string.retry_latter);
                } else {
                    Hot_Live_List list = Tpid_HotView.this.hot.getLive().getList().get(0);
                    baseRouterPresenter.dispatch(list.getUrl_router(), list.getModelid(), list.getContentid(),list.getStatus(),list.getVideoend_id());
                }
            }
        });

        // Live banner clicks come back to this view's onItemClick(int, Object).
        bannerAdapter.setOnItemClickListener(this);

        hotFilmBannerAdapter.setOnItemClickListener(new HotFilmBannerAdapter.OnHotFilmBannerItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                openItem(position, (FilmReview.FilmBean.ListBean) o);
            }

            public void openItem(int position, FilmReview.FilmBean.ListBean list) {
               // Hot-review items are routed by url_router, modelid and contentid, with empty
               // strings passed for status and videoend_id.
               baseRouterPresenter.dispatch(list.getUrl_router(),list.getModelid(),list.getContentid(),"","");
            }

            @Override
            public void onMoreClick() {
                HotFilmActivity.start(ObjectUtils.resolveContext(mContext, Tpid_HotView.this));
            }
        });
    }

    /**
     * 恢复Banner的自动播放
     *
     * @param isPlaying 未使用，始终恢复播放
     */
    public void setBannerPlaying(boolean isPlaying) {
        rp_banner.a();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_error_root:
                //发送网络请求
                showLoading();
                // The retry asks only for the current list page with posid, and the Hot header
                // data is not reloaded.
                mPresenter.loadPosNews(currentPage, posid);
                break;
        }
    }

    @Override
    public void onItemClick(int pos, Object object) {
        // The clicked object is cast to Hot_List, and any other type would throw
        // ClassCastException.
        openHotItem(pos, (Hot_List) object);
    }

    public void openHotItem(int pos, Hot_List hot_list) {
        int modelid = hot_list.getModelid();
        String contentid = hot_list.getContentid();
        baseRouterPresenter.dispatch(hot_list.getUrl_router(), modelid, contentid,hot_list.getStatus(),hot_list.getVideoend_id());
    }

    //接受事件,滑动到顶部
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollToHeap(ScrollToHeap heap) {
        // EventBus delivers this on the main thread. The null check covers an event that arrives
        // before initView has set rc_content.
        if (rc_content != null) {
            rc_content.smoothScrollToPosition(0);
        }
    }
}
