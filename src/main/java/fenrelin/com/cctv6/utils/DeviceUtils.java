/*
 * Reads device facts for the app: whether a network is present and its type, SDK level, screen
 * size, manifest meta-data and a device identifier. Most methods take system services from the
 * BaseApp singleton, so they assume the application object already exists. The identifier goes
 * through a chain: the value cached in PreferenceUtil, then the telephony device id, then the
 * Android id, and last a random UUID. The UUID is stored in preferences so it stays the same
 * across calls. Screen size is computed once and kept in a static field.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.UUID;

import fenrelin.com.cctv6.app.AppConstants;
import fenrelin.com.cctv6.app.BaseApp;

/**
 * 用于获取设备信息
 */
public class DeviceUtils {
    private final static String TAG = DeviceUtils.class.getSimpleName();
    private static int metaRes = 0;
    /**
     * Cached "width_height" string for getScreenSize; it stays empty until the first call fills
     * it.
     */
    private static String info = "";


    /**
     * 判断网络情况
     *
     * @return false：表示手机没有连接网络；true：表示网络可用
     */
    public static boolean isNetworkAvailable() {
        // Returns true whenever an active network exists. Unlike getNetworkType it does not check
        // isConnected, so a network that is still connecting counts as available.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) BaseApp.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        boolean state = mNetworkInfo != null;
        return state;
    }

    /**
     * 获取SDK版本
     */
    public static String getSdkVersion() {
        String version = Integer.valueOf(android.os.Build.VERSION.SDK_INT).toString();
        return version;
    }

    /**
     * 获取设备ID
     * PreferenceUtil的值---->imei-DeviceId---->android_id----->uuid(如果前面的都获取不到就自己随机生成一个)
     */
    public static String getUniqueDeviceId() {
        String sIMEI = PreferenceUtil.getString(AppConstants.deviceIdKey, ""); // 使用本地缓存Prefs中的
        if (isInvalidString(sIMEI)) { // 本地缓存的值无效
            try {
                // getDeviceId can throw SecurityException when the phone-state permission is
                // missing. Any exception resets the value to empty so the fallbacks below run.
                TelephonyManager tm = (TelephonyManager) BaseApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                sIMEI = tm.getDeviceId();
                // Only a valid telephony id is cached under deviceIdKey. The Android id is never
                // written to that key, so it is read again on each call while no telephony id
                // exists.
                if (!isInvalidString(sIMEI))
                    PreferenceUtil.putString(AppConstants.deviceIdKey, sIMEI);
            } catch (Exception ignored) {
                sIMEI = "";
            }
        }
        // Each fallback runs only when the previous value fails isInvalidString; e.g. a device id
        // of "unknown" moves on to the Android id.
        if (isInvalidString(sIMEI)) {
            sIMEI = getAndroidId();
        }
        if (isInvalidString(sIMEI)) {
            sIMEI = getUuid();
        }
        return sIMEI;
    }

    /**
     * 读取Manifest中指定meta-data的整数值
     *
     * @param context
     * @param name
     * @return
     */
    public static int getMetaDataInt(Context context, String name) {
        // Returns 0 when the package lookup throws NameNotFoundException, or when the key is
        // absent, because Bundle.getInt gives 0 for a missing key.
        int value = 0;
        if (metaRes != 0) {
            value = metaRes;
        } else {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info;
            try {
                info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                value = meta.getInt(name);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        return value;
    }


    /**
     * 获得屏幕的宽
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) BaseApp.getInstance().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the usable display area, which can leave out system decorations such
        // as the navigation bar.
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        return width;
    }

    /**
     * 获得屏幕的高
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) BaseApp.getInstance().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        return height;
    }

    /**
     * 获取链接网络的类型, 2g , 3g ,4g , wifi
     */
    public static String getNetworkType(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns "" when there is no connected active network, or when the active network is
        // neither Wi-Fi nor mobile, e.g. Ethernet.
        if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
            if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) { // 是wifi
                return "wifi";
            } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {// 是移动网络
                String subTypeName = mNetworkInfo.getSubtypeName();
                // Listed subtypes map to a generation label. Any other subtype falls to the
                // default branch, which compares the subtype name instead.
                switch (mNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS: // 2g
                    case TelephonyManager.NETWORK_TYPE_CDMA: // 2g
                    case TelephonyManager.NETWORK_TYPE_EDGE: // 2g
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // 2g
                    case TelephonyManager.NETWORK_TYPE_IDEN: // 2g
                        return "2g";
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3g
                    case TelephonyManager.NETWORK_TYPE_UMTS: // 3g
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // 3g
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // 3g
                    case TelephonyManager.NETWORK_TYPE_HSPA: // 3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3g
                    case TelephonyManager.NETWORK_TYPE_EHRPD: //3g
                    case TelephonyManager.NETWORK_TYPE_HSPAP: //3g
                        return "3g";
                    case TelephonyManager.NETWORK_TYPE_LTE: // 4g
                        return "4g";

                    default:
                        // Names are compared ignoring case: the three named 3G standards give
                        // "3g", and any other name is returned unchanged, even if empty.
                        if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                                || subTypeName.equalsIgnoreCase("WCDMA")
                                || subTypeName.equalsIgnoreCase("CDMA2000")) {
                            return "3g";
                        } else {
                            return subTypeName;
                        }
                }
            }
        }
        return "";
    }


    /**
     * 获取屏幕大小(string_width,string_height)
     *
     * @return 屏幕大小
     */

    public static String getScreenSize() {
        // The value is computed only on the first call, so a rotation afterwards does not change
        // the result; e.g. a 1080 by 1920 display gives "1080_1920".
        if (info == null || info.isEmpty()) {
            info = getScreenWidth() + "_" + getScreenHeight();
        }
        return info;
    }


    /**
     * 获得一个唯一的uuid
     *
     * @return
     */
    private static String getUuid() {
        // Reuses the stored UUID when there is one, otherwise generates one and stores it, so
        // every later call returns the same string until preferences are cleared.
        String returnUuid = PreferenceUtil.getString(AppConstants.uuidKey, "");
        if (TextUtils.isEmpty(returnUuid)) {
            returnUuid = UUID.randomUUID().toString();
            PreferenceUtil.putString(AppConstants.uuidKey, returnUuid);
        }
        return returnUuid;
    }

    /**
     * 获取Android_id
     *
     * @return
     */
    public static String getAndroidId() {
        String sAndroidId = "";
        try {
            // Any exception leaves the empty string, which isInvalidString treats as invalid, so
            // the UUID fallback takes over.
            sAndroidId = Settings.System.getString(
                    BaseApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        return sAndroidId;
    }

    /**
     * 是否是一个无效的字符串
     *
     * @return 无效的判定标准:如果是null,长度为0或包含"unknown"的都是无效的
     */
    public static boolean isInvalidString(String value) {
        // The check ignores case: "Unknown" and "UNKNOWN_ID" are both invalid. toLowerCase uses
        // the default locale.
        return value == null || value.length() == 0 || value.toLowerCase().contains("unknown");
    }

    /**
     * Whether the app's notifications need FLAG_ONGOING_EVENT to stay in the shade: before Android
     * 8 there are no notification channels to keep them, and a progress notification swiped away
     * mid-download would come back with each update.
     */
    public static boolean needsOngoingFlag() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }
}
