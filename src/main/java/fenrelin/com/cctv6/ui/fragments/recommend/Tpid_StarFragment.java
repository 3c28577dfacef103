/*
 * Shows a Tpid_StarView for one position id, with a TpidStarPresenter created around the view in
 * initView. newInstance stores the id in the arguments under "posid". lazyFetchData reads it back
 * and passes it to the view's loadData.
 */
package fenrelin.com.cctv6.ui.fragments.recommend;

import android.os.Bundle;
import android.view.View;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseFragment;
import fenrelin.com.cctv6.presenter.recommend.TpidStarPresenter;
import fenrelin.com.cctv6.ui.views.recommend.Tpid_StarView;

public class Tpid_StarFragment extends BaseFragment<TpidStarPresenter> {

    Tpid_StarView starView;


    public static Tpid_StarFragment newInstance(String posid) {
        Tpid_StarFragment tpidFragment = new Tpid_StarFragment();
        Bundle args = new Bundle();
        args.putString("posid", posid);
        tpidFragment.setArguments(args);
        return tpidFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tpid_star;
    }

    @Override
    protected void initView(View view) {
        starView = (Tpid_StarView) view.findViewById(R.id.starview);
        mPresenter = new TpidStarPresenter(starView);
    }

    @Override
    protected void initEvent() {
    }


    /**
     * When "posid" is absent, loadData receives null. When the fragment has no arguments, no load
     * happens.
     */
    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String posid = bundle.getString("posid");
            starView.loadData(posid);
        }
    }
}
