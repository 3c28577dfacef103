/*
 * Glide transformation that crops an image to a centred square and paints it as a circle onto a
 * bitmap, reusing one from the pool when it can, then strokes a border ring over the same circle.
 * Both constructors build one border paint from the width and color fields. transform passes every
 * image to createCircleBitmap and ignores the requested output size. A nonzero background color is
 * blended under the image.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * @描述 Glide图片原型显示(含边框及背景色)
 */

public class GlideCircleBorderTransform extends BitmapTransformation {
    private float mBorderWidth = 0.5F;
    private Paint mBorderPaint;
    private int mBorderColor = Color.parseColor("#ffffff"); //边框颜色
    /**
     * Zero selects the plain image shader; any other value turns on the blended background in
     * createCircleBitmap.
     */
    private int mBgColor = 0x0; //背景色

    public GlideCircleBorderTransform(Context context) {
        super(context);
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setAlpha(153);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    public GlideCircleBorderTransform(Context context, float borderWidth, int borderColor, int bgColor) {
        super(context);
        this.mBorderWidth = borderWidth;
        this.mBorderColor = borderColor;
        this.mBgColor = bgColor;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setAlpha(153);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return createCircleBitmap(pool, toTransform);
    }

    private Bitmap createCircleBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // The side is the shorter edge minus half the border width, truncated: a 100x80 image with
        // width 0.5 gives 79.75, so 79, then x = 10 and y = 0.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // Reuses a pooled bitmap of matching size and config when one exists; otherwise a new one
        // is allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        if (mBgColor == 0x0) {
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        } else {
            // Start and end colors match, so the gradient is a solid fill; DARKEN keeps the darker
            // of that fill and the image at each pixel.
            Shader bitmapShader = new LinearGradient(0, 0, size, size, mBgColor, mBgColor, Shader.TileMode.REPEAT);
            Shader bitmapShader2 = new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(new ComposeShader(bitmapShader, bitmapShader2, PorterDuff.Mode.DARKEN));
        }
        paint.setAntiAlias(true);
        float r = size / 2f;
        // The radius is pulled in by half the border width so the stroke, which is centred on this
        // circle, stays inside the bitmap.
        canvas.drawCircle(r, r, r - (mBorderWidth / 2), paint);
        if (mBorderPaint != null) {
            canvas.drawCircle(r, r, r - (mBorderWidth / 2), mBorderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        // The id is the class name, so every instance reports the same id whatever its border and
        // colors.
        return getClass().getName();
    }
}
