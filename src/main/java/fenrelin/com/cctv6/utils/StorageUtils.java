/*
 * Resolves the app's storage directories and reads and writes files in them. getAppDir prefers the
 * app-specific external files directory and falls back to internal storage, creating an images
 * folder that saveBitmap writes into. getFileExtension picks PNG or JPEG for saveBitmap by the
 * file name. getAppCacheDir and getDiskCacheDir return paths without a trailing separator, so
 * callers must add one before a file name. getAppDir's path already ends with one.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import fenrelin.com.cctv6.app.BaseApp;

/**
 * Where the app keeps its files: the splash and saved images under the app's files directory,
 * the skin package under the cache directory, the update APK under the disk cache directory.
 */
public class StorageUtils {

    private static final String IMAGE_DIR = "images";

    /**
     * Directory for the app's own images, ending with a separator so a file name can be appended.
     * It is created if missing.
     */
    public static String getAppDir() {
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files directory is used then.
        File base = BaseApp.getInstance().getExternalFilesDir(null);
        if (base == null) {
            base = BaseApp.getInstance().getFilesDir();
        }
        File dir = new File(base, IMAGE_DIR);
        if (!dir.exists()) {
            // A failed mkdirs is not reported; a later write into the directory then fails with an
            // IOException.
            dir.mkdirs();
        }
        // The trailing separator lets callers append a name directly, as in getAppDir() +
        // "splash.jpg".
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The app's internal cache directory, without a trailing separator.
     */
    public static String getAppCacheDir() {
        return BaseApp.getInstance().getCacheDir().getAbsolutePath();
    }

    /**
     * The external cache directory when external storage is mounted, else the internal one;
     * without a trailing separator.
     */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        // External storage that is not mounted gives no usable external cache, so only then is the
        // internal one chosen directly.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            // getExternalCacheDir can also return null while storage is mounted, so this fallback
            // covers both cases.
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The extension of the last path segment of a file name or url, with its dot (".jpg"), or ""
     * when it has none. A query or fragment after the path is ignored.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        // The path is first cut at the earlier of '?' and '#', so dots in a query or fragment do
        // not count.
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String name = path.substring(0, end);
        // Only the last segment is kept, so a dot in a folder name is ignored. For "a/b.d/file"
        // the name is "file" and the result is "".
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // For "a/b/img.v2.jpg?s=1.png" the cut gives "img.v2.jpg", and the last dot yields ".jpg".
        // A name such as ".nomedia" gives the whole name.
        return dot >= 0 ? name.substring(dot) : "";
    }

    /**
     * Writes the bitmap into getAppDir() under fileName (PNG for a ".png" name, JPEG otherwise)
     * and returns the file's path.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) throws IOException {
        File file = new File(getAppDir(), fileName);
        // The comparison ignores case, so "A.PNG" is saved as PNG; every other extension, and no
        // extension, gives JPEG.
        Bitmap.CompressFormat format = ".png".equalsIgnoreCase(getFileExtension(fileName))
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // An existing file of the same name is overwritten.
        FileOutputStream out = new FileOutputStream(file);
        try {
            // At quality 100 JPEG keeps the most detail; PNG ignores the quality value.
            bitmap.compress(format, 100, out);
            out.flush();
        } finally {
            // Closing in finally releases the file even when compress or flush throws, and the
            // exception still reaches the caller.
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * The whole content of the file at path, or null when it cannot be read.
     */
    public static byte[] readFileBytes(String path) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The whole file is held in memory, so this suits small files only.
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
