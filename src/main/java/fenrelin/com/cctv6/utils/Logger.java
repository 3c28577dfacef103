package fenrelin.com.cctv6.utils;

public class Logger {

    public static void init() {
        // 构建日志格式并注册两个日志适配器
        com.b.a.k formatStrategy = com.b.a.k.a()
                .a(false)
                .a(0)
                .b(7)
                .a("CCTV6Log")
                .a();
        // Both registered adapters answer false from a(int, String) for every priority and tag.
        com.b.a.i.a(new com.b.a.a_2(formatStrategy) {
            @Override
            public boolean a(int priority, String tag) {
                return false;
            }
        });
        com.b.a.i.a(new com.b.a.c_2() {
            @Override
            public boolean a(int priority, String tag) {
            	return false;
            }
        });
    }

    /**
     * 打印DUBUG日志
     */
    public static void logDebug(String string) {
        // The empty array is passed on as the argument list.
        com.b.a.i.a(string, new Object[0]);
    }

    /**
     * 打印INFO日志
     */
    public static void logInfo(String string) {
        com.b.a.i.a(string);
    }

    /**
     * 打印ERROR日志
     */
    public static void logError(String string) {
        com.b.a.i.b(string);
    }
}
