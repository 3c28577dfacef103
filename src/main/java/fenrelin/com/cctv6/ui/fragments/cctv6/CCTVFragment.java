/*
 * Top-level CCTV page. initView builds a CCTV6View with a CCTV6Presenter, and the page turns on
 * the immersion bar with a white status bar and dark font, padded for ll_top_view. On lazy fetch
 * the view receives the child fragment manager so it can host nested pages. Becoming visible
 * resumes those pages, and the unVisibleToUser hook pauses them.
 */
package fenrelin.com.cctv6.ui.fragments.cctv6;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseFragment;
import fenrelin.com.cctv6.ui.presenter.index.CCTV6Presenter;
import fenrelin.com.cctv6.ui.views.cctv6.CCTV6View;

public class CCTVFragment extends BaseFragment<CCTV6Presenter> {
    CCTV6View cctv6View;

    public static CCTVFragment newInstance() {

        CCTVFragment fragment = new CCTVFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化沉浸式
     * Initialize immersive
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.ll_top_view)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white).init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_cctv6;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView(View view) {
        cctv6View = view.findViewById(R.id.cctv6);
        mPresenter = new CCTV6Presenter(cctv6View);
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // The child manager ties the nested fragments' lifecycle to this fragment rather than to
        // the activity.
        cctv6View.setFragmentManager(getChildFragmentManager());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible is handled here; hiding is handled by unVisibleToUser.
        if (isVisibleToUser) {
            refreshView();
        }
    }

    @Override
    protected void unVisibleToUser() {
        // Guarded because this hook may run before initView has assigned the view.
        if (cctv6View != null) {
            cctv6View.pauseFragments();
        }
    }

    protected void refreshView() {
        if (cctv6View != null) {
            cctv6View.resumeFragments();
        }
    }


}
