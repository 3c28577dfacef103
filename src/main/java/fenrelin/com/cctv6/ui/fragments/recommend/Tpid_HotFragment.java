/*
 * Shows a Tpid_HotView for one position id and a TpidHotPresenter built around that view. Unlike
 * its sibling fragments, it gives the id to the view as soon as the view is found in initView.
 * lazyFetchData then calls the view's argument-less loadData. Visibility hints are forwarded to
 * the view as its hidden flag.
 */
package fenrelin.com.cctv6.ui.fragments.recommend;

import android.os.Bundle;
import android.view.View;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseFragment;
import fenrelin.com.cctv6.presenter.recommend.TpidHotPresenter;
import fenrelin.com.cctv6.ui.views.recommend.Tpid_HotView;

public class Tpid_HotFragment extends BaseFragment<TpidHotPresenter> {

    Tpid_HotView hotView;

    public static Tpid_HotFragment newInstance(String posid) {
        Tpid_HotFragment tpidFragment = new Tpid_HotFragment();
        Bundle args = new Bundle();
        args.putString("posid", posid);
        tpidFragment.setArguments(args);
        return tpidFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tpid_hot;
    }

    /**
     * setPosid has to run before lazyFetchData calls loadData, which takes no id. If the arguments
     * are missing, the view never receives a posid.
     */
    @Override
    protected void initView(View view) {
        hotView = (Tpid_HotView) view.findViewById(R.id.hot_view);
        mPresenter = new TpidHotPresenter(hotView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String posid = bundle.getString("posid");
            hotView.setPosid(posid);
        }

    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        hotView.loadData();
    }

    @Override
    protected void initEvent() {
    }

    /**
     * This guard on hotView covers hints that arrive before initView, since Android may call this
     * method first. A visible hint clears the view's hidden flag and an invisible hint sets it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (hotView != null) {
            if (isVisibleToUser) {
                hotView.setHidden(false);
            } else {
                hotView.setHidden(true);
            }
        }
    }
}
