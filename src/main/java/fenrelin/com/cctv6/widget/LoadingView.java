/*
 * Shows a refresh icon that spins only while attached to a window. Every constructor sets the icon
 * and builds a one-second rotation animator that repeats without end; attaching starts it and
 * detaching cancels it.
 */
package fenrelin.com.cctv6.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import fenrelin.com.cctv6.R;

/**
 * @des：旋转的刷新loadingview
 */
public class LoadingView extends ClickImageView {
    private void setupTouchListener() {
        setImageResource(R.mipmap.ic_refresh);
        // The angle ends at 359 rather than 360, because 360 draws the same pose as 0, where
        // RESTART jumps back each second.
        animator = ObjectAnimator.ofFloat(this, "rotation", 0, 359);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    private ValueAnimator animator;

    public LoadingView( Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public LoadingView(Context context) {
        super(context);
        setupTouchListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null){
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null){
            // Cancelling stops the endless repeat once the view leaves the window; a later attach
            // starts the spin again from 0.
            animator.cancel();
        }
    }
}
