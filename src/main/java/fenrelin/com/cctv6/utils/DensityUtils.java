/*
 * Static conversions from dp and sp to pixels using the system Resources' display metrics, so no
 * context is needed; several method names lead to the same dp2px. The class also reads the screen
 * size, detects the soft keyboard from the window's visible frame, and colours the status bar,
 * choosing icon contrast with isLightColor.
 */
package fenrelin.com.cctv6.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Conversions between dp/sp and pixels with the display's metrics, and screen facts.
 */
public class DensityUtils {

    /**
     * A visible frame this much (in dp) shorter than the window means the soft keyboard is up.
     */
    private static final int KEYBOARD_MIN_HEIGHT_DP = 100;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dp2px(float dpValue) {
        // Example: 10 dp at density 3 gives 30.5, which the cast turns into 30. Adding 0.5 before
        // the truncating cast rounds to the nearest pixel for non-negative values.
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int dpToPx(float dpValue) {
        return dp2px(dpValue);
    }

    public static int dip2px(float dpValue) {
        return dp2px(dpValue);
    }

    /**
     * sp to pixels with the user's font scale, rounded to the nearest pixel.
     */
    public static int sp2px(float spValue) {
        // scaledDensity includes the user's font size setting: 14 sp at scaledDensity 3.3 gives
        // 46.2 + 0.5, which the cast turns into 46.
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }

    /**
     * Pixel size of a view dimension given in dp.
     */
    public static int toSizePx(int dpValue) {
        return dp2px(dpValue);
    }

    /**
     * Pixel size of a margin or padding given in dp.
     */
    public static int toSpacingPx(int dpValue) {
        return dp2px(dpValue);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * True when the soft keyboard covers part of the activity's window.
     */
    public static boolean isKeyboardShown(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // The decor view's bottom minus the visible frame's bottom is the height hidden at the
        // bottom. At density 3, more than 300 px counts as the keyboard.
        int heightDiff = rootView.getBottom() - visible.bottom;
        return heightDiff > dp2px(KEYBOARD_MIN_HEIGHT_DP);
    }

    /**
     * Colours the status bar with color, with dark icons on a light colour and light icons on a
     * dark one. Needs API 21 for the colour and API 23 for dark icons.
     */
    public static void setTitleColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status must be off, and system bar background drawing on, for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            // The flags are read, changed and written back so the other system UI flags are kept;
            // only the light-status-bar bit changes.
            int flags = decor.getSystemUiVisibility();
            if (isLightColor(color)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * A colour is light when its perceived brightness (ITU-R BT.601 weights) is above the middle.
     */
    static boolean isLightColor(int color) {
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        // Example: white scores 255 and is light; pure red scores about 76 and is dark; grey
        // 128,128,128 scores 128 and is light, because the test includes 128.
        return brightness >= 128;
    }
}
