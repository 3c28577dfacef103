/*
 * A playback control bar that inflates a layout holding a seek bar, a play/pause button, elapsed
 * and total time labels, a definition label and a screen button, and passes the user's taps and
 * drags to a registered StatusBarListener. Which controls are shown is worked out in applyLayout
 * from three inputs: the load state (set by setLoading or setPrepared), the media style (set at
 * construction or by changeStyle) and the screen orientation, which is re-read on every
 * configuration change. The host pushes the playback position through updateProgress and
 * updateTime. updatePlayButton keeps the play icon and the mStarting flag in step.
 */
package fenrelin.com.cctv6.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.util.TimeFormatter;

public class StatusBar extends FrameLayout {

    /**
     * Host callbacks; each call site skips the call when no listener has been set.
     */
    public interface StatusBarListener {

        void onPlay();

        /**
         * Receives the seek bar progress, on the 0 to 1000 scale set in initView, and whether the
         * user caused the change.
         */
        void onSeek(int i, boolean b);

        void onPause();

        void onStop();

        void onSeekStart();

        void onSeekEnd();

        void onDefinitionClick();

        void onScreenClick();
    }

    /**
     * Asked only by applyLayout, in the PREPARED state, in landscape and for the VIDEO or FILM
     * styles; when no listener is set, the answer counts as false.
     */
    public interface StatusBarStateListener {

        boolean canShowDefinition();

    }

    /**
     * Never null once initView has run, because setMediaStyle replaces null with BASE.
     */
    private MediaController.MediaStyle mStyle;
    /**
     * True while the button shows the stop icon; only updatePlayButton writes it, and the
     * play/pause click handler reads it to choose the action.
     */
    private boolean mStarting;
    /**
     * True from the start to the end of a touch on the seek bar; exposed through isDragging.
     */
    private boolean mDragging;

    /**
     * Starts as LOADING, so the seek bar stays disabled until setPrepared is called.
     */
    private LoadState mState = LoadState.LOADING;

    private SeekBar mProgress;
    private ImageButton mPlayOrPause;
    private TextView mCurrentTime;
    private TextView mEndTime;
    private TextView mDefinition;
    private ImageButton mScreen;

    private StatusBarListener onStatusBarListener;
    private StatusBarStateListener onStatusBarStateListener;

    public StatusBar(Context context) {
        super(context);
        this.initView(MediaController.MediaStyle.BASE);
    }

