/*
 * Base activity that fixes the order of setup steps and ties a presenter to the activity's
 * lifetime. onCreate sets the layout, applies the immersion status bar and registers with BaseApp,
 * then runs the subclass hooks. The presenter from bindPresenter is attached partway through that
 * sequence and detached in onDestroy. The activity also pins font scale to 1, reports resume and
 * pause to Umeng analytics, and switches the status bar style when the device rotates between
 * landscape and portrait.
 */
package fenrelin.com.cctv6.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.utils.DensityUtils;

/**
 * @class:BaseMVPActivity
 */
public abstract class BaseMVPActivity<T extends BasePresenter> extends AppCompatActivity {

    protected T mPresenter;

    public static final String BEFORE_IMMERSIONBAR_TAG = "before_immersion_bar_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so the immersion bar and findView work on an already inflated
        // view tree.
        setContentView(setContentLayout());
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
        init();
        findView();
        // The presenter is attached after findView and before initDatas, so the data and logic
        // hooks can already use mPresenter. A null presenter is allowed and is simply not
        // attached.
        attachView(bindPresenter());
        initDatas();
        processLogic();
        initView();
        initListener();
    }

    protected void init() {
        //添加到集合
        BaseApp.getInstance().addActivity(this);
    }

    public abstract void findView();

    public abstract void initDatas();

    public abstract void initView();

    public abstract void initListener();

    public abstract void processLogic();

    protected abstract T bindPresenter();

    public abstract int setContentLayout();


    /**
     * 绑定P层
     */
    private void attachView(T t) {
        mPresenter = t;
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁列表
        BaseApp.getInstance().removeActivity(this);

        //取消订阅
        if (mPresenter != null) {
            mPresenter.detachView();
        }

    }

    // Set Translucent Status Bar
    protected void setTranslucentStatus(boolean on) {
        // Below API 19 this does nothing. Otherwise only the translucent status bit is set or
        // cleared, and the other window flags keep their values.
        if (Build.VERSION.SDK_INT >= 19) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }

    /**
     * set activity title color icon black or white
     *
     * @param color
     */
    public void setActivityTitleColor(int color) {
        DensityUtils.setTitleColor(this, color);
    }


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Any font scale other than 1, for example 1.3 from a large system font setting, is reset
        // to 1 so the app's text stays at its designed size.
        if (configuration.fontScale != 1) {
            configuration = resources.getConfiguration();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            if (Build.VERSION.SDK_INT >= 17) {
                createConfigurationContext(configuration);
            } else {
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause below so Umeng analytics sees when this page enters and
        // leaves the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);

        return result;
    }

    /**
     * 是否使用沉浸式状态栏
     *
     * @return
     */
    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * 是否需要设置旋转之前的颜色标记
     *
     * @return
     */
    protected boolean needImmersionBarSetTag() {
        return true;
    }


    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //当前为横屏， 在此处设置竖屏
        if (immersionBarEnabled()) {
            // Rotating to landscape stores the current bar settings under BEFORE_IMMERSIONBAR_TAG,
            // when needImmersionBarSetTag allows it, and makes the status bar transparent.
            // Rotating back restores the tagged settings, or runs a default init when no tag was
            // stored.
            if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                if (ImmersionBar.with(this).getTag(BEFORE_IMMERSIONBAR_TAG) == null) {
                    ImmersionBar.with(this).init();
                } else {
                    ImmersionBar.with(this).getTag(BEFORE_IMMERSIONBAR_TAG).init();
                }
            } else {
                if (needImmersionBarSetTag()) {
                    ImmersionBar.with(this).addTag(BEFORE_IMMERSIONBAR_TAG);
                }
                ImmersionBar.with(this).transparentStatusBar().init();
            }
        }
    }

}
