/*
 * Shows one week's programme schedule. newInstance stores a ShowList.WeeklistBean in the arguments
 * under "data", and initView reads it back, labels the week with a dashed suffix and passes the
 * bean to a CCTV6PageView. The parent can push new week data through updateWeek or updateWeekPage,
 * and becoming visible makes the page reload its week list. The fragment stays subscribed to
 * EventBus from onCreate to onDestroy and relays playback events to the page view on the main
 * thread. Each relay is dropped while that view has not been created yet.
 */
package fenrelin.com.cctv6.ui.fragments.cctv6;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseFragment;
import fenrelin.com.cctv6.model.bean.cctv6.ShowList;
import fenrelin.com.cctv6.model.event_bean.CCTVChangeUiWhenPlayLive;
import fenrelin.com.cctv6.model.event_bean.CCTVCleanList;
import fenrelin.com.cctv6.model.event_bean.CCTVPlayComplete;
import fenrelin.com.cctv6.model.event_bean.CCTVPlayUrl;
import fenrelin.com.cctv6.ui.presenter.index.CCTV6TabPresenter;
import fenrelin.com.cctv6.ui.views.cctv6.CCTV6PageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CCTV6PagerFragment extends BaseFragment<CCTV6TabPresenter> {
    TextView textView;
    CCTV6PageView pageView;

    /**
     * Packing the bean into arguments lets the system recreate the fragment with the same week.
     */
    public static CCTV6PagerFragment newInstance(ShowList.WeeklistBean bean) {

        CCTV6PagerFragment fragment = new CCTV6PagerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_cctv6_pager;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView(View view) {
        Bundle arguments = getArguments();
        // Fails with a NullPointerException if the fragment was created without newInstance,
        // because getArguments() is then null.
        ShowList.WeeklistBean data = arguments.getParcelable("data");
        textView = view.findViewById(R.id.textview);
        pageView = view.findViewById(R.id.cctv6_page);
        textView.setText(data.getWeek() + "-----");
        pageView.setData(data);
    }

    public void updateWeek(ShowList.WeeklistBean data) {
        // Before initView, pageView is null, so an early update is discarded rather than queued.
        if (pageView != null && data != null) {
            pageView.updateWeeklist(data);
        }
    }

    public void updateWeekPage(ShowList.WeeklistBean data) {
        if (pageView != null && data != null) {
            pageView.setWeeklistBean(data);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view exists, so the reload runs only once
        // pageView is set.
        if (isVisibleToUser) {
            if (pageView != null) {
                pageView.reloadWeeklist();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Media", "onCreate");
        // Registration spans the whole object lifetime, which is longer than the view's, so every
        // handler checks pageView before using it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Media", "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void playComplete(CCTVPlayComplete event) {
        if (event != null && pageView != null) {
            pageView.onPlayComplete(event);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void playChange(CCTVPlayUrl event) {
        if (event != null && pageView != null) {
            // The new play id is handed to the page view, which decides whether its selection must
            // reset.
            pageView.resetIfChanged(event.playId);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void cleanPlayList(CCTVCleanList event) {
        if (event != null && pageView != null) {
            pageView.resetSelection();
        }
    }

    /**
     * This overloads the name of the handler above; EventBus picks subscribers by parameter type,
     * so both receive their own event.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void cleanPlayList(CCTVChangeUiWhenPlayLive event) {
        if (event != null && pageView != null) {
            pageView.clearAdapter();
        }
    }
}