    public StatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(MediaController.MediaStyle.BASE);
    }

    public StatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(MediaController.MediaStyle.BASE);
    }

    /**
     * A null style falls back to BASE, as in the other constructors.
     */
    public StatusBar(Context context, MediaController.MediaStyle style) {
        super(context);
        this.initView(style);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {

        // Takes the orientation from the new configuration, so the controls match the rotated
        // screen.
        applyOrientation(newConfig.orientation);

        super.onConfigurationChanged(newConfig);
    }


    /**
     * setMediaStyle must run before refreshLayout, because applyLayout switches on mStyle. Every
     * view must also be looked up before that call, because applyLayout touches all of them.
     */
    private void initView(MediaController.MediaStyle style) {
        setMediaStyle(style);
        LayoutInflater.from(getContext()).inflate(R.layout.media_status_bar, this);

        mProgress = (SeekBar) findViewById(R.id.mProgress);
        mProgress.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        // The range 0 to 1000 gives a resolution of one thousandth; updateProgress and
        // setBufferProgress both scale their values to this range.
        mProgress.setMax(1000);

        mPlayOrPause = (ImageButton) findViewById(R.id.mPlayOrPause);
        mPlayOrPause.setOnClickListener(mPlayOrPauseListener);

        mCurrentTime = (TextView) findViewById(R.id.mCurrentTime);
        mEndTime = (TextView) findViewById(R.id.mEndTime);
        mDefinition = (TextView) findViewById(R.id.mDefinition);
        mDefinition.setOnClickListener(mDefinitionListener);

        mScreen = (ImageButton) findViewById(R.id.mScreen);
        mScreen.setOnClickListener(mScreenListener);

        // mState is still LOADING here, so the first pass disables the seek bar and hides the
        // definition label.
        refreshLayout();

    }

    /**
     * Reads the orientation from the current resources. It is used wherever no new Configuration
     * is at hand.
     */
    private void refreshLayout() {
        applyOrientation(getResources().getConfiguration().orientation);
    }

    private void applyOrientation(int orientation) {
        updateLayoutForOrientation(orientation);
    }

    private void setMediaStyle(MediaController.MediaStyle style) {
        if (style == null) {
            this.mStyle = MediaController.MediaStyle.BASE;
        } else {
            this.mStyle = style;
        }
    }

    private void updateLayoutForOrientation(int orientation) {
        applyLayout(orientation, this.mStyle);
    }

    private void updateLayoutForStyle(MediaController.MediaStyle style) {
        int orientation = getResources().getConfiguration().orientation;
        applyLayout(orientation, style);
    }

    /**
     * Sets visibility and enabled state for every control. PREPARED enables seeking. In landscape
     * it hides the screen button and may show the definition label. LOADING disables seeking and
     * always hides the definition label. Live styles blank and hide the time labels, and every
     * other style shows the seek bar and times. The screen button is visible only in portrait, in
     * both states.
     */
    private void applyLayout(int orientation, @NonNull MediaController.MediaStyle style) {
        switch (mState) {
            case PREPARED:
                mProgress.setEnabled(true);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mScreen.setVisibility(GONE);
                    switch (style) {
                        case VIDEO:
                        case FILM:
                            mProgress.setVisibility(VISIBLE);
                            mCurrentTime.setVisibility(VISIBLE);
                            mEndTime.setVisibility(VISIBLE);
                            // Goes through the wrapper so a missing external listener gives false
                            // rather than a null dereference.
                            boolean showDefinition = this.mOnStatusBarStateListener.canShowDefinition();
                            if (showDefinition) {
                                Resources resource = getContext().getResources();
                                mDefinition.setVisibility(VISIBLE);
                                // VIDEO shows the label disabled and dimmed to 40% opacity. FILM
                                // makes it clickable with the grey1 colour list.
                                switch (style) {
                                    case VIDEO:
                                        mDefinition.setEnabled(false);
                                        mDefinition.setAlpha(0.4f);
                                        break;
                                    case FILM:
                                        mDefinition.setEnabled(true);
                                        ColorStateList csl = resource.getColorStateList(R.color.grey1);
                                        mDefinition.setTextColor(csl);
                                        break;
                                }
                            } else {
                                mDefinition.setVisibility(GONE);
                            }
                            break;
                        case LIVE:
                        case CCTV6LIVE:
                            mProgress.setVisibility(GONE);
                            // INVISIBLE keeps the label's space in the row while GONE removes it.
                            // Clearing the text stops an old time from reappearing when the label
                            // is shown again.
                            mCurrentTime.setVisibility(INVISIBLE);
                            mCurrentTime.setText("");
                            mEndTime.setVisibility(INVISIBLE);
                            mEndTime.setText("");
                            mDefinition.setVisibility(GONE);
                            break;
                        default:
                            mProgress.setVisibility(VISIBLE);
                            mCurrentTime.setVisibility(VISIBLE);
                            mEndTime.setVisibility(VISIBLE);
                            mDefinition.setVisibility(GONE);
                            break;
                    }

                } else {
                    mScreen.setVisibility(VISIBLE);
                    switch (style) {
                        case VIDEO:
                        case FILM:
                            mProgress.setVisibility(VISIBLE);
                            mCurrentTime.setVisibility(VISIBLE);
                            mEndTime.setVisibility(VISIBLE);
                            break;
                        case LIVE:
                        case CCTV6LIVE:
                            mProgress.setVisibility(GONE);
                            mCurrentTime.setVisibility(INVISIBLE);
                            mCurrentTime.setText("");
                            mEndTime.setVisibility(INVISIBLE);
                            mEndTime.setText("");
                            break;
                        default:
                            mProgress.setVisibility(VISIBLE);
                            mCurrentTime.setVisibility(VISIBLE);
                            mEndTime.setVisibility(VISIBLE);
                            break;
                    }
                    // In portrait the definition label is hidden for every style.
                    mDefinition.setVisibility(GONE);
                }
                break;
            case LOADING:
            default:
                mProgress.setEnabled(false);
                mDefinition.setVisibility(GONE);
                switch (style) {
                    case VIDEO:
                    case FILM:
                        mProgress.setVisibility(VISIBLE);
                        mCurrentTime.setVisibility(VISIBLE);
                        mEndTime.setVisibility(VISIBLE);
                        break;
                    // In the LOADING state only LIVE hides the seek bar and times; every other
                    // style, CCTV6LIVE included, reaches the default branch and shows them.
                    case LIVE:
                        mProgress.setVisibility(GONE);
                        mCurrentTime.setVisibility(INVISIBLE);
                        mCurrentTime.setText("");
                        mEndTime.setVisibility(INVISIBLE);
                        mEndTime.setText("");
                        break;
                    default:
                        mProgress.setVisibility(VISIBLE);
                        mCurrentTime.setVisibility(VISIBLE);
                        mEndTime.setVisibility(VISIBLE);
                        break;
                }
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mScreen.setVisibility(GONE);
                } else {
                    mScreen.setVisibility(VISIBLE);
                }
                break;
        }
    }

    /**
     * Re-runs the layout at once, so a state change shows up without waiting for rotation.
     */
    private void setState(@NonNull LoadState state) {
        this.mState = state;
        this.refreshLayout();
    }

    /**
     * Adapter that lets applyLayout call canShowDefinition without checking for null: it asks the
     * external listener when one is set and returns false otherwise.
     */
    private final StatusBarStateListener mOnStatusBarStateListener = new StatusBarStateListener() {
        @Override
        public boolean canShowDefinition() {
            return onStatusBarStateListener != null ? onStatusBarStateListener.canShowDefinition() : false;
        }
    };

    private final OnClickListener mPlayOrPauseListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // mStarting true means the stop icon is showing, so a tap pauses; otherwise the tap
            // starts playback.
            if (isStarting()) {
                pausePlayback();
            } else {
                startPlayback();
            }
        }
    };

    private final OnClickListener mDefinitionListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onStatusBarListener != null) {
                onStatusBarListener.onDefinitionClick();
            }
        }
    };

    private final OnClickListener mScreenListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onStatusBarListener != null) {
                onStatusBarListener.onScreenClick();
            }
        }
    };

    private final SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (onStatusBarListener != null) {
                onStatusBarListener.onSeek(progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mDragging = true;
            if (onStatusBarListener != null) {
                onStatusBarListener.onSeekStart();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mDragging = false;
            if (onStatusBarListener != null) {
                onStatusBarListener.onSeekEnd();
            }
        }
    };

    /**
     * Enables the button, switches to the stop icon and then notifies the listener. pausePlayback
     * and stopPlayback differ only in the callback they fire; neither disables the button.
     */
    private void startPlayback() {
        setCanPlay(true);
        updatePlayButton(true);
        if (onStatusBarListener != null) {
            onStatusBarListener.onPlay();
        }
    }

    private void pausePlayback() {
        updatePlayButton(false);
        if (onStatusBarListener != null) {
            onStatusBarListener.onPause();
        }
    }

    private void stopPlayback() {
        updatePlayButton(false);
        if (onStatusBarListener != null) {
            onStatusBarListener.onStop();
        }
    }

    public boolean isDragging() {
        return mDragging;
    }

    public boolean isStarting() {
        return mStarting;
    }

    public void setOnStatusBarListener(StatusBarListener onStatusBarListener) {
        this.onStatusBarListener = onStatusBarListener;
    }

    public void setOnStatusBarStateListener(StatusBarStateListener onStatusBarStateListener) {
        this.onStatusBarStateListener = onStatusBarStateListener;
    }

    /**
     * The end value is formatted as a duration; the current position is formatted together with
     * the end value.
     */
    public void updateTime(int current, int end) {
        mEndTime.setText(TimeFormatter.formatDuration(end));
        mCurrentTime.setText(TimeFormatter.formatPosition(current, end));
    }

    /**
     * Returns without changes when end is 0 or negative, which avoids dividing by zero. The long
     * multiply avoids int overflow once current passes about 2,147,483. Example: current 90000 and
     * end 120000 give 1000L * 90000 / 120000 = 750, so the thumb sits at three quarters.
     */
    public void updateProgress(int current, int end, int percent) {
        if (end > 0) {
            long progress = 1000L * current / end;
            mProgress.setProgress((int) progress);
            this.setBufferProgress(percent);
            this.updateTime(current, end);
        }
    }

    public void setBufferProgress(int percent) {
        // Scales a 0 to 100 percentage to the 0 to 1000 seek bar range: 45 becomes 450.
        mProgress.setSecondaryProgress(percent * 10);
    }

    public void setDefinitionText(CharSequence text) {
        mDefinition.setText(text);
        // Re-runs the layout so the visibility rules are applied after the text changes.
        refreshLayout();
    }

    /**
     * A null style becomes BASE. The layout is then rebuilt with the current orientation.
     */
    public void changeStyle(MediaController.MediaStyle style) {
        setMediaStyle(style);
        updateLayoutForStyle(this.mStyle);
    }

    /**
     * Shows the play icon and clears mStarting. The button's enabled state is left as it is.
     */
    public void reset() {
        updatePlayButton(false);
        this.setProgressValues(0, 0, 0);
    }

    /**
     * Enables the button but leaves the icon and mStarting unchanged, unlike reset.
     */
    public void resetForPlay() {
        setCanPlay(true);
        this.setProgressValues(0, 0, 0);
    }

    /**
     * Writes raw values with no end > 0 guard and no scaling. With the zeros its callers pass, it
     * empties the bar and calls updateTime(0, 0).
     */
    private void setProgressValues(int current, int end, int percent) {
        mProgress.setProgress(current);
        setBufferProgress(percent);
        updateTime(current, end);
    }

    public void setLoading() {
        setState(LoadState.LOADING);
    }

    public void setPrepared(){
        setState(LoadState.PREPARED);
    }

    /**
     * Runs the same path as a button tap, so the listener's onPlay fires here too; pause and stop
     * do the same with their callbacks.
     */
    public void play() {
        startPlayback();
    }

    public void pause() {
        pausePlayback();
    }

    public void stop(){
        stopPlayback();
    }

    /**
     * Changes the icon and the flag together and notifies no listener, so the host can show the
     * real player state without a callback loop.
     */
    public void updatePlayButton(boolean isStarting) {
        if (isStarting) {
            mStarting = true;
            mPlayOrPause.setBackgroundResource(R.drawable.video_icon_stop_normal);
        } else {
            mStarting = false;
            mPlayOrPause.setBackgroundResource(R.drawable.video_icon_play_normal);
        }
    }

    public void setCanPlay(boolean enabled) {
        mPlayOrPause.setEnabled(enabled);
    }

    public boolean isPlayEnabled() {
        return mPlayOrPause.isEnabled();
    }

    /**
     * The two load states, each with an int code. valueOf(int) overloads the built-in
     * valueOf(String) and maps 1 to PREPARED and every other value to LOADING.
     */
    public enum LoadState {
        LOADING(0),
        PREPARED(1);

        private int value = 0;

        LoadState(int value) {
            this.value = value;
        }

        public static LoadState valueOf(int value) {
            switch (value) {
                case 1:
                    return PREPARED;
                default:
                    return LOADING;
            }
        }

        public int value() {
            return this.value;
        }
    }
}
