/*
 * Checks a nickname against the allowed-character pattern.
 */
package fenrelin.com.cctv6.utils;

import java.util.regex.Pattern;

/**
 * Input checks by pattern.
 */
public class RegexUtils {

    /**
     * A nickname is made only of Chinese characters, letters, digits and underscores.
     */
    private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9_]+$");

    public static boolean isValidNickname(String nickname) {
        // Null gives false, and so does the empty string, because the pattern's + needs at least
        // one character.
        return nickname != null && NICKNAME.matcher(nickname).matches();
    }
}
