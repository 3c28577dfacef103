/*
 * A single static method that checks the file exists, builds an ACTION_VIEW intent with the APK
 * MIME type and the right kind of URI for the Android version, and starts it.
 */
package fenrelin.com.cctv6.widget.appUpdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

import fenrelin.com.cctv6.utils.Logger;

/**
 * Hands a downloaded APK to the system installer. From Android 7 the file is shared through the
 * app's FileProvider (authority: package name + ".fileprovider").
 */
public class ApkInstaller {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    public static void install(Context context, String apkPath) {
        File apkFile = new File(apkPath);
        // A missing path or a directory is only logged; the caller gets no error.
        if (!apkFile.isFile()) {
            Logger.logError("install: no apk at " + apkPath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed to start an activity from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            // Lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        context.startActivity(intent);
    }
}
