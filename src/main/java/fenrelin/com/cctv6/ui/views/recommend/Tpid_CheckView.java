/*
 * Shows a paged news feed in a vertical list under pull-to-refresh, with a rotating banner placed
 * as the list's header row. A pull resets the page to 1 and asks PosNewsPresenter for both the
 * news page and the banner pictures; loading more advances the page and asks for the news page
 * only. The presenter answers through showHotList, which replaces the list, appendHotList,
 * onNoMoreData, setBannerPics or showError. Taps on list rows and on banner slides both go to
 * ActionRouter.dispatch, and a ScrollToHeap event delivered on the main thread scrolls the list
 * back to the top.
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
import fenrelin.com.cctv6.ui.presenter.ActionRouter;
import fenrelin.com.cctv6.ui.presenter.recommend.PosNewsPresenter;
import fenrelin.com.cctv6.ui.views.contract.FeedView;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tpid_CheckView extends RootView<PosNewsPresenter> implements View.OnClickListener, FeedView, BannerAdapter.BannerClickListener {
    private XRefreshView xf_content;
    private RecyclerView rc_content;
    private View rl_loading_root;
    private View rl_error_root;
    private TextView tv_error_message;
    private ImageView iv_error;
    /**
     * Sent with every presenter request; nothing in this class assigns it after it is initialized.
     */
    private String posid = "";
    /**
     * One-based page counter. A pull sets it to 1, loading more raises it before the request, so
     * the first load-more asks for page 2, and an error retry reuses whatever value it holds at
     * that moment.
     */
    private int currentPage = 1;
    private Tpid_MainAdapter tpid_hotAdapter;

    /**
     * Created in setPresenter, so taps on rows or banner slides depend on setPresenter having run
     * first.
     */
    private ActionRouter baseRouterPresenter;

    private RollPagerView rp_banner;
    private BannerAdapter bannerAdapter;
    private View headerView;

    public Tpid_CheckView(Context context) {
        super(context);
    }

    public Tpid_CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(Object mPresenter) {
        // The parameter is typed as Object and cast here, so passing anything other than a
        // PosNewsPresenter throws ClassCastException.
        this.mPresenter = (PosNewsPresenter) mPresenter;
        baseRouterPresenter = new ActionRouter(this);
    }

    @Override
    public void showError(ApiException e, String errorMsg) {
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
        inflate(mContext, R.layout.fragment_tpid_check_view, this);

    }

    @Override
    protected void initView() {
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        tpid_hotAdapter= new Tpid_MainAdapter(mContext);

        xf_content.setPullRefreshEnable(true);
        xf_content.setMoveForHorizontal(true);
        xf_content.setAutoLoadMore(true);
        // The adapter inflates the banner layout as its header row and returns that view, which is
        // why rp_banner is found inside headerView rather than in this view.
        headerView= tpid_hotAdapter.setHeaderView(R.layout.head_tpid_star_fragment,rc_content);
        rp_banner=(RollPagerView)headerView.findViewById(R.id.rp_banner);
        rp_banner.setHintView(null);
        rc_content.setLayoutManager(new LinearLayoutManager(mContext));
        rc_content.setAdapter(tpid_hotAdapter);
        rc_content.setHasFixedSize(true);
        tpid_hotAdapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));
        xf_content.setCustomHeaderView(new XRefreshView_Header(ObjectUtils.resolveContext(mContext, this)));
        xf_content.setPinnedTime(500);
    }

    @Override
    protected void initEvent() {
        xf_content.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Only a pull reloads the banner; loading more fetches news alone.
                currentPage = 1;
                mPresenter.loadPosNews(currentPage, posid);
                mPresenter.loadStarPic(posid);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The counter goes up before the request is sent, so after 1, 2 and then a third
                // load-more, page 4 is requested.
                currentPage++;
                mPresenter.loadPosNews(currentPage, posid);
            }
        });
        tpid_hotAdapter.setOnItemClickListener(new Tpid_MainAdapter.MainItemClickListener() {
            @Override
            public void onItemClick(int i, PosNews.ListBean o) {
                routeItemClick(i, o);
            }

            public void routeItemClick(int i, PosNews.ListBean bean) {
                // Forwards the row's router url, model id, content id, status and video end id to
                // the router, which chooses the destination.
                baseRouterPresenter.dispatch(bean.getUrl_router(), bean.getModelid(), bean.getContentid(), bean.getStatus(), bean.getVideoend_id());

            }
        });
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    public void showHotList(PosNews hotList) {
        tpid_hotAdapter.setData(hotList.getList());
        xf_content.stopRefresh();
        // Clearing the complete flag lets load-more work again after an earlier onNoMoreData.
        xf_content.setLoadComplete(false);    //重置foot的状态
    }

    public void appendHotList(PosNews moreNewsList) {
        // Appends the page's rows and stops the footer animation, but leaves the complete flag as
        // it is.
        tpid_hotAdapter.addData(moreNewsList.getList());
        xf_content.stopLoadMore();
    }

    public void onNoMoreData() {
        xf_content.stopLoadMore();
        // Marks the footer complete, and it stays complete until showHotList clears the flag on
        // the next full load.
        xf_content.setLoadComplete(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_error_root:
            case R.id.iv_error:
                // Shows the loading panel and requests the page at the current counter; the banner
                // is not requested again on this path.
                showLoading();
                mPresenter.loadPosNews(currentPage, posid);
                break;
        }
    }

    @Override
    public void onItemClick(int i, Hot_List o) {
        onHotItemClick(i, o);
    }


    public void setBannerPics(StarPic starPic) {
        // Copies each StarPic entry field by field into a new Hot_List inside a fresh Hot, then
        // builds a new BannerAdapter that replaces the previous one on every call.
        // notifyDataSetChanged is called on the list adapter so the header row containing the
        // banner is rebound.
        Hot hot=new Hot();
        List<Hot_List> lists=new ArrayList<>();
        for(StarPic.ListBean bean:starPic.getList()){
            Hot_List hot_list=new Hot_List();
            hot_list.setContentid(bean.getContentid());
            hot_list.setModelid(bean.getModelid());
            hot_list.setDuration(bean.getDuration());
            hot_list.setCreate_time(bean.getCreate_time());
            hot_list.setDate(bean.getDate());
            hot_list.setDuration(bean.getDuration());
            hot_list.setDes(bean.getDes());
            hot_list.setThumb(bean.getThumb());
            hot_list.setTitle(bean.getTitle());
            lists.add(hot_list);
        }
        hot.setList(lists);
        bannerAdapter=new BannerAdapter(rp_banner,hot,false);
        rp_banner.setAdapter(bannerAdapter);
        bannerAdapter.setOnItemClickListener(this);
        tpid_hotAdapter.notifyDataSetChanged();
    }

    public void onHotItemClick(int position, Hot_List bean) {
        // Reads the ids from the banner item and routes exactly as a list row does.
        int modelId=bean.getModelid();
        String contentId=bean.getContentid();
        baseRouterPresenter.dispatch(bean.getUrl_router(), modelId, contentId, bean.getStatus(), bean.getVideoend_id());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollToHeap(ScrollToHeap scrollToHeap) {
        // Guarded because the event can arrive before initView has assigned rc_content.
        if(rc_content!=null){
            rc_content.smoothScrollToPosition(0);
        }
    }
}
