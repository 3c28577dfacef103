/*
 * Lifecycle base for ViewPager pages. onViewCreated inflates and wires the view and marks it
 * prepared. From then on two flags gate lazyFetchData: it runs when the page is both visible and
 * prepared, and only once per view. setUserVisibleHint and onHiddenChanged also reapply the
 * immersive status bar whenever the page becomes visible with a view in place. onDestroyView
 * clears both flags, so a rebuilt view loads again.
 */
package fenrelin.com.cctv6.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;

/**
 * @class:BaseFragment
 * Fragment of a ViewPager page that loads lazily: getLayout is inflated, initView and initEvent
 * run once the view exists, and lazyFetchData runs once, when the view exists and the page is
 * shown to the user. It runs again after the view is rebuilt.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {

    protected T mPresenter;
    /**
     * Non-null only between onAttach and onDetach.
     */
    protected Context mContext;

    /**
     * The view has been created and initView has run.
     */
    private boolean isViewPrepared;
    /**
     * lazyFetchData has run for the current view.
     */
    private boolean hasFetchData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEvent();
        // Set only after initView and initEvent, so lazyFetchData can rely on the views being
        // wired.
        isViewPrepared = true;
        // Covers a page whose visible hint turned true before its view existed; that earlier
        // setUserVisibleHint call could not fetch because isViewPrepared was still false.
        lazyFetchDataIfPrepared();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles the page that is already visible when it is created. setUserVisibleHint may have
        // fired before the view existed and skipped the status bar then.
        if (immersionBarEnabled() && getUserVisibleHint()) {
            initImmersionBar();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reapplies the status bar on each swipe to this page, but only once the view exists.
            if (isViewPrepared && immersionBarEnabled()) {
                initImmersionBar();
            }
            lazyFetchDataIfPrepared();
        } else {
            // Fires on every false hint, including the one ViewPager can send before the view is
            // created.
            unVisibleToUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Handles show and hide through fragment transactions, which do not change the visible
        // hint.
        if (!hidden && isViewPrepared && immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here so that the rebuilt view fetches again on its next showing.
        hasFetchData = false;
        isViewPrepared = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * Example for a second ViewPager page: the hint is false while the view is built, so nothing
     * runs; the user swipes to it, the hint becomes true, and the fetch runs. Swiping away and
     * back does nothing more, since hasFetchData stays true. If the view is destroyed off screen,
     * the page fetches again the next time it is shown.
     */
    private void lazyFetchDataIfPrepared() {
        // Only when the page is shown, its view exists and this view has not loaded yet.
        if (getUserVisibleHint() && isViewPrepared && !hasFetchData) {
            // Set before the call, so a visibility change raised during lazyFetchData cannot start
            // a second fetch for this view.
            hasFetchData = true;
            lazyFetchData();
        }
    }

    /**
     * Loads the page's data. Runs once per view, the first time the page is shown.
     */
    protected void lazyFetchData() {
    }

    /**
     * Called when the page is no longer shown to the user.
     */
    protected void unVisibleToUser() {
    }

    /**
     * 是否使用沉浸式状态栏
     */
    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * 初始化沉浸式状态栏
     */
    public void initImmersionBar() {
        // keyboardEnable(true) is set here; the activity's status bar colour is left as it is.
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    protected abstract int getLayout();

    protected abstract void initView(View view);

    protected abstract void initEvent();
}
