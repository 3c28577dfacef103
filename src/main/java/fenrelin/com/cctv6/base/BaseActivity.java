/*
 * Shared lifecycle for the app's activities. onCreate registers the activity with BaseApp,
 * onPostCreate applies the immersive status bar unless a subclass turns it off, and onDestroy
 * unregisters the activity and detaches the presenter. The presenter is created by the subclass,
 * so the detach step is skipped while mPresenter is null.
 */
package fenrelin.com.cctv6.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.utils.DensityUtils;

/**
 * @class:BaseActivity
 * Base of the activities that set their own layout in onCreate and create mPresenter themselves.
 * The status bar is set up once onCreate has finished, so initImmersionBar can refer to views of
 * the layout.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    /**
     * Set by the subclass. onDestroy calls detachView on it, which for an RxPresenter also
     * unsubscribes pending requests.
     */
    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, before the subclass's own onCreate code sets the
        // layout, so init must not touch views.
        init();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    /**
     * Registers the activity with BaseApp; onDestroy removes it again.
     */
    protected void init() {
        //添加到集合
        BaseApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removal from BaseApp and the presenter detach run on every destroy, including a
        // recreation after a configuration change.
        super.onDestroy();
        //销毁列表
        BaseApp.getInstance().removeActivity(this);
        //取消订阅
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * set activity title color icon black or white
     *
     * @param color
     */
    public void setActivityTitleColor(int color) {
        // Passes the colour to DensityUtils.setTitleColor with this activity.
        DensityUtils.setTitleColor(this, color);
    }

    /**
     * 是否使用沉浸式状态栏
     */
    public boolean immersionBarEnabled() {
        // Subclasses return false to skip initImmersionBar in onPostCreate altogether.
        return true;
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {
        // White status bar with dark font and fitsSystemWindows(true); 0.2f is passed as the
        // second argument of statusBarDarkFont.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).init();
    }
}
