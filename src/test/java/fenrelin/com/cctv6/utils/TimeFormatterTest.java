/*
 * Checks TimeFormatter's three text forms against a fixed "now" passed in, so results never depend
 * on the real clock. formatTimeAgo steps from just now through minutes, hours and days to a plain
 * date, formatRecentTime shows more of the date the further back a time lies, and formatTimestamp
 * reads Unix seconds.
 */
package fenrelin.com.cctv6.utils;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class TimeFormatterTest {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current seconds and milliseconds, so the same arguments always give
        // the same millis.
        calendar.clear();
        // Calendar months are 0-based, hence month - 1.
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void timeAgoStepsFromJustNowToMinutesHoursDaysAndDate() {
        long now = at(2020, 6, 15, 12, 0);
        assertEquals("刚刚", TimeFormatter.formatTimeAgo(now - 30 * 1000L, now));
        // A time one minute in the future also reads 刚刚, so negative gaps fall into the newest
        // bucket.
        assertEquals("刚刚", TimeFormatter.formatTimeAgo(now + MINUTE, now));
        assertEquals("5分钟前", TimeFormatter.formatTimeAgo(now - 5 * MINUTE, now));
        // 3 h 10 min must read 3小时前, so partial hours are dropped.
        assertEquals("3小时前", TimeFormatter.formatTimeAgo(now - 3 * HOUR - 10 * MINUTE, now));
        assertEquals("2天前", TimeFormatter.formatTimeAgo(now - 2 * DAY, now));
        assertEquals("2020-05-01", TimeFormatter.formatTimeAgo(at(2020, 5, 1, 9, 30), now));
    }

    @Test
    public void recentTimeShowsMoreOfTheDateTheOlderItIs() {
        long now = at(2020, 6, 15, 12, 0);
        assertEquals("08:05", TimeFormatter.formatRecentTime(at(2020, 6, 15, 8, 5), now));
        // Yesterday 23:59 is only about 12 hours back yet must show its date, so the choice goes
        // by calendar day, not elapsed time.
        assertEquals("06-14 23:59", TimeFormatter.formatRecentTime(at(2020, 6, 14, 23, 59), now));
        assertEquals("2019-12-31 10:00", TimeFormatter.formatRecentTime(at(2019, 12, 31, 10, 0), now));
    }

    @Test
    public void timestampIsUnixSecondsAndNonNumbersPassThrough() {
        long now = at(2020, 6, 15, 12, 0);
        // formatTimestamp takes seconds, so the millis from at() are divided by 1000.
        String seconds = String.valueOf(at(2020, 6, 15, 9, 41) / 1000L);
        assertEquals("09:41", TimeFormatter.formatTimestamp(seconds, now));
        // Text that is not a number comes back unchanged, and null becomes an empty string.
        assertEquals("昨天", TimeFormatter.formatTimestamp("昨天", now));
        assertEquals("", TimeFormatter.formatTimestamp(null, now));
    }
}
