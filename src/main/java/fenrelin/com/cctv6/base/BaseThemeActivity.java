/*
 * Activity base that recolours a top bar from skin settings. For its whole lifetime it subscribes
 * to sticky SkinConfig.HomeNaviBean events. Each event paints the view with id getTopViewId using
 * a bitmap or a parsed colour, then restyles the status bar to match. The top view is looked up
 * once and cached.
 */
package fenrelin.com.cctv6.base;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.skin.SkinConfig;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseThemeActivity<T extends BasePresenter> extends BaseMVPActivity<T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the subscription is sticky, the last HomeNaviBean posted before this call is
        // delivered right away. A screen opened after a skin change therefore starts in that skin.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onChangeTabColor(SkinConfig.HomeNaviBean bean) {
        if (getTopView() != null) {
            try {
                // A bitmap background takes precedence over the colour. Any exception, such as
                // from a colour string Color.parseColor rejects or a null appearance, is printed,
                // and setImmersionBarTheme is skipped.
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
    public void initImmersionBar() {
        // Unlike the base, no status bar colour is set here. The top view is passed as the title
        // bar, and dark status bar font is used.
        ImmersionBar.with(this).titleBar(getTopViewId()).statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
    }

    private void setImmersionBarTheme(SkinConfig.HomeNaviBean bean) {
        if (bean != null && bean.getAppearance() != null) {
            // For example, background "#3366FF" with theme "1" resets the bar, colours it with
            // that value, then turns on dark font. A colour without a leading "#" recolours only
            // the top view, not the status bar.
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
                        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
                        break;
                }
            }
        } else {
            ImmersionBar.with(this).statusBarColor(R.color.white).init();
        }
    }

    private View topView;

    private View getTopView() {
        if (topView == null) {
            topView = findViewById(getTopViewId());
        }
        return topView;
    }

    protected abstract int getTopViewId();
}
