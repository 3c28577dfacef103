/*
 * Shows the review page of the recommend tab. It is a pull-to-refresh RecyclerView whose adapter
 * header holds three parts: a special-column pager, a rolling comment banner and a hot-review
 * pager. A paged news list follows the header. initView creates the views and the adapter, so it
 * must run before initEvent, bindReview or any list method uses them. A pull-to-refresh resets
 * currentPage to 1 and asks the presenter for the banner data and for page 1, and a load-more asks
 * for the next page. bindReview, appendList, refreshList and completeLoadAll put the loaded data
 * into the header and the list and settle the refresh control, and item clicks go either to
 * ActionRouter or straight to a film activity.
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
import com.jude.rollviewpager.RollPagerView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.recommend.FilmReview;
import fenrelin.com.cctv6.model.bean.recommend.PosNews;
import fenrelin.com.cctv6.model.event_bean.ScrollToHeap;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.views.contract.BannerView;
import fenrelin.com.cctv6.ui.activitys.FilmDetailActivity;
import fenrelin.com.cctv6.ui.activitys.FilmReviewActivity;
import fenrelin.com.cctv6.ui.activitys.HotFilmActivity;
import fenrelin.com.cctv6.ui.adapters.BannerCommentAdapter;
import fenrelin.com.cctv6.ui.adapters.HotFilmBannerAdapter;
import fenrelin.com.cctv6.ui.adapters.SpecialColumnBannerAdapter;
import fenrelin.com.cctv6.ui.adapters.Tpid_MainAdapter;
import fenrelin.com.cctv6.ui.presenter.ActionRouter;
import fenrelin.com.cctv6.ui.presenter.recommend.FilmReviewPresenter;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拓品时间—推荐
 */

public class Tpid_CommentView extends RootView<FilmReviewPresenter> implements View.OnClickListener, BannerView, BannerCommentAdapter.CommentBannerClickListener {
    /**
     * showLoading, showError and showContent switch between this loading panel, the error panel
     * and xf_content, so that only one of the three is visible.
     */
    private View rl_loading_root;     //加载界面
    private View rl_error_root;       //失败界面


    private TextView tv_error_message;  //失败提示文字
    private ImageView iv_error;

    private XRefreshView xf_content;
    private RecyclerView rc_content;

    private ViewPager vp_special_column;    //特色栏目
    private RollPagerView rp_banner_comment;//评论banner
    private ViewPager vp_hotfilm;           //热点影评

    private Tpid_MainAdapter tpid_commentAdapter;
    private BannerCommentAdapter bannerAdapter;
    private SpecialColumnBannerAdapter specialColumnBannerAdapter;
    private HotFilmBannerAdapter hotFilmBannerAdapter;

    private View headerView;

    /**
     * This is the 1-based page of the news list that was last requested. Refresh resets it to 1,
     * load-more increments it before requesting, and the error retry requests it again. For
     * example, after two load-mores it is 3, and tapping the error panel after a failure asks for
     * page 3 again.
     */
    private int currentPage = 1;

    /**
     * Created in setPresenter with this view. It turns an item's url_router, modelid, contentid,
     * status and videoend_id into navigation.
     */
    private ActionRouter baseRouterPresenter;

    public Tpid_CommentView(Context context) {
        super(context);
    }

    public Tpid_CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(Object mPresenter) {
        // The cast throws ClassCastException for anything other than a FilmReviewPresenter. The
        // refresh and click listeners set up in initEvent use both mPresenter and
        // baseRouterPresenter, so this must run before the user can trigger them.
        this.mPresenter = (FilmReviewPresenter) mPresenter;
        baseRouterPresenter = new ActionRouter(this);
    }

    @Override
    public void showError(ApiException exception, String message) {
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(VISIBLE);
        rl_loading_root.setVisibility(GONE);

        // Both the load-more and the refresh indicators are stopped, because the failed request
        // may have come from either gesture.
        xf_content.stopLoadMore();
        xf_content.stopRefresh();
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
        // Only views that are not already in their target state are changed.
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
        inflate(mContext, R.layout.fragment_tpid_comment_view, this);
    }

