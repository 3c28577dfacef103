/*
 * Answers connectivity questions by asking the ConnectivityManager of the application instance for
 * the active network. Each query looks the network up again, so the results reflect the moment of
 * the call.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fenrelin.com.cctv6.app.BaseApp;

/**
 * State of the device's active network.
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo() {
        // Using the application instance lets these checks run without a Context from the caller.
        ConnectivityManager manager = (ConnectivityManager) BaseApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager or no active network both give null, and every check below treats null as not
        // connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * True when there is an active network that is connected.
     */
    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the connected active network is Wi-Fi.
     */
    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // A network that is connecting but not yet connected gives false here even when it is
        // Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True when the connected active network is mobile data.
     */
    public static boolean isMobileConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
