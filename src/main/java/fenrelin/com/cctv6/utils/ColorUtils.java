/*
 * A single helper that rebuilds a colour with a new alpha.
 */
package fenrelin.com.cctv6.utils;

import android.graphics.Color;

/**
 * Colour arithmetic.
 */
public class ColorUtils {

    /**
     * color with its alpha replaced by alpha (0 transparent to 1 opaque, clamped), rounded to the
     * nearest of 0..255.
     */
    public static int getColorWithAlpha(int color, float alpha) {
        float clamped = Math.max(0f, Math.min(1f, alpha));
        // Example: alpha 0.5 gives 127.5, rounded to 128; alpha 1.7 clamps to 1 and gives 255.
        int a = Math.round(clamped * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}
