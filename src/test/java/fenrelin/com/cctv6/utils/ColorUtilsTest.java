/*
 * Pins down ColorUtils.getColorWithAlpha: the colour's own alpha byte is thrown away and replaced
 * from the fraction, while the RGB bytes pass through unchanged; fractions above 1 or below 0 act
 * as 1 and 0.
 */
package fenrelin.com.cctv6.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorUtilsTest {

    @Test
    public void alphaReplacesTheColorsAlphaAndIsClamped() {
        // Half alpha must land exactly on 0x80.
        assertEquals(0x80FFFFFF, ColorUtils.getColorWithAlpha(0xFFFFFFFF, 0.5f));
        assertEquals(0x00123456, ColorUtils.getColorWithAlpha(0xFF123456, 0f));
        assertEquals(0xFF123456, ColorUtils.getColorWithAlpha(0x00123456, 1f));
        assertEquals(0xFF123456, ColorUtils.getColorWithAlpha(0x00123456, 3f));
        assertEquals(0x00123456, ColorUtils.getColorWithAlpha(0xFF123456, -1f));
    }
}
