/*
 * Draws one bitmap centred in the drawable's bounds, shrinking it uniformly when either side is
 * too big and never enlarging it. Alpha and colour filter are kept on a shared Paint, and each
 * change triggers a redraw.
 */
package fenrelin.com.cctv6.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Placeholder that shows a bitmap (a logo) at its own size in the centre of the image area, scaled
 * down only when it does not fit, instead of stretching it over the whole area.
 */
public class BitmapPlaceholderDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every draw so no Rect is allocated per frame.
     */
    private final Rect dst = new Rect();

    public BitmapPlaceholderDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bitmap == null || bounds.isEmpty()) {
            return;
        }
        // Scale is the smaller fit ratio, capped at 1. A 100x100 bitmap in 200x100 bounds gives
        // ratios 2 and 1, so scale is 1. In 50x100 bounds the ratios are 0.5 and 1, giving a 50x50
        // image placed 25 px down.
        float scale = Math.min(1f, Math.min((float) bounds.width() / bitmap.getWidth(),
                (float) bounds.height() / bitmap.getHeight()));
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        int left = bounds.left + (bounds.width() - width) / 2;
        int top = bounds.top + (bounds.height() - height) / 2;
        dst.set(left, top, left + width, top + height);
        canvas.drawBitmap(bitmap, null, dst, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because the area around the centred bitmap is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
