/*
 * Shows a Tpid_CheckView for one position id, with a TpidCheckPresenter created around that view.
 * The id travels in the fragment arguments under the key "posid". It is read only when
 * lazyFetchData runs and is handed to the view's loadData.
 */
package fenrelin.com.cctv6.ui.fragments.recommend;

import android.os.Bundle;
import android.view.View;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseFragment;
import fenrelin.com.cctv6.presenter.recommend.TpidCheckPresenter;
import fenrelin.com.cctv6.ui.views.recommend.Tpid_CheckView;

public class Tpid_CheckFragment extends BaseFragment<TpidCheckPresenter> {

    Tpid_CheckView checkView;


    /**
     * Storing posid in the arguments Bundle rather than a field lets Android restore it when it
     * recreates the fragment.
     */
    public static Tpid_CheckFragment newInstance(String posid) {
        Tpid_CheckFragment tpidFragment = new Tpid_CheckFragment();
        Bundle args = new Bundle();
        args.putString("posid", posid);
        tpidFragment.setArguments(args);
        return tpidFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tpid_check;
    }

    @Override
    protected void initView(View view) {
        checkView = (Tpid_CheckView) view.findViewById(R.id.check_view);
        // The presenter goes into the base class's mPresenter field and is constructed with the
        // view it drives.
        mPresenter = new TpidCheckPresenter(checkView);
    }

    @Override
    protected void initEvent() {
    }

    /**
     * The id is read here, not in initView. A Bundle without "posid" makes getString return null,
     * which is passed on unchanged. With no arguments at all, nothing is loaded.
     */
    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String posid = bundle.getString("posid");
            checkView.loadData(posid);
        }
    }
}
