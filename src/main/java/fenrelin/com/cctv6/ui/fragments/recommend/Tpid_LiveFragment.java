/*
 * Shows a live listing through a Tpid_LiveView that a LivePresenter drives. The content loads only
 * when lazyFetchData runs, using the position id passed in the fragment's arguments.
 */
package fenrelin.com.cctv6.ui.fragments.recommend;

import android.os.Bundle;
import android.view.View;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseFragment;
import fenrelin.com.cctv6.ui.presenter.recommend.LivePresenter;
import fenrelin.com.cctv6.ui.views.recommend.Tpid_LiveView;

public class Tpid_LiveFragment extends BaseFragment<LivePresenter> {

    private Tpid_LiveView liveView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_tpid_live;
    }

    @Override
    protected void initView(View view) {
        liveView = (Tpid_LiveView) view.findViewById(R.id.liveview);
        mPresenter = new LivePresenter(liveView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // Without an arguments Bundle nothing loads. If the Bundle lacks "posid", getString
        // returns null and that null is passed to loadPosition.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String posid = bundle.getString("posid");
            liveView.loadPosition(posid);
        }
    }

}
