/*
 * ViewPager whose swiping stays off until setScrollable(true) is called; while off, it never
 * intercepts touches and reports them as unhandled.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

public class UnScrollViewPager extends ViewPager {

    /**
     * Starts false, so a new pager cannot be swiped.
     */
    private boolean isScrollable = false;
    private Context mContext;

    public UnScrollViewPager(Context context) {
        super(context);
        mContext = context;
        Scroller scroller = new Scroller(mContext);
    }

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScrollable) {
            return super.onTouchEvent(ev);
        }
        // The event still reaches ViewPager, but returning false leaves the gesture unclaimed, so
        // later events of it may not arrive here.
        super.onTouchEvent(ev);
        return false;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScrollable) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
