/*
 * Fetches colors, drawables and strings from the application context held by BaseApp, using
 * ContextCompat on API 23 and later and the deprecated Resources calls on older devices.
 */
package fenrelin.com.cctv6.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import fenrelin.com.cctv6.app.BaseApp;

/**
 * @描述 6.0以上安全获取资源颜色等信息
 */

public class ResourceUtil {

    @SuppressWarnings("deprecation")
    public final static int getColor(int color) {
        // Resolves against the application context, so activity-level theme overrides do not
        // apply.
        return Build.VERSION.SDK_INT >= 23 ? ContextCompat.getColor(BaseApp.getInstance(), color) :
                BaseApp.getInstance().getResources().getColor(color);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(int color) {
        return Build.VERSION.SDK_INT >= 23 ? ContextCompat.getDrawable(BaseApp.getInstance(), color) :
                BaseApp.getInstance().getResources().getDrawable(color);
    }
    
    public static String getString(int resId) {
        return BaseApp.getInstance().getString(resId);
    }
}
