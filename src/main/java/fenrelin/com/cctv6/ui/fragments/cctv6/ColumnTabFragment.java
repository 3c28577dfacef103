/*
 * Hosts a ColumnTabView driven by a ColumnPresenter, which is created in initView, and starts the
 * view's refresh when the base class calls lazyFetchData.
 */
package fenrelin.com.cctv6.ui.fragments.cctv6;

import android.os.Bundle;
import android.view.View;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseFragment;
import fenrelin.com.cctv6.ui.presenter.index.ColumnPresenter;
import fenrelin.com.cctv6.ui.views.cctv6.ColumnTabView;

public class ColumnTabFragment extends BaseFragment<ColumnPresenter> {

    ColumnTabView columnTabView;

    public static ColumnTabFragment newInstance() {

        ColumnTabFragment fragment = new ColumnTabFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_column_tab;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView(View view) {
        columnTabView = view.findViewById(R.id.column_tab);
        mPresenter = new ColumnPresenter(columnTabView);
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // Loading is left to the view's own refresh rather than a direct presenter call.
        columnTabView.startRefresh();
    }

}
