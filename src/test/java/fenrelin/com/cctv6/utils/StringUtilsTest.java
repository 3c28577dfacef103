/*
 * Checks two null-handling helpers of StringUtils: isEmpty is true only for null and the
 * zero-length string, so whitespace counts as content, and toSafeString turns null into an empty
 * string while passing text through.
 */
package fenrelin.com.cctv6.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StringUtilsTest {

    @Test
    public void nullAndEmptyAreEmptyButBlankIsNot() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty(" "));
        assertFalse(StringUtils.isEmpty("a"));
    }

    @Test
    public void safeStringTurnsNullIntoEmptyAndKeepsText() {
        assertEquals("", StringUtils.toSafeString(null));
        assertEquals("Pixel", StringUtils.toSafeString("Pixel"));
    }
}
