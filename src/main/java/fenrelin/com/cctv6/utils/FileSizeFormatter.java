package fenrelin.com.cctv6.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Formats sizes with a unit suffix, and checks for null or "null" strings.
 */
public class FileSizeFormatter {

    /**
     * 判断字符串是否为空或为"null"字符串, 是则返回true
     *
     * @param cs
     * @return 如 {@link TextUtils#isEmpty(CharSequence)}
     */
    public static boolean isNullOrEmpty(CharSequence cs) {
        // Treats null, "" and "null" in any letter case as empty.
        return TextUtils.isEmpty(cs) || isNullString(cs);
    }

    /**
     * 检查给定的字符串, 判定是否为null或"null"字符串(忽略大小写)
     *
     * @param cs
     * @return
     */
    public static boolean isNullString(CharSequence cs) {
        return cs == null
                || "null".equalsIgnoreCase(cs.toString());
    }

    /**
     * @param bytes BigDecimal
     * @return "256B"
     */
    public static String formatBytes(BigDecimal bytes) {
        return ByteUnitConverter.toBytes(bytes) + "B";
    }

    /**
     * @param bytes long
     * @return "256B"
     */
    public static String formatBytes(long bytes) {
        return formatBytes(new BigDecimal(bytes));
    }

    /**
     * @param kilobytes BigDecimal
     * @return "256KB"
     */
    public static String formatKilobytes(BigDecimal kilobytes) {
        return ByteUnitConverter.toKilobytes(kilobytes) + "KB";
    }

    /**
     * @param kilobytes long
     * @return "256KB"
     */
    public static String formatKilobytes(long kilobytes) {
        return formatKilobytes(new BigDecimal(kilobytes));
    }

    /**
     * @param megabytes BigDecimal
     * @return "256MB"
     */
    public static String formatMegabytes(BigDecimal megabytes) {
        return ByteUnitConverter.toMegabytes(megabytes) + "MB";
    }

    /**
     * @param megabytes long
     * @return "256MB"
     */
    public static String formatMegabytes(long megabytes) {
        return formatMegabytes(new BigDecimal(megabytes));
    }

    /**
     * @param gigabytes BigDecimal
     * @return "256GB"
     */
    public static String formatGigabytes(BigDecimal gigabytes) {
        return ByteUnitConverter.toGigabytes(gigabytes) + "GB";
    }

    /**
     * @param gigabytes long
     * @return "256GB"
     */
    public static String formatGigabytes(long gigabytes) {
        return formatGigabytes(new BigDecimal(gigabytes));
    }

    /**
     * Thresholds are powers of 1024. 1023 is formatted as bytes, 1024 as KB, 1048576 as MB and
     * 1073741824 as GB. A negative size falls into the bytes branch. The raw size value is passed
     * to each formatter unchanged.
     */
    public static String formatSize(long size) {
        if (size < 1024f) {
            return formatBytes(size);
        } else if (size >= 1024f && size < 1024f * 1024f) {
            return formatKilobytes(size);
        } else if (size >= 1024f * 1024f && size < 1024f * 1024f * 1024f) {
            return formatMegabytes(size);
        } else {
            return formatGigabytes(size);
        }
    }

}
