/*
 * Formats times for lists in two styles: as a relative age such as minutes or days ago, or as a
 * clock time whose date part is shortened by closeness to now. Each public method reads the clock
 * and hands it to a package-level overload that takes the current time as a parameter, so the same
 * inputs always give the same text. All output uses the Chinese locale and the device's default
 * time zone.
 */
package fenrelin.com.cctv6.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of comments and live posts as shown in lists.
 */
public class TimeFormatter {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /**
     * A month is counted as a flat 30 days.
     */
    private static final long MONTH = 30 * DAY;

    /**
     * How long ago a time in milliseconds was: "刚刚" under a minute (or in the future),
     * "N分钟前" under an hour, "N小时前" under a day, "N天前" under 30 days, else the date
     * "yyyy-MM-dd".
     */
    public static String formatTimeAgo(long timeMillis) {
        return formatTimeAgo(timeMillis, System.currentTimeMillis());
    }

    /**
     * Bands are checked from smallest to largest, and the counts are truncated. A diff of 125
     * minutes (7,500,000 ms) fails the hour test, passes the day test, and 7,500,000 / 3,600,000 =
     * 2 gives "2小时前".
     */
    static String formatTimeAgo(long timeMillis, long nowMillis) {
        long diff = nowMillis - timeMillis;
        // A time in the future gives a negative diff, which is below a minute, so it also shows as
        // "刚刚".
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < MONTH) {
            return diff / DAY + "天前";
        }
        // Ages of 30 days or more show the post's own calendar date, not a count.
        return format("yyyy-MM-dd", timeMillis);
    }

    /**
     * A time in milliseconds as "HH:mm" on the current day, "MM-dd HH:mm" in the current year and
     * "yyyy-MM-dd HH:mm" before that.
     */
    public static String formatRecentTime(long timeMillis) {
        return formatRecentTime(timeMillis, System.currentTimeMillis());
    }

    static String formatRecentTime(long timeMillis, long nowMillis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMillis);
        // The year is compared first, because DAY_OF_YEAR alone would match the same date in
        // another year.
        if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd HH:mm", timeMillis);
        } else if (time.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            return format("MM-dd HH:mm", timeMillis);
        }
        return format("HH:mm", timeMillis);
    }

    /**
     * A Unix time in seconds, as the server sends it in text, formatted like formatRecentTime.
     * Text that is not a number is returned unchanged, null as "".
     */
    public static String formatTimestamp(String seconds) {
        return formatTimestamp(seconds, System.currentTimeMillis());
    }

    static String formatTimestamp(String seconds, long nowMillis) {
        // Null and "" both end here; text of only spaces goes on and fails to parse.
        if (StringUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            // trim allows spaces around the number. The text "1500000000" becomes
            // 1,500,000,000,000 ms before formatting.
            return formatRecentTime(Long.parseLong(seconds.trim()) * 1000L, nowMillis);
        } catch (NumberFormatException e) {
            // The raw text is shown instead, so the server's own wording passes through.
            return seconds;
        }
    }

    private static String format(String pattern, long timeMillis) {
        // A new SimpleDateFormat per call avoids sharing one between threads, since
        // SimpleDateFormat keeps mutable state.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }
}
