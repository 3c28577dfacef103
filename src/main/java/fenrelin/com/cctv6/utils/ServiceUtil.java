/*
 * Starts the app's services without letting a refused start crash the caller.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Starting the app's own services.
 */
public class ServiceUtil {

    /**
     * Starts the service of intent. When the system refuses the start (a background app on
     * Android 8 and later), the refusal is logged and the work is dropped.
     */
    public static void startService(Context context, Intent intent) {
        // Callers get no result, so they cannot tell whether the service was started.
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught; any other failure still reaches the caller.
            Logger.logError("startService refused: " + e.getMessage());
        }
    }
}
