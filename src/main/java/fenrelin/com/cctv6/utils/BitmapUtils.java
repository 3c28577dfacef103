/*
 * Two Bitmap helpers: one crops an image to a square and encodes it as full-quality JPEG bytes,
 * which ShareHelper uses for WeChat thumbnails. The other resizes an image by a single factor
 * applied to both axes.
 */
package fenrelin.com.cctv6.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * Only the top-left square whose side is the shorter edge is drawn into an RGB_565 bitmap, so
     * alpha is dropped; e.g. 300x200 keeps the 200x200 block at the origin. The input is recycled
     * only when recycleBitmap is true, and the square copy is always recycled after encoding, so
     * callers get back only bytes.
     */
    public static byte[] compressBitmapToJpeg(Bitmap bitmap, boolean recycleBitmap) {
        int smallestSize = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
        Bitmap squareBitmap = Bitmap.createBitmap(smallestSize, smallestSize, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(squareBitmap);
        canvas.drawBitmap(bitmap, new Rect(0, 0, smallestSize, smallestSize), new Rect(0,
                0, smallestSize, smallestSize), null);
        if (recycleBitmap) {
            bitmap.recycle();
        }
        ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
        squareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        squareBitmap.recycle();
        byte[] jpegData = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
        }
        return jpegData;
    }

    /**
     * newWidth is a scale factor applied to both axes, not a pixel width: 0.5 turns 400x300 into
     * 200x150. The result is null for null input or when createBitmap throws.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapOrg,float newWidth) {
        if (bitmapOrg == null) {
            return null;
        }

        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.preScale(newWidth, newWidth);

        // 得到新的图片
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, false);
        } catch (Exception e) {
            return null;
        }

        if (bitmap.equals(bitmapOrg)) {
            return bitmap;
        }

        return bitmap;
    }
}
