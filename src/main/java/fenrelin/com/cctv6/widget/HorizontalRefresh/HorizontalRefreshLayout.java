/*
 * Lets the user pull a horizontally scrolling child past its left or right end to start a refresh.
 * onInterceptTouchEvent watches each gesture and takes it over once the content cannot scroll
 * further toward the pull and the move is mainly horizontal. It then picks activeSide and shows
 * that side's header. onTouchEvent turns finger movement into an offset that applyOffset puts on
 * the content and header. Release starts a refresh or lets settleTo animate back. State is shared
 * through activeSide, offset and refreshing. setRefreshMode must be called before
 * setRefreshHeader, because the header's drawing order is fixed when it is added.
 */
package fenrelin.com.cctv6.widget.HorizontalRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps one horizontally scrolling view (a RecyclerView) and lets the user pull past its left or
 * right end. A header waits at each end it was given; pulling further than the header's width and
 * releasing starts a refresh on that side and tells the RefreshCallback, and onRefreshComplete
 * moves everything back. The refresh mode decides how the header and the content move:
 * MODE_UNDER_FOLLOW_DRAG (header under the content, sliding in with it), MODE_UNDER (header under
 * the content, fixed) or MODE_ABOVE (header sliding in over content that stays).
 */
public class HorizontalRefreshLayout extends FrameLayout {

    /**
     * These modes only choose which of content and header move; MODE_UNDER_FOLLOW_DRAG is the
     * default.
     */
    public static final int MODE_UNDER_FOLLOW_DRAG = 0;
    public static final int MODE_UNDER = 1;
    public static final int MODE_ABOVE = 2;

    /**
     * Header positions for setRefreshHeader.
     */
    public static final int START = 0;
    public static final int END = 1;

    /**
     * The content moves this part of the finger's distance.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length in milliseconds of every settle animation, and the delay before the header is hidden
     * after settling back to zero.
     */
    private static final long SETTLE_DURATION = 200;

    private int refreshMode = MODE_UNDER_FOLLOW_DRAG;
    private SimpleRefreshHeader startHeader;
    private SimpleRefreshHeader endHeader;
    private RefreshCallback refreshCallback;

    /**
     * The minimum horizontal movement, in pixels, before a pull may begin, as the system uses for
     * scroll gestures.
     */
    private final int touchSlop;
    /**
     * Reset when a pull begins, so the distance is measured from where the layout took over and
     * the content does not jump.
     */
    private float downX;
    private float downY;
    /**
     * START or END while a pull is going on or a refresh runs, -1 otherwise.
     */
    private int activeSide = -1;
    /**
     * True from startRefresh until onRefreshComplete; meanwhile no new pull can begin.
     */
    private boolean refreshing;
    /**
     * The last offset applied or settled to, positive for a start pull and negative for an end
     * pull; release checks it against the header's width.
     */
    private float offset;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshMode(int mode) {
        this.refreshMode = mode;
    }

