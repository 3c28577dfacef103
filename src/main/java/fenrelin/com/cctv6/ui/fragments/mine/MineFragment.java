/*
 * Shows the "mine" page: it inflates a layout holding a MineView, builds a MinePresenter around
 * that view, and sets a white status bar with dark icons. Each time the fragment is reported
 * visible after its view exists, it reloads the user info and then the page content, so the page
 * is fresh whenever the user returns to the tab.
 */
package fenrelin.com.cctv6.ui.fragments.mine;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseFragment;
import fenrelin.com.cctv6.ui.presenter.mine.MinePresenter;
import fenrelin.com.cctv6.ui.views.mine.MineView;

/**
 * 我的
 */
public class MineFragment extends BaseFragment<MinePresenter> {

    MineView mineView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance across configuration changes also keeps mineView and mPresenter, so
        // they are not rebuilt on rotation.
        setRetainInstance(true);
    }

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initImmersionBar() {
        // The 0.2 value is ImmersionBar's alpha fallback, which darkens the bar on devices that
        // cannot show dark status bar icons.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).fitsSystemWindows(true).keyboardEnable(true).init();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        mineView = (MineView) view.findViewById(R.id.mine);
        // The presenter is created here rather than through the base class, and it is bound to the
        // view taken from the layout.
        mPresenter = new MinePresenter(mineView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before initView has run; the null check skips the refresh
        // until mineView exists.
        if (!isVisibleToUser || mineView == null) {
            return;
        }
        mineView.refreshUserInfo();
        mineView.loadContent();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
    }
}
