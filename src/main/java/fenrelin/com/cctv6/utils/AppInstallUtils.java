/*
 * Answers whether given apps are present by asking the PackageManager for each package name and
 * treating the not-found exception as absent. isAppInstalled reuses the check for the first
 * package.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the apps the app shares to and signs in with are installed.
 */
public class AppInstallUtils {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * True when the share app (WeChat) is installed.
     */
    public static boolean isAppInstalled(Context context) {
        return isWeixinInstalled(context);
    }

    public static boolean isWeixinInstalled(Context context) {
        return isPackageInstalled(context, WEIXIN_PACKAGE);
    }

    public static boolean isQqInstalled(Context context) {
        return isPackageInstalled(context, QQ_PACKAGE);
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 requests no extra package details. Only whether the lookup throws matters,
            // because the returned info is discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
