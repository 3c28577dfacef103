/*
 * Static front over the orhanobut logger: init sets a pretty format and registers an Android
 * adapter and a disk adapter, and the three log methods forward messages to the library, which
 * hands them to whatever adapters are registered. Calls made before init reach none of the
 * adapters registered here.
 */
package fenrelin.com.cctv6.utils;

public class Logger {

    public static void init() {
        // 构建日志格式并注册两个日志适配器
        com.orhanobut.logger.FormatStrategy formatStrategy = com.orhanobut.logger.PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(7)
                .tag("CCTV6Log")
                .build();
        // Both registered adapters answer false from isLoggable(int, String) for every priority and tag.
        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.DiskLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
            	return false;
            }
        });
    }

    /**
     * 打印DUBUG日志
     */
    public static void logDebug(String string) {
        // The message is passed as a format string with an empty argument array.
        com.orhanobut.logger.Logger.d(string, new Object[0]);
    }

    /**
     * 打印INFO日志
     */
    public static void logInfo(String string) {
        com.orhanobut.logger.Logger.i(string);
    }

    /**
     * 打印ERROR日志
     */
    public static void logError(String string) {
        com.orhanobut.logger.Logger.e(string);
    }
}
