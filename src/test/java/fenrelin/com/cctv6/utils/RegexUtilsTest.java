/*
 * Checks RegexUtils.isValidNickname: Chinese characters, Latin letters, digits and underscores are
 * accepted, while spaces, punctuation and the empty string are rejected.
 */
package fenrelin.com.cctv6.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegexUtilsTest {

    @Test
    public void nicknameTakesChineseLettersDigitsAndUnderscore() {
        assertTrue(RegexUtils.isValidNickname("影迷_Film2020"));
        assertFalse(RegexUtils.isValidNickname("film fan"));
        assertFalse(RegexUtils.isValidNickname("fan!"));
        assertFalse(RegexUtils.isValidNickname(""));
    }
}
