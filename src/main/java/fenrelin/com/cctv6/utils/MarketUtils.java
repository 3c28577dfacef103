/*
 * Sends the user to an app market's details page for a package, through a market: uri intent that
 * any installed market may handle.
 */
package fenrelin.com.cctv6.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opening the app's page in an app market.
 */
public class MarketUtils {

    /**
     * Opens the market page of packageName so the user can rate it. channelId is the channel the
     * app was published through, which the market chooser does not need: the system offers the
     * installed markets. Without a market nothing opens.
     */
    public static void gotoMarketForParse(Context context, String packageName, int channelId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets the call work with a context that is not an Activity, such as the
        // application context, which cannot start an activity without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The channel appears only in this log line.
            Logger.logDebug("no market for " + packageName + " (channel " + channelId + ")");
        }
    }
}
