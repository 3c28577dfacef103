/*
 * Lists live items page by page under a SmartRefreshLayout through LiveItemPresenter. Its
 * callbacks replace the data (onLiveLoaded), append it (onLiveSelected), end paging (onNoMoreData)
 * or report failures (onResult with a type), and switch between the loading, error and content
 * views. lazyFetchData shows loading and starts an automatic refresh that loads page 1. An appoint
 * tap needs a stored user detail, otherwise a login dialog opens. Without a stored token it binds
 * PushCheckService, which answers through onResult(boolean, String, int); with a token it calls
 * the presenter directly. videoId and position carry the pending item from the tap to
 * onServiceConnected.
 */
package fenrelin.com.cctv6.ui.fragments.live;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.base.BaseThemeFragment;
import fenrelin.com.cctv6.model.bean.live.LiveItem;
import fenrelin.com.cctv6.service.PushCheckService;
import fenrelin.com.cctv6.ui.contract.live.LiveContract;
import fenrelin.com.cctv6.ui.activitys.LiveRoomActivity;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.adapters.LiveHomeAdapter;
import fenrelin.com.cctv6.ui.presenter.live.LiveItemPresenter;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.WrapContentLinearLayoutManager;
import fenrelin.com.cctv6.widget.dialog.LiveLoginDialog;
import fenrelin.com.cctv6.widget.smartrefreshlayout.RefreshLayoutHelper;

public class LiveHomeFragment extends BaseThemeFragment<BasePresenter> implements View.OnClickListener, PushCheckService.CheckTokenResult, LiveContract.LiveViewCallback {

    private TextView tv_title_text;
    private View rl_loading_root;
    private View rl_error_root;
    private TextView tv_error_message;
    private ImageView iv_error;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rc_content;
    private LiveHomeAdapter liveAdapter;
    /**
     * Page counter, counted from 1. Refresh and retry reset it, load-more increments it, and a
     * failure with data on screen decrements it.
     */
    private int currentPage = 1;
    private Dialog dialog = null;
    private LiveLoginDialog liveLoginDialog = null;


    private LiveItem.DatalistBean currentBean = null;
    private PushCheckService bindPushService = null;
    /**
     * True only when PushCheckService.bind reported a bind. unbindPushService clears it.
     */
    private boolean shouldUnbind = false;
    /**
     * The pending item for onServiceConnected. A position of -1 means no item, and
     * onResult(boolean, String, int) then skips the presenter.
     */
    private String videoId = "";
    private int position = -1;


    /**
     * Once connected, the service gets this fragment as its result callback along with the pending
     * item. The answer arrives in onResult(boolean, String, int).
     */
    private ServiceConnection pushConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PushCheckService.PushCheckBinder binder = (PushCheckService.PushCheckBinder) service;
            // Keeping the service lets later taps call setCheckInfo directly instead of binding
            // again.
            bindPushService = binder.getService();
            bindPushService.setCheckTokenResult(LiveHomeFragment.this);
            bindPushService.setCheckInfo(videoId, position, "type_other");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    public static LiveHomeFragment newInstance() {
        return new LiveHomeFragment();
    }

    @Override
    protected int getTopViewId() {
        return R.id.tv_title_text;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_live_home;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        tv_title_text.setText(R.string.live);
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = findViewById(R.id.tv_error_message);
        iv_error = findViewById(R.id.iv_error);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        liveAdapter = new LiveHomeAdapter(mContext);
        RefreshLayoutHelper.setupRefresh(refreshLayout, getContext());
        rc_content.setHasFixedSize(true);
        rc_content.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        rc_content.setAdapter(liveAdapter);
    }

