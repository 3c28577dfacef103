/*
 * Lock toggle button: each tap flips isLocked, swaps the icon to match, then reports the new state
 * to the listener. setIsLocked lets the owner set the state from outside without notifying anyone.
 */
package fenrelin.com.cctv6.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import fenrelin.com.cctv6.R;

public class LockSensorView extends FrameLayout {

    /**
     * Starts false, but the icon changes only in updateIcon, so until setIsLocked first runs the
     * icon is whatever the layout defines.
     */
    private boolean isLocked;
    private ImageButton mLockSensorIcon;
    private OnLockSensorChangedListener onLockSensorChangedListener;

    public LockSensorView(Context context) {
        super(context);
        initViews();
    }

    public LockSensorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LockSensorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.media_popup_lock_sensor, this);
        mLockSensorIcon = (ImageButton) findViewById(R.id.mLockSensorIcon);
        mLockSensorIcon.setOnClickListener(mListener);
    }

    private final View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips before notifying so the listener gets the new state; starting unlocked, two
            // taps report true and then false.
            setIsLocked(!isLocked);
            if (onLockSensorChangedListener != null) {
                onLockSensorChangedListener.onLockChanged(isLocked);
            }
        }
    };

    /**
     * The only place the icon is chosen: the lock image when locked, the unlock image otherwise.
     */
    private void updateIcon() {
        if (isLocked) {
            mLockSensorIcon.setImageResource(R.drawable.video_icon_lock_normal);
        } else {
            mLockSensorIcon.setImageResource(R.drawable.video_icon_unlock_normal);
        }
    }

    /**
     * Sets the state and icon only; the listener is not called, so the owner can call this from
     * inside onLockChanged without looping.
     */
    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
        updateIcon();
    }

    public void setOnLockSensorChangedListener(OnLockSensorChangedListener onLockSensorChangedListener) {
        this.onLockSensorChangedListener = onLockSensorChangedListener;
    }

    public interface OnLockSensorChangedListener {
        void onLockChanged(boolean isLock);
    }
}
