/*
 * Static helpers that read a packaged asset as UTF-8 text, test whether this app's main process is
 * in the foreground, and convert dp to pixels with a given context's density.
 */
package fenrelin.com.cctv6.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import fenrelin.com.cctv6.app.BaseApp;

/**
 * Facts about the running app and its packaged files.
 */
public class AppStateUtils {

    /**
     * The text of the asset at fileName (UTF-8), or "" when it cannot be read.
     */
    public static String readAssetFile(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 at the end of the stream. Each chunk of up to 4096 bytes is copied
            // by its actual length, so a short last read adds no stale bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on success and on failure alike, so the stream is closed in both cases. A
            // failing close is ignored because the result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * True when the app's process is running in the foreground.
     */
    public static boolean isAppRunning() {
        Context context = BaseApp.getInstance();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matching the exact package name selects the main process only; a process whose name
            // adds a suffix after the package name does not count.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * dp to pixels with the context's display density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, int dpValue) {
        // Example: density 2.75 and 16 dp give 44.0 + 0.5, which the cast turns into 44.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