    protected LiveItemPresenter createPresenter() {
        return new LiveItemPresenter();
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the request. A type 0 failure in onResult moves it back when
                // the list already has data.
                currentPage = currentPage + 1;
                ((LiveItemPresenter) mPresenter).loadLiveItems(currentPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Page 1 is requested, and onLiveLoaded replaces all adapter data with the answer.
                currentPage = 1;
                ((LiveItemPresenter) mPresenter).loadLiveItems(currentPage);
            }
        });

        liveAdapter.setOnItemClickListener(new LiveHomeAdapter.HomeItemClickListener() {
            @Override
            public void onBannerClicked(LiveItem.DatalistBean.ListBean bean, int position) {
                LiveRoomActivity.startLive(getContext(), bean.getLive_id());
            }

            @Override
            public void onAppointClicked(LiveItem.DatalistBean.ListBean bean, int position) {

                // onError marks a failed item with status "4", so later taps on that item are
                // ignored.
                if (bean.getStatus().equals("4")) {
                    return;
                }

                if (PreferenceUtil.getUserDetail() == null) {
                    showLoginDialog();
                } else {
                    // No stored token: the token must be checked through the service first. A
                    // stored token goes straight to the presenter.
                    if (TextUtils.isEmpty(PreferenceUtil.getString("token", ""))) {
                        // The first tap binds, and the item is kept for onServiceConnected. Once
                        // the service is connected, taps hand it the item directly.
                        if (bindPushService == null) {
                            shouldUnbind = PushCheckService.bind(mContext, pushConnection);
                            videoId = bean.getLive_id();
                            LiveHomeFragment.this.position = position;
                        } else {
                            bindPushService.setCheckInfo(bean.getLive_id(), position, "type_other");
                        }
                    } else {
                        ((LiveItemPresenter) mPresenter).onResult(bean.getLive_id(), position);
                    }
                }
            }

            @Override
            public void onItemClicked(LiveItem.DatalistBean.ListBean bean) {
                // A replay needs a non-null, non-empty videoend id; otherwise a toast is shown.
                if (bean.getVideoend_id() != null && !bean.getVideoend_id().equals("")) {
                    LiveRoomActivity.startReplay(getContext(), bean.getVideoend_id());
                } else {
                    ToastUtils.showShortToast(R.string.no_video_end);
                }


            }
        });

        // Both the error image and the whole error area act as retry.
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 加载错误提示页 - 重新加载
            case R.id.rl_error_root:
            case R.id.iv_error:
                // Retry shows the loading view and requests page 1 directly, not through
                // autoRefresh.
                showLoading();
                //页面第一次加载或者加载错误时为1
                currentPage = 1;
                ((LiveItemPresenter) mPresenter).loadLiveItems(currentPage);
                break;
        }
    }


    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        showLoading();
        // finishRefresh starts an automatic refresh, whose onRefresh callback requests page 1.
        finishRefresh();
    }


    public void finishRefresh() {
        refreshLayout.autoRefresh();
    }


    @Override
    public void onLiveLoaded(LiveItem item) {
        // The content view is shown before the data is set, which also hides the loading and error
        // views left by the first load or a retry.
        showContent();
        liveAdapter.setDatas(item.getDatalist());
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLiveSelected(LiveItem item) {
        liveAdapter.addDatas(item.getDatalist());
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Marks the failed item inside the first entry whose style is "201" and redraws that entry's
     * row. For example, when that entry is third, currentAdapterIndex is 2. The position is an
     * index into that entry's own list.
     */
    @Override
    public void onError(String s, int position) {
        ToastUtils.showShortToast(s);
        int currentAdapterIndex = 0;
        for (LiveItem.DatalistBean datalistBean : liveAdapter.getDatas()) {
            if (datalistBean.getStyle().equals("201")) {
                LiveItem.DatalistBean.ListBean listBean = liveAdapter.getDatas().get(currentAdapterIndex).getList().get(position);
                listBean.setStatus("4");
                break;
            }
            currentAdapterIndex = currentAdapterIndex + 1;
        }
        liveAdapter.notifyItemChanged(currentAdapterIndex);
    }


    @Override
    public void onResult(String result, int type) {
        // Type 0 is a load failure: both animations stop. With no data on screen, the full error
        // view replaces the list. With data, the list stays, a toast appears and the page rolls
        // back, so 3 failing returns to 2 and the next load-more asks for 3 again. Type 1 only
        // shows a toast, and other types are ignored.
        switch (type) {
            case 0:
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (liveAdapter.getDatas() == null || liveAdapter.getDatas().size() <= 0) {
                    refreshLayout.setVisibility(View.GONE);
                    rl_error_root.setVisibility(View.VISIBLE);
                    rl_loading_root.setVisibility(View.GONE);
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    tv_error_message.setText(result);
                    ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
                } else {
                    if (currentPage > 1) currentPage = currentPage - 1;
                    ToastUtils.showShortToast(result);
                }
                break;
            case 1:
                ToastUtils.showShortToast(result);
                break;
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onDestroy() {
        // Unbinds before the base teardown so the connection is released while mContext is still
        // set.
        unbindPushService();
        super.onDestroy();
    }

    private void unbindPushService() {
        try {
            // Only unbinds a bind this fragment made. Clearing shouldUnbind makes a second call,
            // for example onDestroy after onResult(boolean, String, int), do nothing. Exceptions from
            // unbindService are printed, not thrown.
            if (shouldUnbind && pushConnection != null) {
                mContext.unbindService(pushConnection);
                shouldUnbind = false;
                bindPushService = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        refreshLayout.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.GONE);
        rl_loading_root.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        // Visibility changes only where the view is not already in the wanted state.
        if (refreshLayout.getVisibility() != View.VISIBLE) refreshLayout.setVisibility(View.VISIBLE);
        if (rl_error_root.getVisibility() != View.GONE) rl_error_root.setVisibility(View.GONE);
        if (rl_loading_root.getVisibility() != View.GONE) rl_loading_root.setVisibility(View.GONE);
    }


    private void showLoginDialog() {
        // The dialog is built once and reused on later taps.
        if (liveLoginDialog == null) {
            liveLoginDialog = new LiveLoginDialog(getContext());
            liveLoginDialog.setOnDialogClickListener(new LiveLoginDialog.OnDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    goToLogin();
                }

                @Override
                public void onNegativeClick() {
                    liveLoginDialog.dismiss();
                }
            });
        }
        liveLoginDialog.show();
    }

    private void goToLogin() {
        LoginActivity.start(getContext());
    }

    @Override
    public void onResult(boolean tokenable, String id, int position) {
        // The presenter is called only for a real pending item. Unbinding afterwards clears
        // bindPushService, so the next tap without a token binds again.
        if (position != -1 && mPresenter != null) {
            ((LiveItemPresenter) mPresenter).onResult(id, position);
        }
        unbindPushService();
    }
}
