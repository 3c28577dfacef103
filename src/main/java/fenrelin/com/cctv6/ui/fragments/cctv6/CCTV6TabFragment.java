/*
 * Hosts a CCTV6TabView. initView attaches a CCTV6TabPresenter to it, the base class's lazy fetch
 * asks it to load, visibility hints are forwarded to it, and its playback is stopped whenever the
 * fragment pauses.
 */
package fenrelin.com.cctv6.ui.fragments.cctv6;

import android.os.Bundle;
import android.view.View;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseFragment;
import fenrelin.com.cctv6.ui.presenter.index.CCTV6TabPresenter;
import fenrelin.com.cctv6.ui.views.cctv6.CCTV6TabView;
import fenrelin.com.cctv6.utils.Logger;

public class CCTV6TabFragment extends BaseFragment<CCTV6TabPresenter> {
    CCTV6TabView tabView;

    public static CCTV6TabFragment newInstance() {

        CCTV6TabFragment fragment = new CCTV6TabFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_cctv6_tab;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView(View view) {
        tabView = view.findViewById(R.id.cctv6_tab);
        // The presenter holds the view it drives, so the view must be found first.
        mPresenter = new CCTV6TabPresenter(tabView);
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        tabView.loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before initView cannot be forwarded; only a debug message is logged.
        if (tabView != null) {
            Logger.logDebug("CCTV6TabFragment " + isVisibleToUser);
            tabView.setUserVisibleHint(isVisibleToUser);
        } else {
            Logger.logDebug("cctv tab 是空的");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping playback here means nothing keeps playing once the fragment leaves the
        // foreground.
        tabView.stopPlay();
    }
}
