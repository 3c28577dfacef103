/*
 * Shows the movies page through a MoviesView driven by a MovieIndexPresenter that the fragment
 * creates and keeps itself. Data is requested only in lazyFetchData, after the base class's own
 * lazy work. When the home navigation skin changes, onChangeTabColor restyles the status bar from
 * the item's appearance settings. If no appearance is given, it falls back to a white status bar.
 */
package fenrelin.com.cctv6.ui.fragments.movies;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.base.BaseThemeFragment;
import fenrelin.com.cctv6.model.skin.SkinConfig;
import fenrelin.com.cctv6.ui.presenter.movies.MovieIndexPresenter;
import fenrelin.com.cctv6.ui.views.movies.MoviesView;

public class MoviesFragment extends BaseThemeFragment {

    MoviesView moviesView;
    /**
     * The presenter lives in this field and not in the base class, because bindPresenter hands the
     * base class null.
     */
    MovieIndexPresenter presenter;

    public static MoviesFragment newInstance() {
        MoviesFragment fragment = new MoviesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_movies;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        moviesView = (MoviesView) view.findViewById(R.id.movies);
        presenter = new MovieIndexPresenter(moviesView);
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();

        // This runs after super.lazyFetchData and reads moviesView, so initView must already have
        // set it.
        moviesView.refreshData();
    }

    @Override
    protected int getTopViewId() {
        return R.id.ll_top;
    }

    @Override
    public void onChangeTabColor(SkinConfig.HomeNaviBean item) {
        // A malformed skin item must not crash the tab switch, so any exception from styling is
        // printed and ignored.
        try {
            applyNaviBarStyle(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户设置状态栏颜色和主题
     *
     * @param nav
     */
    private void applyNaviBarStyle(SkinConfig.HomeNaviBean nav) {
        if (nav != null && nav.getAppearance() != null) {
            // A color is applied only when it starts with "#". For example, "#FF0000" sets a red
            // bar, while "red" or an empty string leaves the current color in place.
            if (!TextUtils.isEmpty(nav.getAppearance().getBackground_color()) && nav.getAppearance().getBackground_color().startsWith("#")) {
                // Resetting first clears the earlier ImmersionBar settings, so a dark-font setting
                // from a previous skin does not carry over to the new color.
                ImmersionBar.with(this).reset();
                ImmersionBar.with(this).titleBar(getTopViewId()).statusBarColor(nav.getAppearance().getBackground_color()).keyboardEnable(true).init();
            }
            if (!TextUtils.isEmpty(nav.getAppearance().getStatus_bar_theme())) {
                // Only "1" switches to dark status bar icons. "0" and any other value keep
                // whatever the previous call set.
                switch (nav.getAppearance().getStatus_bar_theme()) {
                    case "0":
                        break;
                    case "1":
                        ImmersionBar.with(this).titleBar(getTopViewId()).statusBarDarkFont(true, 0.2f).init();
                        break;
                    default:
                        break;
                }
            }
        } else {
            // A null item or an item with no appearance falls back to a plain white status bar
            // under the top view.
            ImmersionBar.with(this).titleBar(getTopViewId()).statusBarColor(R.color.white).init();
        }

    }
}
