/*
 * A LinearLayout whose height always follows its children, whatever height its parent allows.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MeasureLinearlayout extends LinearLayout {

    public MeasureLinearlayout(Context context) {
        super(context);
    }

    public MeasureLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent's height mode is dropped in every case, EXACTLY included, and replaced by
        // AT_MOST of the largest size a MeasureSpec holds.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
