/*
 * Reads single entries from a zip archive on disk: one as text, the other as a PNG scaled for the
 * screen. Each call opens the archive and closes it in finally, so no archive handle outlives the
 * call. Failures are thrown to the caller.
 */
package fenrelin.com.cctv6.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.Scanner;

import fenrelin.com.cctv6.app.BaseApp;

public class ZipResourceUtils {
    
    public static String readZipEntryText(String zipPath, String entryName) throws Exception {
        java.util.zip.ZipFile zipFile = new java.util.zip.ZipFile(zipPath);//打开zip文件 
        try {
        java.util.zip.ZipEntry zipEntry = zipFile.getEntry(entryName); 
        java.io.InputStream is = zipFile.getInputStream(zipEntry); 
        // The \A delimiter makes the whole stream one token, so next() returns the full entry,
        // decoded with the platform default charset. An empty entry gives "".
        Scanner scanner = new Scanner(is).useDelimiter("\\A");  
        return scanner.hasNext() ? scanner.next() : ""; 
        } finally {
            zipFile.close();
        }
    }
    
    public static Bitmap readZipEntryBitmap(String zipPath, String imageName) throws Exception {
        java.util.zip.ZipFile zipFile = new java.util.zip.ZipFile(zipPath);//打开zip文件 
        try {
        // ".png" is appended here, so callers pass the bare image name.
        java.util.zip.ZipEntry zipEntry = zipFile.getEntry(imageName + ".png"); 
        java.io.InputStream is = zipFile.getInputStream(zipEntry); 
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The image is decoded as if drawn at 160 dpi, scaled up to the device density, and then
        // halved. E.g. a 100px-wide image on a 480 dpi screen decodes at 300px and ends at 150px.
        options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
        options.inTargetDensity = BaseApp.getInstance().getResources().getDisplayMetrics().densityDpi;
        options.inScaled = true;
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(is, null, options);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f);
        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        is.close();
        return bm;
        } finally {
            zipFile.close();
        }
    }
}
