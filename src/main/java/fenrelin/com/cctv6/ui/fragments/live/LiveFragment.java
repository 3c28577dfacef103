/*
 * Shows the live list screen. It inflates fragment_live and hands the LiveView found in it to a
 * new LiveListPresenter, which becomes the base fragment's presenter. When the base class runs its
 * lazy fetch, the inherited step runs first and then the view's stopRefresh is called. newInstance
 * attaches an empty argument bundle.
 */
package fenrelin.com.cctv6.ui.fragments.live;

import android.os.Bundle;
import android.view.View;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseFragment;
import fenrelin.com.cctv6.presenter.live.LiveListPresenter;
import fenrelin.com.cctv6.ui.views.live.LiveView;

public class LiveFragment extends BaseFragment<LiveListPresenter> {
    LiveView liveView;

    public static LiveFragment newInstance() {
        LiveFragment LiveFragment = new LiveFragment();
        Bundle args = new Bundle();
        LiveFragment.setArguments(args);
        return LiveFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live;
    }


    @Override
    protected void initView(View rootView) {
        liveView = (LiveView) rootView.findViewById(R.id.live);
        mPresenter = new LiveListPresenter(liveView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        liveView.stopRefresh();
    }


}
