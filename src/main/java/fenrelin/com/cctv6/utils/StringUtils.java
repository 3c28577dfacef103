/*
 * Null-tolerant string checks and conversions.
 */
package fenrelin.com.cctv6.utils;

/**
 * String checks used across the app.
 */
public class StringUtils {

    /**
     * True for null and for the empty string. A string of spaces is not empty.
     */
    public static boolean isEmpty(String str) {
        // Null is checked first, so length is never called on null.
        return str == null || str.length() == 0;
    }

    /**
     * Returns the string itself, or "" for null, so the result can be shown or sent as is.
     */
    public static String toSafeString(String str) {
        return str == null ? "" : str;
    }
}
