/*
 * Supplies the dots for a RollPagerView indicator from two image resources. The focused and normal
 * images are each scaled to a 30 dp square, and the normal one gets its alpha set first. Scaling
 * goes through drawableToBitmap, which paints the drawable at its intrinsic size, and then a scale
 * matrix produces the resized bitmap.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jude.rollviewpager.hintview.ShapeHintView;

import fenrelin.com.cctv6.utils.DensityUtils;

/**
 * 描述： RollPagerView指示器的设置
 */
public class CustomHintView extends ShapeHintView {
    //选定页面对应的图标资源id
    private int focusResId;
    //未选定页面对应的图标资源id
    private int normalResId;
    //指示点大小
    private int size;

    /**
     * Only stores the resource ids; the drawables are built when the make methods are called.
     */
    public CustomHintView(Context context, int focusResId, int normalResId, int size) {
        super(context);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
        this.size = size;
    }

    @Override
    public Drawable makeFocusDrawable() {
        return scaleDrawable(getContext().getResources().getDrawable(focusResId), DensityUtils.dp2px(30.0F), DensityUtils.dp2px(30.0F));
    }

    @Override
    public Drawable makeNormalDrawable() {
        Drawable d = getContext().getResources().getDrawable(normalResId);
        // Alpha is set before conversion to a bitmap, so the transparency is drawn into the scaled
        // image.
        d.setAlpha(99);
        return scaleDrawable(d, DensityUtils.dp2px(30.0F), DensityUtils.dp2px(30.0F));
    }

    /**
     * 图片缩放处理
     */
    private Drawable scaleDrawable(Drawable drawable, int newWidth, int newHeight) {
        // 获得Drawable的原始中宽高
        int width = drawable.getIntrinsicWidth();
        // Intrinsic sizes must be positive; a drawable without one reports -1, and creating the
        // bitmap would then throw.
        int height = drawable.getIntrinsicHeight();
        // 获得需要编辑的Bitmap
        Bitmap mBitmap = drawableToBitmap(drawable);
        // The scale factors are target size over source size; a 60 px icon scaled to 90 px gives
        // 1.5 on each axis.
        Matrix matrix = new Matrix();
        // 这里按预定尺寸进行缩放
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        // 通过Bitmap和Matrix创建新的Bitmap对象
        Bitmap newbmp = Bitmap.createBitmap(mBitmap, 0, 0, width, height, matrix, true);
        // 返回缩放好的图片对应的Drawable对象
        return new BitmapDrawable(null, newbmp);
    }


    private Bitmap drawableToBitmap(Drawable drawable) {
        // 获得Drawable的原始中宽高
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // 获得颜色格式，如果 = PixelFormat.OPAQUE，则用RGB_565，否则用ARGB_8888
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 创建BItmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        // 创建Canvas对象
        Canvas canvas = new Canvas(bitmap);
        // 设置Drawable的左、上、右、下边界
        drawable.setBounds(0, 0, width, height);
        // 将Drawable中的内容绘制到Bitmap上
        drawable.draw(canvas);
        return bitmap;
    }
}