    /**
     * Sets the header of one end, START (left) or END (right), replacing an earlier one.
     */
    public void setRefreshHeader(SimpleRefreshHeader header, int startOrEnd) {
        // setRefreshHeader is not checked against START and END, so any value other than START
        // sets the end header.
        SimpleRefreshHeader old = startOrEnd == START ? startHeader : endHeader;
        if (old != null) {
            removeView(old);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                startOrEnd == START ? Gravity.LEFT : Gravity.RIGHT);
        // Headers stay invisible until a pull on their side begins.
        header.setVisibility(INVISIBLE);
        if (refreshMode == MODE_ABOVE) {
            // Added last, the header draws over the content, as MODE_ABOVE needs.
            addView(header, lp);
        } else {
            // At index 0 the header draws under the content, so it shows only where the moved
            // content uncovers it.
            addView(header, 0, lp);
        }
        if (startOrEnd == START) {
            startHeader = header;
        } else {
            endHeader = header;
        }
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * Ends the running refresh: the content and the header move back.
     */
    public void onRefreshComplete() {
        // Clearing the flag first lets settleTo's delayed check hide the header once the content
        // is back at zero.
        refreshing = false;
        settleTo(0);
    }

    /**
     * The content is the first child that is not a header. Headers added at index 0 come before
     * it, so the search goes past them.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != startHeader && child != endHeader) {
                return child;
            }
        }
        return null;
    }

    private SimpleRefreshHeader headerOf(int side) {
        return side == START ? startHeader : endHeader;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, every gesture goes to the content unchanged.
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each new gesture starts with no side; a pull only begins on a later move.
                activeSide = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                View content = getContentView();
                // The move must pass the touch slop and be more horizontal than vertical, so
                // vertical scrolling and taps stay with the children.
                if (content == null || Math.abs(dx) < touchSlop || Math.abs(dx) < Math.abs(dy)) {
                    break;
                }
                // A rightward pull belongs to the start side, and only when the content is already
                // at its left end and a start header exists. canScrollHorizontally(-1) is false
                // there.
                if (dx > 0 && startHeader != null && !content.canScrollHorizontally(-1)) {
                    activeSide = START;
                } else if (dx < 0 && endHeader != null && !content.canScrollHorizontally(1)) {
                    activeSide = END;
                }
                // When no side matches, the gesture keeps going to the content, and later moves
                // are checked again.
                if (activeSide != -1) {
                    downX = ev.getX();
                    headerOf(activeSide).reset();
                    headerOf(activeSide).setVisibility(VISIBLE);
                    // This stops parent views from taking the gesture away mid-pull.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning true sends the rest of the gesture to onTouchEvent.
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an active pull, events get the default FrameLayout handling.
        if (activeSide == -1 || refreshing) {
            return super.onTouchEvent(event);
        }
        SimpleRefreshHeader header = headerOf(activeSide);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only half the finger's distance is applied. A finger 240 px right of the start
                // point gives an offset of 120.
                float distance = (event.getX() - downX) * DRAG_RATE;
                // A pull only goes outwards from its own end.
                offset = activeSide == START ? Math.max(0, distance) : Math.min(0, distance);
                applyOffset(offset);
                // With the 120 offset and a 100 px header, the header is told it is ready to
                // release; pulling back under 100 px returns it to its reset state.
                if (Math.abs(offset) >= header.getWidth()) {
                    header.onReadyToRelease();
                } else {
                    header.reset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Parents may intercept again once the finger is up.
                getParent().requestDisallowInterceptTouchEvent(false);
                // A cancel never starts a refresh, even past the threshold; it settles back to
                // zero like a short pull.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= header.getWidth()) {
                    startRefresh(activeSide);
                } else {
                    settleTo(0);
                }
                return true;
        }
        return true;
    }

    /**
     * Reached only from a release past the threshold, so header is the active side's header and
     * cannot be null.
     */
    private void startRefresh(int side) {
        refreshing = true;
        SimpleRefreshHeader header = headerOf(side);
        header.onRefreshing();
        // The content settles at exactly one header width: 100 for a 100 px start header, -100 at
        // the end, leaving the whole header in view during the refresh.
        settleTo(side == START ? header.getWidth() : -header.getWidth());
        if (refreshCallback != null) {
            if (side == START) {
                // The callback is told only after the animation has started. onRefreshComplete
                // must be called to end the refresh.
                refreshCallback.onLeftRefreshing();
            } else {
                refreshCallback.onRightRefreshing();
            }
        }
    }

    /**
     * Puts the content and the active header where a pull of offset pixels leaves them.
     */
    private void applyOffset(float offset) {
        View content = getContentView();
        SimpleRefreshHeader header = activeSide == -1 ? null : headerOf(activeSide);
        // In MODE_ABOVE the content stays put and only the header moves.
        if (content != null && refreshMode != MODE_ABOVE) {
            content.setTranslationX(offset);
        }
        if (header != null) {
            if (refreshMode == MODE_UNDER) {
                // In MODE_UNDER the header stays fixed at its end, uncovered as the content moves
                // away.
                header.setTranslationX(0);
            } else {
                // The header starts just outside its end and moves in with the pull.
                float hidden = activeSide == START ? -header.getWidth() : header.getWidth();
                // With a 100 px start header and offset 20 the header sits at -80; at offset 100
                // it is fully in view at 0.
                header.setTranslationX(hidden + offset);
            }
        }
    }

    private void settleTo(final float target) {
        final View content = getContentView();
        // activeSide is read now, since the delayed runnable below may run after another pull has
        // changed it.
        final SimpleRefreshHeader header = activeSide == -1 ? null : headerOf(activeSide);
        if (content != null && refreshMode != MODE_ABOVE) {
            content.animate().translationX(target).setDuration(SETTLE_DURATION).start();
        }
        // In MODE_UNDER the header was never moved, so it is not animated.
        if (header != null && refreshMode != MODE_UNDER) {
            float hidden = activeSide == START ? -header.getWidth() : header.getWidth();
            header.animate().translationX(hidden + target).setDuration(SETTLE_DURATION).start();
        }
        // offset jumps to the target at once, before the animation ends; the delayed check below
        // relies on this.
        offset = target;
        if (target == 0) {
            // The header is hidden only after the back animation has had time to finish, so it
            // does not vanish mid-motion.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A refresh or a new pull starting within the delay changes refreshing or
                    // offset, and then the header is left alone.
                    if (!refreshing && offset == 0) {
                        if (header != null) {
                            header.reset();
                            header.setVisibility(INVISIBLE);
                        }
                        activeSide = -1;
                    }
                }
            }, SETTLE_DURATION);
        }
    }
}
