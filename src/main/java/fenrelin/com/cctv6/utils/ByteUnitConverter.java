/*
 * Converts a byte count held as a BigDecimal into bytes, kilobytes, megabytes or gigabytes by
 * dividing by a power of 1024 and returning a double rounded to two decimals.
 */
package fenrelin.com.cctv6.utils;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * @描述 流量单位转换器
 */

public class ByteUnitConverter {
    public static final BigDecimal BYTE = new BigDecimal(1);
    public static final BigDecimal KILOBYTE = new BigDecimal(1024);
    public static final BigDecimal MEGABYTE = new BigDecimal(1048576);
    public static final BigDecimal GIGABYTE = new BigDecimal(1073741824);
    /**
     * 2^40 is too large for an int, so it is built from a BigInteger string.
     */
    public static final BigDecimal TERABYTE = new BigDecimal(new BigInteger("1099511627776"));

    public static double convert(BigDecimal unit, BigDecimal amount) {
        // Scale 2 with rounding mode 4 (half-up): 1000 bytes in kilobytes is 0.9765625, which
        // becomes 0.98.
        return amount.divide(unit, 2, 4).doubleValue();
    }

    public static double toBytes(BigDecimal amount) {
        return convert(BYTE, amount);
    }

    public static double toKilobytes(BigDecimal amount) {
        return convert(KILOBYTE, amount);
    }

    public static double toMegabytes(BigDecimal amount) {
        return convert(MEGABYTE, amount);
    }

    public static double toGigabytes(BigDecimal amount) {
        return convert(GIGABYTE, amount);
    }
}
