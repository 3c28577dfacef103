/*
 * Runs DensityUtils under Robolectric's xhdpi qualifier, where density is 2, so expected pixel
 * counts are double the dp or sp value; it also checks which colours isLightColor treats as light.
 */
package fenrelin.com.cctv6.utils;

import android.app.Application;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
public class DensityUtilsTest {

    @Test
    public void dpIsScaledByDensityAndRoundedToNearestPixel() {
        // xhdpi: density 2
        assertEquals(20, DensityUtils.dp2px(10f));
        // 1.3 dp is 2.6 px and must give 3, while 1.2 dp is 2.4 px and must give 2, so results are
        // rounded to nearest, not truncated or rounded up.
        assertEquals(3, DensityUtils.dp2px(1.3f));
        assertEquals(2, DensityUtils.dp2px(1.2f));
        assertEquals(DensityUtils.dp2px(7f), DensityUtils.dpToPx(7f));
    }

    @Test
    public void spIsScaledByScaledDensity() {
        // 15 sp giving 30 needs the scaled density to be 2 here as well.
        assertEquals(30, DensityUtils.sp2px(15f));
    }

    @Test
    public void lightColorsGetDarkStatusBarIcons() {
        assertTrue(DensityUtils.isLightColor(Color.WHITE));
        // The amber #FEC104 must count as light, and the dark blue below must not.
        assertTrue(DensityUtils.isLightColor(Color.parseColor("#FEC104")));
        assertFalse(DensityUtils.isLightColor(Color.BLACK));
        assertFalse(DensityUtils.isLightColor(Color.parseColor("#1A1A80")));
    }
}
