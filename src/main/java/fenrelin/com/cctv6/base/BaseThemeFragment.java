/*
 * Fragment counterpart of the themed activity. Once the presenter is bound, it subscribes to
 * sticky SkinConfig.HomeNaviBean events, paints the top view from the skin and restyles the status
 * bar. The subscription and the cached top view are dropped with the fragment's view. A recreated
 * view therefore subscribes again and looks up its top view afresh.
 */
package fenrelin.com.cctv6.base;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.skin.SkinConfig;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseThemeFragment<T extends BasePresenter> extends BaseMVPFragment<T> {
    @Override
    public void onDestroyView() {
        // Runs after super.onDestroyView. It pairs with the register call in processLogic.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cleared because the cached view belongs to the destroyed hierarchy. getTopView looks it
        // up again from the next root.
        topView = null;
    }

    @Override
    protected void processLogic() {
        // super binds the presenter before the register call.
        super.processLogic();
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onChangeTabColor(SkinConfig.HomeNaviBean bean) {
        if (getTopView() != null) {
            try {
                // A bitmap takes precedence over the colour. Any exception, for example from an
                // unparsable colour or a null appearance, is printed and the status bar update is
                // skipped.
                if (bean.getAppearance().getBitmap_background() != null) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bean.getAppearance().getBitmap_background());
                    getTopView().setBackground(drawable);
                } else {
                    getTopView().setBackgroundColor(Color.parseColor(bean.getAppearance().getBackground_color()));
                }
                setImmersionBarTheme(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void initView(View parent) {
        super.initView(parent);
        // Runs after super.initView has stored the root view. It applies the top view as the title
        // bar and uses dark status bar font.
        ImmersionBar.with(this).titleBar(getTopViewId()).statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(getTopViewId()).init();
    }

    private void setImmersionBarTheme(SkinConfig.HomeNaviBean bean) {
        if (bean != null && bean.getAppearance() != null) {
            // Theme "1" adds dark status bar font and theme "0" changes nothing. Every call here
            // passes getTopViewId as the title bar again. A null bean or appearance falls back to
            // a white status bar.
            if (!TextUtils.isEmpty(bean.getAppearance().getBackground_color()) && bean.getAppearance().getBackground_color().startsWith("#")) {
                ImmersionBar.with(this).reset();
                ImmersionBar.with(this).titleBar(getTopViewId()).statusBarColor(bean.getAppearance().getBackground_color()).keyboardEnable(true).init();
            }
            if (!TextUtils.isEmpty(bean.getAppearance().getStatus_bar_theme())) {
                switch (bean.getAppearance().getStatus_bar_theme()) {
                    case "0":
                        //黑色
                        break;
                    case "1":
                        //白色
                        ImmersionBar.with(this).titleBar(getTopViewId()).statusBarDarkFont(true, 0.2f).init();
                        break;
                }
            }
        } else {
            ImmersionBar.with(this).titleBar(getTopViewId()).statusBarColor(R.color.white).init();
        }
    }

    private View topView;

    private View getTopView() {
        if (topView == null) {
            // This is BaseMVPFragment's findViewById, so it returns null until the root is stored.
            // In that case the lookup is tried again on the next call.
            topView = findViewById(getTopViewId());
        }
        return topView;
    }

    protected abstract int getTopViewId();
}
