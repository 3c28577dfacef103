/*
 * Reports the screen height from the system display metrics.
 */
package fenrelin.com.cctv6.utils;

import android.content.res.Resources;

/**
 * Size of the device's screen.
 */
public class ScreenUtils {

    /**
     * Screen height in pixels.
     */
    public static float getScreenHeight() {
        // System resources need no Context; the int pixel count is widened to float.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
