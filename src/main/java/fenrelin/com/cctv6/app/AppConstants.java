/*
 * Holds app-wide constants: cache directory paths built from the application's cache directory,
 * key strings, and a mutable flag.
 */
package fenrelin.com.cctv6.app;

import java.io.File;

/**
 * 常量类
 */
public class AppConstants {
    /**
     * Evaluated when the class is first loaded, so it must not be touched before BaseApp.onCreate
     * assigns the instance, or getInstance returns null here.
     */
    public static final String cacheDir = BaseApp.getInstance().getCacheDir().getAbsolutePath() + File.separator + "data";
    public static final String netCacheDir = cacheDir + File.separator + "NetCache";

    public static String modelIdKey = "model_id";
    public static String durationKey = "duration";
    public static String contentIdKey = "content_id";
    public static String serverTimeKey = "server_time";
    public static String uuidKey = "sp_key_uuid";
    public static String deviceIdKey = "sp_key_device_id";
    public static String channelIdKey = "CHANNEL_ID";


    public static boolean enabled = false;
}
