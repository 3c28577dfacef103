/*
 * While the pager shows its first page, each touch event decides whether the parent may intercept
 * the gesture. A clear leftward horizontal swipe keeps the gesture in the pager, a mostly vertical
 * drag beyond the paging slop hands it back, and lifting the finger releases it. On any other page
 * parent interception is always blocked. Every event is then passed on to ViewPager unchanged.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SwipeViewPager extends ViewPager {

    /**
     * Scaled paging slop in pixels from the device configuration, compared against total movement
     * since ACTION_DOWN.
     */
    private int mTouchSlop;
    private float downX;
    private float downY;
    /**
     * Position of the previous event, updated only on the first page, so the leftward test uses
     * per-event deltas rather than total movement.
     */
    float lastX;
    float lastY;

    public SwipeViewPager(Context context) {
        super(context);
        initTouchSlop();
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    private void initTouchSlop() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getCurrentItem() == 0) {
            float x = ev.getX(); //触摸点的坐标X
            float y = ev.getY(); //触摸点的坐标Y
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float xDistance = Math.abs(x - lastX);
                    float yDistance = Math.abs(y - lastY);
                    // Example: lastX 100, x 90, dy 4 gives xDistance 10, half is 5 > 4, so the
                    // parent is blocked; with dy 6 the test fails.
                    if (xDistance > 0 && x - lastX < 0 && xDistance * 0.5F > yDistance) {
                        //向左滑动且水平位移明显大于竖直位移时，禁止父控件拦截
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (Math.abs(y - downY) > mTouchSlop && Math.abs(x - downX) < mTouchSlop) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            lastX = x;
            lastY = y;
        } else {
            //非第一页时始终禁止父控件拦截
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
