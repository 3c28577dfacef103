package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Header whose size follows screen orientation. It fills the parent in landscape and is a 16:9
 * band of the screen width in portrait.
 */
public class HeaderLinearlayout extends LinearLayout {
    public HeaderLinearlayout(Context context) {
        super(context);
    }

    public HeaderLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Unless the parent gives an exact height, its height limit is replaced by AT_MOST of a
        // very large size, so children
        // measure to their full height. The shift keeps the size within the 30 bits a MeasureSpec
        // leaves beside its 2-bit mode.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        applyOrientation(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 在视图attach到窗口时按当前方向调整布局
     */
    @Override
    protected void onAttachedToWindow() {
        adjustToOrientation();
        super.onAttachedToWindow();
    }

    /**
     * 根据屏幕方向应用布局尺寸
     * 
     * 横屏时：宽度和高度都设置为MATCH_PARENT（充满屏幕）
     * 竖屏时：宽度MATCH_PARENT，高度根据16:9比例计算
     * 
     * @param orientation 屏幕方向，Configuration.ORIENTATION_LANDSCAPE或PORTRAIT
     */
    private void applyOrientation(int orientation) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without layout params there is nothing to size, so nothing changes.
        if (lp != null) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏方向：充满父容器
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;  // 宽度充满
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;  // 高度充满
            } else {
                // 竖屏方向：按照16:9宽高比计算高度
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;  // 宽度充满
                int width = getResources().getDisplayMetrics().widthPixels;  // 获取屏幕宽度
                // The division runs first on ints: a 1080 px wide screen gives 1080/16 = 67, then
                // 67*9 = 603.
                lp.height = (int) (width/16*9);  // 高度 = 屏幕宽度 * 9/16
            }
            setLayoutParams(lp);
        }
    }

    /**
     * 根据当前配置应用方向调整
     */
    private void adjustToOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        applyOrientation(orientation);
    }
}
