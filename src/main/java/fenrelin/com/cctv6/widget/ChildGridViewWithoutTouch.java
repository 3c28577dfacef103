/*
 * Measures the grid at full content height like a nested grid, but it ignores all touches, so its
 * items cannot be tapped or scrolled and gestures stay with the parent.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * ScrollView 中嵌套 GridView(没有滑动事件)
 *
 */
public class ChildGridViewWithoutTouch extends GridView {

    public ChildGridViewWithoutTouch(Context context) {
        super(context);
    }

    public ChildGridViewWithoutTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildGridViewWithoutTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the MeasureSpec size bits; AT_MOST lets the grid take
        // its whole content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means neither the grid nor its items receive the
        // event.
        return false;
    }
}