    @Override
    protected void initView() {
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);

        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        xf_content.setPullRefreshEnable(true);

        xf_content.setAutoLoadMore(true);
        // Refresh and automatic load-more are turned on, and horizontal moves are allowed because
        // the header holds swipeable pagers.
        xf_content.setMoveForHorizontal(true);

        tpid_commentAdapter = new Tpid_MainAdapter(ObjectUtils.resolveContext(mContext, this));
        // The adapter inflates the header layout against rc_content, so the header's pagers and
        // banner are looked up on headerView rather than on this view.
        headerView = tpid_commentAdapter.setHeaderView(R.layout.head_fragment_tpid_comment, rc_content);
        //绑定头部
        vp_special_column = (ViewPager) headerView.findViewById(R.id.vp_special_column);
        rp_banner_comment = (RollPagerView) headerView.findViewById(R.id.rp_banner_comment);
        rp_banner_comment.setHintView(null);
        vp_hotfilm = (ViewPager) headerView.findViewById(R.id.vp_hotfilm);
        rc_content.setLayoutManager(new LinearLayoutManager(ObjectUtils.resolveContext(mContext, this)));
        rc_content.setAdapter(tpid_commentAdapter);

        tpid_commentAdapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));
        xf_content.setCustomHeaderView(new XRefreshView_Header(ObjectUtils.resolveContext(mContext,this)));

        rc_content.setHasFixedSize(true);
        // The refresh header stays pinned for 500 ms after a refresh ends.
        xf_content.setPinnedTime(500);
    }

    @Override
    protected void initEvent() {
        xf_content.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isRefresh) {
                super.onRefresh(isRefresh);

                // A refresh resumes the comment banner, which bindReview pauses right after
                // binding it.
                setBannerPlaying(true);

                currentPage = 1;
                //更新数据
                //影评刷新
                mPresenter.loadFilmReview();
                //刷新一系列东西
                mPresenter.loadFilmReviewPage(currentPage);

                // Clearing the load-complete flag lets load-more run again after completeLoadAll
                // has switched it off.
                xf_content.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isLoadMore) {
                super.onLoadMore(isLoadMore);
                // The counter is advanced before the request, so successive load-mores ask for
                // pages 2, 3, 4 and so on.
                currentPage++;
                //发送加载更多的请求
                mPresenter.loadFilmReviewPage(currentPage);
            }
        });

        tpid_commentAdapter.setOnItemClickListener(new Tpid_MainAdapter.MainItemClickListener() {
            @Override
            public void onItemClick(int position, PosNews.ListBean o) {
                openItem(position, o);
            }

            public void openItem(int position, PosNews.ListBean ListBean) {
                // The list item's routing fields go unchanged to ActionRouter, which decides where
                // to navigate.
                baseRouterPresenter.dispatch(ListBean.getUrl_router(), ListBean.getModelid(), ListBean.getContentid(),ListBean.getStatus(),ListBean.getVideoend_id());
            }
        });

        // Tapping either the error image or the error panel retries through onClick.
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }


    /**
     * 绑定Banner适配器的Item的点击事件
     */
    private void bindBannerListeners() {
        // The listeners are set on hotFilmBannerAdapter and specialColumnBannerAdapter, so this
        // must run after bindReview has created both adapters, or these calls hit null fields. A
        // hot-review item opens FilmDetailActivity by its contentid, and the more button opens
        // HotFilmActivity.
        hotFilmBannerAdapter.setOnItemClickListener(new HotFilmBannerAdapter.OnHotFilmBannerItemClickListener() {
            @Override
            public void onItemClick(int position, FilmReview.FilmBean.ListBean o) {
                openItem(position, o);
            }

            public void openItem(int position, FilmReview.FilmBean.ListBean list) {
                FilmDetailActivity.start(ObjectUtils.resolveContext(mContext,
                        Tpid_CommentView.this), list.getContentid());
            }

            @Override
            public void onMoreClick() {
                HotFilmActivity.start(ObjectUtils.resolveContext(mContext, Tpid_CommentView.this));
            }
        });

        specialColumnBannerAdapter.setOnItemClickListener(new SpecialColumnBannerAdapter.BannerItemClickListener() {
            @Override
            public void onItemClick(int position, FilmReview.CatListBean o) {
                openItem(position, o);
            }

            public void openItem(int position, FilmReview.CatListBean list) {
                // A special-column item opens FilmReviewActivity with its catid and catname.
                FilmReviewActivity.start(ObjectUtils.resolveContext(mContext,
                        Tpid_CommentView.this), list.getCatid()
                        , list.getCatname());
            }
        });
    }

    /**
     * 绑定影评Banner
     *
     * @param bannerData 数据
     */
    public void bindReview(FilmReview bannerData) {
        //1.特色栏目
        specialColumnBannerAdapter = new SpecialColumnBannerAdapter(ObjectUtils.resolveContext(mContext,
                this), bannerData.getCat_list());
        // Each call replaces all three header adapters with new ones built from bannerData, so
        // pages from an earlier load are dropped.
        vp_special_column.setAdapter(specialColumnBannerAdapter);


        //2.热点影评banner
        hotFilmBannerAdapter = new HotFilmBannerAdapter(ObjectUtils.resolveContext(mContext,this), bannerData.getFilm());
        vp_hotfilm.setAdapter(hotFilmBannerAdapter);

        //3.Banner评论
        bannerAdapter = new BannerCommentAdapter(rp_banner_comment, bannerData.getList());
        rp_banner_comment.setAdapter(bannerAdapter);
        // Comment banner clicks come back to this view's onItemClick(int, FilmReview.ListBeanX).
        bannerAdapter.setOnItemClickListener(this);
        // The rolling comment banner is paused once it is bound, and the next pull-to-refresh
        // resumes it.
        setBannerPlaying(false);

        //添加banner适配器的点击事件
        bindBannerListeners();
    }

    /**
     * 刷新列表
     *
     * @param list 新的数据
     */
    public void refreshList(List<PosNews.ListBean> list) {
        // Adds the rows after the existing ones and ends load-more, which fits pages after the
        // first.
        tpid_commentAdapter.addData(list);
        xf_content.stopLoadMore();
    }

    /**
     * 加载完全部的条目
     */
    public void completeLoadAll() {
        xf_content.stopLoadMore();
        // Marks the list as fully loaded, so load-more stays off until onRefresh or appendList
        // clears the flag.
        xf_content.setLoadComplete(true);
    }

    /**
     * 添加List
     *
     * @param list 新的条目
     */
    public void appendList(List<PosNews.ListBean> list) {
        // Replaces all rows with list, ends the refresh and turns load-more back on, which fits
        // page 1 after a refresh.
        tpid_commentAdapter.setData(list);
        xf_content.stopRefresh();
        xf_content.setLoadComplete(false);
    }

    /**
     * 设置Banner的播放状态
     *
     * @param isPlaying true为播放，false为关闭
     */
    public void setBannerPlaying(boolean isPlaying) {
        // true resumes the rolling comment banner and false pauses it.
        if (isPlaying) {
            rp_banner_comment.resume();
        } else {
            rp_banner_comment.pause();
        }
    }

    @Override
    public void onClick(View v) {
        // The error panel and its image are handled alike. Retry requests the current list page only, not the
        // banner data.
        switch (v.getId()) {
            case R.id.iv_error:
            case R.id.rl_error_root:
                showLoading();
                mPresenter.loadFilmReviewPage(currentPage);
                break;
        }
    }

    @Override
    public void onItemClick(int pos, FilmReview.ListBeanX object) {
        openListItem(pos, object);
    }

    public void openListItem(int pos, FilmReview.ListBeanX ListBean) {
        int modelid = ListBean.getModelid();
        String contentid = ListBean.getContentid();
        // A comment-banner item is routed by the same fields as a list item.
        baseRouterPresenter.dispatch(ListBean.getUrl_router(), modelid, contentid,ListBean.getStatus(),ListBean.getVideoend_id());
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
