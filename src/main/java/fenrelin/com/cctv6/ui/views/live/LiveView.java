/*
 * Shows the paged live list with pull-to-refresh and automatic load-more, switching among three
 * layers: the refresh list, a loading layout and an error layout. A refresh resets currentPage to
 * 1 and a load-more increments it; both ask LiveListPresenter for that page. The presenter answers
 * through showListData for a fresh page, appendListData for the next one, setNoMoreData at the
 * end, and showError or showContent. Item taps also go to the presenter, so setPresenter must be
 * called before any user action. While attached, the view listens on EventBus and scrolls back to
 * the top on a ScrollToHeap event.
 */
package fenrelin.com.cctv6.ui.views.live;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.mvp.contract.view.LiveListContract;
import fenrelin.com.cctv6.mvp.presenter.LiveListPresenter;
import fenrelin.com.cctv6.utils.ContextUtils;
import fenrelin.com.cctv6.utils.ImageUtils;
import fenrelin.com.cctv6.utils.ToastUtil;
import fenrelin.com.cctv6.model.bean.live.LiveItem;
import fenrelin.com.cctv6.model.event_bean.ScrollToHeap;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.adapters.LiveAdapter;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveView extends RootView<LiveListPresenter> implements View.OnClickListener, LiveListContract {

    private XRefreshView xf_content;
    private RecyclerView rc_content;
    private LiveAdapter liveAdapter;

    private View rl_loading_root, rl_error_root;//加载布局

    private TextView tv_error_message;
    private ImageView iv_error;

    /**
     * 1-based page number. Refresh sets it to 1, load-more increments it before requesting, and an
     * error retry reloads the same page. For example, after two load-mores it is 3, and if page 3
     * fails, tapping the error layout requests page 3 again.
     */
    private int currentPage = 1;

    private Dialog dialog = null;

    /**
     * Holds the item last passed to onItemClick.
     */
    private LiveItem.ListBean currentBean = null;

    public LiveView(Context context) {
        super(context);
    }

    public LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(LiveListPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * 显示错误信息
     */
    @Override
    public void showError(ApiException e, String msg) {
        // Hides the list and loading layouts and fills the error layout with the message and the
        // default logo.
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(VISIBLE);
        rl_loading_root.setVisibility(GONE);
        xf_content.f();
        xf_content.e();
        tv_error_message.setText(msg);
        ImageUtils.load(iv_error, R.mipmap.logo_default);
    }

    /**
     * 显示加载布局
     */
    @Override
    public void showLoading() {
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
        rl_loading_root.setVisibility(VISIBLE);
    }

    /**
     * 显示正常界面
     */
    @Override
    public void showContent() {
        // Visibility changes only where the current state differs.
        if (xf_content.getVisibility() != VISIBLE)
            xf_content.setVisibility(VISIBLE);
        if (rl_error_root.getVisibility() != GONE)
            rl_error_root.setVisibility(GONE);
        if (rl_loading_root.getVisibility() != GONE)
            rl_loading_root.setVisibility(GONE);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showTextToast(msg);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_live_view, this);
    }

    @Override
    protected void initView() {
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);

        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);

        liveAdapter = new LiveAdapter(mContext);

        xf_content.f(true);

        // Load-more fires automatically as the list nears its end, leading to onLoadMore.
        xf_content.setAutoLoadMore(true);
        rc_content.setHasFixedSize(true);
        rc_content.setLayoutManager(new LinearLayoutManager(ContextUtils.getActivity(mContext, this)));

        rc_content.setAdapter(liveAdapter);

        //自定义下拉刷新、上拉加载的视图
        liveAdapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));
        xf_content.setCustomHeaderView(new XRefreshView_Header(ContextUtils.getActivity(mContext, this)));
        xf_content.setPinnedTime(500);

    }

    @Override
    protected void initEvent() {
        xf_content.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Every pull-down starts again from page 1.
                currentPage = 1;
                mPresenter.loadLiveList(currentPage);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The page advances before the request, so a failed load leaves currentPage on the
                // page that failed.
                currentPage = currentPage + 1;
                mPresenter.loadLiveList(currentPage);
            }
        });
        liveAdapter.setOnItemClickListener(new LiveAdapter.LiveItemClickListener() {
            @Override
            public void onItemClick(int postion, Object object) {
                setCurrentBean(postion, (LiveItem.ListBean) object);
            }

            @Override
            public void onUnbeginClick(int position, LiveItem.ListBean bean) {
                ToastUtil.showToast(R.string.no_live);
            }

            @Override
            public void onPlaybackClick(int position, LiveItem.ListBean bean) {
                // Playback needs a non-null, non-empty video-end id, which is sent with the fixed
                // "Live/index" string. Otherwise only a toast is shown.
                if (bean.getVideoend_id() != null && !bean.getVideoend_id().equals("")) {
                    mPresenter.loadVideoEnd(bean.getVideoend_id(), "Live/index");
                } else {
                    ToastUtil.showToast(R.string.no_video_end);
                }
            }

            @Override
            public void onLiveClick(int position, LiveItem.ListBean bean) {
                // Live items load their detail by live id.
                mPresenter.loadLiveDetail(bean.getLive_id());
            }

            public void setCurrentBean(int postion, LiveItem.ListBean bean) {
                currentBean = bean;
            }
        });

        // Both the error image and the whole error layout retry the request.
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);

    }

    public void stopRefresh() {
        xf_content.d();
    }

    /**
     * 显示新数据
     */
    public void showListData(LiveItem model) {

        // Replaces the items. setLoadComplete(false) turns load-more back on after an earlier
        // setNoMoreData.
        liveAdapter.setItems(model.getList());
        xf_content.e();
        xf_content.setLoadComplete(false);
    }

    /**
     * 显示新数据
     */
    public void appendListData(LiveItem model) {
        liveAdapter.appendItems(model.getList());
        xf_content.f();
    }


    /**
     * 没有更多数据了
     */
    public void setNoMoreData() {
        xf_content.f();
        // Marks the list complete, so load-more stays off until showListData clears the flag.
        xf_content.setLoadComplete(true);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_error_root:
            case R.id.iv_error:
                // The loading layout covers the error layout while the current page is requested
                // again.
                showLoading();
                mPresenter.loadLiveList(currentPage);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the attach and detach pair, so the bus holds the view only while it
        // is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the scroll can run directly. The
     * null check covers events arriving before initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollToHeap(ScrollToHeap scrollToHeap) {
        if (rc_content != null)
            rc_content.smoothScrollToPosition(0);

    }
}
