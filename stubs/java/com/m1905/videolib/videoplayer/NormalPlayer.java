/* Stand-in for the m1905 video player library (com.m1905.videolib): the player view with its controls, states and gestures, playing through ZVideoManager's MediaPlayer. */
package com.m1905.videolib.videoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.m1905.videolib.VideoConstant;
import com.m1905.videolib.ZVideoManager;
import com.m1905.videolib.bean.VideoBean;
import com.m1905.videolib.listener.VideoLogCallBack;
import com.m1905.videolib.listener.ZSampleCallBack;
import com.m1905.videolib.render.ZRenderView;
import com.m1905.videolib.request.IRequestManager;
import com.m1905.videolib.request.IVideoRequestCallBack;
import com.m1905.videolib.utils.CommonUtil;
import com.m1905.videolib.utils.Debuger;
import com.m1905.videolib.utils.OrientationUtils;

/**
 * Controls come from the subclass layout by the library's id names (see findControls); missing ones are built in code.
 */
public class NormalPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {

    /** Called when the user asks to retry after an error. */
    public interface OnRetryListener {
        void onRetryGetUrl();
    }

    // States: 0 normal, 1 preparing, 2 playing, 3 buffering, 5 paused, 6 completed, 7 error.
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_BUFFERING = 3;
    private static final int STATE_PAUSE = 5;
    private static final int STATE_COMPLETE = 6;
    private static final int STATE_ERROR = 7;
    private static final int DISMISS_CONTROL_TIME = 2500;
    private static final int TOUCH_SLOP = 40;

    protected int mCurrentState = -1;
    protected int mBackUpPlayingBufferState = -1;
    protected String mUrl;
    protected String mTitle;
    protected String mFileSize;
    protected long mSeekOnStart = -1;
    protected long lastPosition;
    protected boolean mHadPlay;
    protected boolean mHadPrepared;
    protected boolean mPauseBeforePrepared;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected boolean mThumbPlay;
    protected boolean mChangePosition = true;

    protected View mContentView;
    protected ViewGroup mTextureViewContainer;
    protected ZRenderView mTextureView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected ImageView thumbImage;
    protected View mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected View mLoadingProgressBar;
    protected TextView loadText;
    protected View mCompleteLayout;
    protected View mErrorLayout;
    protected View ly_wifi;

    protected Dialog mBrightnessDialog;
    protected TextView mBrightnessDialogTv;
    protected Dialog mVolumeDialog;
    protected Dialog mProgressDialog;

    protected OrientationUtils mOrientationUtils;
    protected IRequestManager mRequestManager;

    private VideoLogCallBack videoLogCallBack;
    private ZSampleCallBack sampleCallBack;
    private OnRetryListener onRetryListener;
    private int playPosition = -1;
    private BroadcastReceiver netReceiver;
    private boolean netRegistered;
    private ViewGroup smallParent;
    private int smallIndex;
    private ViewGroup.LayoutParams smallParams;

    // Touch gesture state.
    private float downX;
    private float downY;
    private boolean touchMoved;
    private boolean changingPosition;
    private boolean changingVolume;
    private boolean changingBrightness;
    private long downPosition;
    private long seekTimePosition;
    private int downVolume;
    private float downBrightness;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE) {
                updateProgress();
                postDelayed(this, 1000);
            }
        }
    };

    private final Runnable dismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != STATE_NORMAL && mCurrentState != STATE_ERROR && mCurrentState != STATE_COMPLETE) {
                hideAllWidget();
                setViewShowState(mLockScreen, GONE);
            }
        }
    };

    public NormalPlayer(Context context) {
        super(context);
        init(context);
    }

    public NormalPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public NormalPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this);
        }
        mContentView = getChildCount() > 0 ? getChildAt(0) : this;
        findControls(context);
        for (View v : new View[]{mStartButton, mFullscreenButton, mBackButton, mThumbImageViewLayout, mErrorLayout,
                mLockScreen, ly_wifi}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        mTextureViewContainer.setOnTouchListener(this);
        mProgressBar.setOnSeekBarChangeListener(this);
        mFullscreenButton.setImageResource(mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes());
    }

    /** The layout of the player; subclasses give theirs. 0 builds the controls in code. */
    public int getLayoutId() {
        return resId("video_layout_normal", "layout");
    }

    /**
     * Looks the controls up by the library's id names: surface_container, thumb, thumbImage, layout_top, back,
     * title, layout_bottom, start, current, progress, total, fullscreen, bottom_progressbar, loading, load_text,
     * lock_screen, ly_complete, ly_error, ly_wifi. A control the layout lacks is built here.
     */
    private void findControls(Context context) {
        mTextureViewContainer = find("surface_container", ViewGroup.class);
        if (mTextureViewContainer == null) {
            mTextureViewContainer = new FrameLayout(context);
            addView(mTextureViewContainer, 0, match());
        }
        mThumbImageViewLayout = find("thumb", ViewGroup.class);
        if (mThumbImageViewLayout == null) {
            mThumbImageViewLayout = new RelativeLayout(context);
            addView(mThumbImageViewLayout, match());
        }
        thumbImage = find("thumbImage", ImageView.class);
        if (thumbImage == null) {
            thumbImage = new ImageView(context);
            thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mThumbImageViewLayout.addView(thumbImage, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mTopContainer = find("layout_top", ViewGroup.class);
        if (mTopContainer == null) {
            mTopContainer = new LinearLayout(context);
            mTopContainer.setBackgroundColor(0x66000000);
            addView(mTopContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        mBackButton = find("back", ImageView.class);
        if (mBackButton == null) {
            mBackButton = new ImageView(context);
            mTopContainer.addView(mBackButton);
        }
        mTitleTextView = find("title", TextView.class);
        if (mTitleTextView == null) {
            mTitleTextView = new TextView(context);
            mTitleTextView.setTextColor(Color.WHITE);
            mTopContainer.addView(mTitleTextView);
        }
        mBottomContainer = find("layout_bottom", ViewGroup.class);
        if (mBottomContainer == null) {
            mBottomContainer = new LinearLayout(context);
            mBottomContainer.setBackgroundColor(0x66000000);
            addView(mBottomContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mCurrentTimeTextView = find("current", TextView.class);
        if (mCurrentTimeTextView == null) {
            mCurrentTimeTextView = new TextView(context);
            mCurrentTimeTextView.setTextColor(Color.WHITE);
            mBottomContainer.addView(mCurrentTimeTextView);
        }
        mProgressBar = find("progress", SeekBar.class);
        if (mProgressBar == null) {
            mProgressBar = new SeekBar(context);
            mBottomContainer.addView(mProgressBar, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mTotalTimeTextView = find("total", TextView.class);
        if (mTotalTimeTextView == null) {
            mTotalTimeTextView = new TextView(context);
            mTotalTimeTextView.setTextColor(Color.WHITE);
            mBottomContainer.addView(mTotalTimeTextView);
        }
        mFullscreenButton = find("fullscreen", ImageView.class);
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
            mBottomContainer.addView(mFullscreenButton);
        }
        mBottomProgressBar = find("bottom_progressbar", ProgressBar.class);
        if (mBottomProgressBar == null) {
            mBottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            addView(mBottomProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mBottomProgressBar.setMax(100);
        mProgressBar.setMax(100);
        mStartButton = find("start", View.class);
        if (mStartButton == null) {
            mStartButton = new ImageView(context);
            addView(mStartButton, centered());
        }
        mLoadingProgressBar = find("loading", View.class);
        if (mLoadingProgressBar == null) {
            mLoadingProgressBar = new ProgressBar(context);
            addView(mLoadingProgressBar, centered());
        }
        loadText = find("load_text", TextView.class);
        mLockScreen = find("lock_screen", ImageView.class);
        if (mLockScreen == null) {
            mLockScreen = new ImageView(context);
            addView(mLockScreen, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        mCompleteLayout = find("ly_complete", View.class);
        mErrorLayout = find("ly_error", View.class);
        if (mErrorLayout == null) {
            mErrorLayout = message(context, "Playback failed. Tap to retry.");
        }
        ly_wifi = find("ly_wifi", View.class);
        if (ly_wifi == null) {
            ly_wifi = message(context, "Playing uses mobile data. Tap to go on.");
        }
        for (View v : new View[]{mCompleteLayout, mErrorLayout, ly_wifi, mLockScreen}) {
            setViewShowState(v, GONE);
        }
    }

    private <T extends View> T find(String idName, Class<T> type) {
        int id = resId(idName, "id");
        View view = id == 0 ? null : findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    private int resId(String name, String type) {
        return getResources().getIdentifier(name, type, getContext().getPackageName());
    }

    private TextView message(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xCC000000);
        addView(view, match());
        return view;
    }

    private static LayoutParams match() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static LayoutParams centered() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    // ---------------------------------------------------------------- set-up and playing

    /** Sets the video to play; it starts with startPlayWithCheckNet or a tap on start. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE || mCurrentState == STATE_BUFFERING
                || mCurrentState == STATE_PREPARING) {
            onCompletion();
        }
        mUrl = url;
        mTitle = title;
        mHadPlay = false;
        mHadPrepared = false;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        setStateAndUi(STATE_NORMAL);
        return true;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setFileSize(String fileSize) {
        mFileSize = fileSize;
        if (ly_wifi instanceof TextView && !TextUtils.isEmpty(fileSize)) {
            ((TextView) ly_wifi).setText("Playing uses mobile data (" + fileSize + "). Tap to go on.");
        }
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setmRequestManager(IRequestManager requestManager) {
        mRequestManager = requestManager;
        if (requestManager != null) {
            requestManager.setCallBackListener(new IVideoRequestCallBack() {
                @Override
                public void onSuccess(VideoBean videoBean) {
                    setUp(videoBean.getUrl(), false, videoBean.getTitle());
                    setFileSize(videoBean.getFileSize());
                    startPlayWithCheckNet();
                }

                @Override
                public void onError(String msg, int code) {
                    Debuger.printfError("play url request failed " + code + " " + msg);
                    setStateAndUi(STATE_ERROR);
                }
            });
        }
    }

    /** Asks the request manager for the play URL; playing starts when it answers. */
    public void startPlayWithGetUrl() {
        if (mRequestManager != null) {
            mRequestManager.requestPlayUrl();
        }
    }

    /** Plays, after asking when only mobile data is connected and that is not allowed yet. */
    public void startPlayWithCheckNet() {
        if (isMobileNet() && !VideoConstant.isAlowUseFlow) {
            showWifiDialog();
        } else {
            startPlayLogic();
        }
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    protected void prepareVideo() {
        ZVideoManager manager = getZVideoManager();
        if (manager.listener() != null && manager.listener() != this) {
            manager.listener().onCompletion();
        }
        manager.setListener(this);
        mHadPrepared = false;
        mPauseBeforePrepared = false;
        setStateAndUi(STATE_PREPARING);
        manager.prepare(mUrl);
    }

    /** The media player is ready. */
    public void onPrepared() {
        if (mCurrentState != STATE_PREPARING) {
            return;
        }
        mHadPrepared = true;
        if (videoLogCallBack != null) {
            videoLogCallBack.onPrepared(mUrl);
        }
        startAfterPrepared();
    }

    public void startAfterPrepared() {
        if (!mHadPrepared) {
            prepareVideo();
        }
        try {
            getZVideoManager().start();
            setStateAndUi(STATE_PLAYING);
            if (mSeekOnStart > 0) {
                getZVideoManager().seekTo(mSeekOnStart);
                mSeekOnStart = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        addTextureView();
        createNetWorkState();
        listenerNetWorkState();
        mHadPlay = true;
        if (mTextureView != null) {
            mTextureView.onResume();
        }
        if (mPauseBeforePrepared) {
            onVideoPause();
            mPauseBeforePrepared = false;
        }
    }

    protected void addTextureView() {
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        mTextureView = new ZRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, this);
    }

    /** Makes surface the video display of this player. */
    public void setDisplay(Surface surface) {
        if (getZVideoManager().listener() == this) {
            getZVideoManager().setDisplay(surface);
        }
    }

    /** A new frame was drawn on surface. */
    public void onSurfaceUpdated(Surface surface) {
    }

    public void onVideoPause() {
        if (mCurrentState == STATE_PREPARING) {
            mPauseBeforePrepared = true;
        }
        if (getZVideoManager().listener() == this
                && (mCurrentState == STATE_PLAYING || mCurrentState == STATE_BUFFERING)) {
            try {
                getZVideoManager().pause();
            } catch (IllegalStateException e) {
                Debuger.printfError("pause: " + e);
            }
            setStateAndUi(STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (getZVideoManager().listener() == this && mCurrentState == STATE_PAUSE) {
            try {
                getZVideoManager().start();
                setStateAndUi(STATE_PLAYING);
            } catch (IllegalStateException e) {
                Debuger.printfError("resume: " + e);
            }
        }
    }

    /** Resumes a video that was paused, e.g. when its screen comes back. */
    public void resumePlay() {
        onVideoResume();
    }

    /** Same as resumePlay. */
    public void resumePlayer() {
        resumePlay();
    }

    /** Stops playing and goes back to the normal state. */
    public void onCompletion() {
        setStateAndUi(STATE_NORMAL);
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        mTextureView = null;
        ZVideoManager manager = getZVideoManager();
        if (manager.listener() == this) {
            manager.setListener(null);
            manager.releaseMediaPlayer();
        }
        releaseNetWorkState();
        mHadPlay = false;
        mHadPrepared = false;
    }

    /** The video played to its end. */
    public void onAutoCompletion() {
        lastPosition = 0;
        setStateAndUi(STATE_COMPLETE);
        releaseNetWorkState();
        if (sampleCallBack != null) {
            sampleCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    public void onError(int what, int extra) {
        Debuger.printfError("play error " + what + " " + extra + " " + mUrl);
        if (getZVideoManager().listener() == this) {
            long position = getZVideoManager().getCurrentPosition();
            if (position > 0) {
                lastPosition = position;
            }
            getZVideoManager().releaseMediaPlayer();
        }
        mHadPrepared = false;
        setStateAndUi(STATE_ERROR);
    }

    public void onInfo(int what, int extra) {
        if (what == 701) {
            mBackUpPlayingBufferState = mCurrentState;
            if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE) {
                setStateAndUi(STATE_BUFFERING);
            }
        } else if (what == 702) {
            if (mBackUpPlayingBufferState != -1 && mCurrentState == STATE_BUFFERING) {
                setStateAndUi(mBackUpPlayingBufferState);
            }
            mBackUpPlayingBufferState = -1;
        }
    }

    public void onBufferingUpdate(int percent) {
        if (percent >= 0) {
            mProgressBar.setSecondaryProgress(percent);
            mBottomProgressBar.setSecondaryProgress(percent);
        }
    }

    public int getCurrentPositionWhenPlaying() {
        if (getZVideoManager().listener() == this && (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE
                || mCurrentState == STATE_BUFFERING)) {
            return (int) getZVideoManager().getCurrentPosition();
        }
        return 0;
    }

    public boolean isPlayingOrPause() {
        return mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE || mCurrentState == STATE_BUFFERING;
    }

    public ZVideoManager getZVideoManager() {
        return ZVideoManager.instance();
    }

    // ---------------------------------------------------------------- states and controls

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        removeCallbacks(progressTask);
        removeCallbacks(dismissControlTask);
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            post(progressTask);
        } else if (state == STATE_NORMAL) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
            mBottomProgressBar.setProgress(0);
            mBottomProgressBar.setSecondaryProgress(0);
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
        }
        resolveUIState(state);
    }

    protected void resolveUIState(int state) {
        switch (state) {
            case STATE_NORMAL:
                changeUiToNormal();
                break;
            case STATE_PREPARING:
                changeUiToPreparingShow();
                break;
            case STATE_PLAYING:
                changeUiToPlayingShow();
                postDelayed(dismissControlTask, DISMISS_CONTROL_TIME);
                break;
            case STATE_BUFFERING:
                changeUiToPlayingBufferingShow();
                break;
            case STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case STATE_COMPLETE:
                changeUiToCompleteShow();
                break;
            case STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
    }

    protected void changeUiToNormal() {
        show(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        setViewShowState(ly_wifi, GONE);
        updateStartImage();
    }

    protected void changeUiToPreparingShow() {
        show(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        show(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPauseShow() {
        show(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPlayingBufferingShow() {
        show(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        show(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        setViewShowState(mCompleteLayout, VISIBLE);
        updateStartImage();
    }

    protected void changeUiToError() {
        show(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        setViewShowState(mErrorLayout, VISIBLE);
        updateStartImage();
    }

    /** Hides every control. */
    protected void changeUiToClear() {
        show(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    protected void changeUiToPauseClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    protected void changeUiToPlayingBufferingClear() {
        changeUiToClear();
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    /** Hides the controls after a while of playing. */
    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    private void show(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull && top == VISIBLE ? VISIBLE : GONE);
        setViewShowState(mCompleteLayout, GONE);
        setViewShowState(mErrorLayout, GONE);
    }

    /** Tap on the video: shows or hides the controls of the current state. */
    protected void onClickUiToggle() {
        if (mLockCurScreen) {
            setViewShowState(mLockScreen, mLockScreen.getVisibility() == VISIBLE ? GONE : VISIBLE);
            return;
        }
        boolean shown = mBottomContainer.getVisibility() == VISIBLE;
        switch (mCurrentState) {
            case STATE_PREPARING:
                if (shown) {
                    changeUiToClear();
                } else {
                    changeUiToPreparingShow();
                }
                break;
            case STATE_PLAYING:
                if (shown) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                    removeCallbacks(dismissControlTask);
                    postDelayed(dismissControlTask, DISMISS_CONTROL_TIME);
                }
                break;
            case STATE_PAUSE:
                if (shown) {
                    changeUiToPauseClear();
                } else {
                    changeUiToPauseShow();
                }
                break;
            case STATE_BUFFERING:
                if (shown) {
                    changeUiToPlayingBufferingClear();
                } else {
                    changeUiToPlayingBufferingShow();
                }
                break;
            case STATE_COMPLETE:
                if (shown) {
                    changeUiToClear();
                } else {
                    changeUiToCompleteShow();
                }
                break;
            default:
                break;
        }
    }

    /** Shows loading over the thumbnail, before the play URL is known. */
    public void showLoadingWithThumb() {
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(thumbImage, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        setViewShowState(mCompleteLayout, GONE);
        setViewShowState(mErrorLayout, GONE);
    }

    /** The start button shows pause while playing and play otherwise. */
    protected void updateStartImage() {
        boolean playing = mCurrentState == STATE_PLAYING;
        mStartButton.setSelected(playing);
        if (mStartButton instanceof ImageView) {
            int res = resId(playing ? "video_click_pause_selector" : "video_click_play_selector", "drawable");
            if (res != 0) {
                ((ImageView) mStartButton).setImageResource(res);
            }
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void updateProgress() {
        long position = getZVideoManager().getCurrentPosition();
        long duration = getZVideoManager().getDuration();
        if (duration > 0) {
            int progress = (int) (position * 100 / duration);
            mProgressBar.setProgress(progress);
            mBottomProgressBar.setProgress(progress);
        }
        mCurrentTimeTextView.setText(CommonUtil.stringForTime(position));
        mTotalTimeTextView.setText(CommonUtil.stringForTime(duration));
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) {
                doBackFromFull();
            } else {
                doFullScreen();
            }
        } else if (v == mBackButton) {
            if (mIfCurrentIsFullscreen) {
                doBackFromFull();
            }
        } else if (v == mThumbImageViewLayout) {
            if (mThumbPlay) {
                onThumbLayoutClick();
            }
        } else if (v == mErrorLayout) {
            if (onRetryListener != null) {
                onRetryListener.onRetryGetUrl();
            } else if (mRequestManager != null && TextUtils.isEmpty(mUrl)) {
                startPlayWithGetUrl();
            } else {
                startPlayWithCheckNet();
            }
        } else if (v == mLockScreen) {
            mLockCurScreen = !mLockCurScreen;
            mLockScreen.setSelected(mLockCurScreen);
            if (mLockCurScreen) {
                hideAllWidget();
            } else {
                resolveUIState(mCurrentState);
            }
        } else if (v == ly_wifi) {
            VideoConstant.isAlowUseFlow = true;
            dismissWifiDialog();
            startPlayLogic();
        }
    }

    /** The start button: plays, pauses, resumes or replays. */
    public void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            if (mRequestManager != null) {
                startPlayWithGetUrl();
            }
            return;
        }
        switch (mCurrentState) {
            case STATE_NORMAL:
            case STATE_ERROR:
                startPlayWithCheckNet();
                break;
            case STATE_PLAYING:
            case STATE_BUFFERING:
                onVideoPause();
                break;
            case STATE_PAUSE:
                onVideoResume();
                break;
            case STATE_COMPLETE:
                startPlayLogic();
                break;
            default:
                break;
        }
    }

    /** Tap on the thumbnail, when setThumbPlay(true). */
    protected void onThumbLayoutClick() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mCurrentState == STATE_NORMAL) {
            startPlayWithCheckNet();
        } else if (mCurrentState == STATE_COMPLETE) {
            onClickUiToggle();
        }
    }

    public void showWifiDialog() {
        setViewShowState(ly_wifi, VISIBLE);
    }

    public void dismissWifiDialog() {
        setViewShowState(ly_wifi, GONE);
    }

    // ---------------------------------------------------------------- gestures

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                touchMoved = false;
                changingPosition = false;
                changingVolume = false;
                changingBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mLockCurScreen) {
                    touchMove(v, x - downX, y - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dismissGestureDialogs();
                if (changingPosition) {
                    getZVideoManager().seekTo(seekTimePosition);
                    if (videoLogCallBack != null) {
                        videoLogCallBack.onSeekTo(seekTimePosition);
                    }
                } else if (!touchMoved && event.getAction() == MotionEvent.ACTION_UP) {
                    onClickUiToggle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void touchMove(View v, float deltaX, float deltaY) {
        int width = Math.max(v.getWidth(), 1);
        int height = Math.max(v.getHeight(), 1);
        if (!touchMoved) {
            if (Math.abs(deltaX) < TOUCH_SLOP && Math.abs(deltaY) < TOUCH_SLOP) {
                return;
            }
            touchMoved = true;
            if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                changingPosition = mChangePosition && isPlayingOrPause();
                downPosition = getZVideoManager().getCurrentPosition();
            } else if (downX > width / 2f) {
                changingVolume = true;
                downVolume = audio().getStreamVolume(AudioManager.STREAM_MUSIC);
            } else {
                changingBrightness = true;
                downBrightness = brightness();
            }
        }
        if (changingPosition) {
            long duration = getZVideoManager().getDuration();
            seekTimePosition = Math.max(0, Math.min(duration, (long) (downPosition + deltaX * duration / width)));
            showProgressDialog(deltaX, CommonUtil.stringForTime(seekTimePosition), (int) seekTimePosition,
                    CommonUtil.stringForTime(duration), (int) duration);
        } else if (changingVolume) {
            AudioManager audio = audio();
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = Math.max(0, Math.min(max, downVolume + (int) (-deltaY * 3 * max / height)));
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            showVolumeDialog(-deltaY, max == 0 ? 0 : volume * 100 / max);
        } else if (changingBrightness) {
            float percent = Math.max(0.01f, Math.min(1f, downBrightness - deltaY * 3 / height));
            Context context = getActivityContext();
            if (context instanceof Activity) {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.screenBrightness = percent;
                ((Activity) context).getWindow().setAttributes(lp);
            }
            showBrightnessDialog(percent);
        }
    }

    private AudioManager audio() {
        return (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private float brightness() {
        Context context = getActivityContext();
        if (context instanceof Activity) {
            float value = ((Activity) context).getWindow().getAttributes().screenBrightness;
            if (value >= 0) {
                return value;
            }
        }
        return 0.5f;
    }

    private void dismissGestureDialogs() {
        for (Dialog dialog : new Dialog[]{mProgressDialog, mVolumeDialog, mBrightnessDialog}) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime,
                                      int totalTimeDuration) {
        if (mProgressDialog == null) {
            mProgressDialog = textDialog();
        }
        ((TextView) mProgressDialog.findViewById(android.R.id.text1)).setText(seekTime + " / " + totalTime);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void showVolumeDialog(float deltaY, int volumePercent) {
        if (mVolumeDialog == null) {
            mVolumeDialog = layoutDialog(getVolumeLayoutId());
        }
        TextView text = (TextView) mVolumeDialog.findViewById(android.R.id.text1);
        if (text != null) {
            text.setText(volumePercent + "%");
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
    }

    protected void showBrightnessDialog(float percent) {
        if (mBrightnessDialog == null) {
            mBrightnessDialog = layoutDialog(getBrightnessLayoutId());
            View text = mBrightnessDialog.findViewById(getBrightnessTextId());
            mBrightnessDialogTv = text instanceof TextView ? (TextView) text
                    : (TextView) mBrightnessDialog.findViewById(android.R.id.text1);
        }
        if (mBrightnessDialogTv != null) {
            mBrightnessDialogTv.setText((int) (percent * 100) + "%");
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }
    }

    private Dialog layoutDialog(int layoutId) {
        if (layoutId == 0) {
            return textDialog();
        }
        Dialog dialog = new Dialog(getActivityContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutInflater.from(getActivityContext()).inflate(layoutId, null));
        return dialog;
    }

    private Dialog textDialog() {
        Dialog dialog = new Dialog(getActivityContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView text = new TextView(getActivityContext());
        text.setId(android.R.id.text1);
        text.setPadding(32, 32, 32, 32);
        dialog.setContentView(text);
        return dialog;
    }

    protected int getVolumeLayoutId() {
        return resId("video_volume_dialog", "layout");
    }

    protected int getBrightnessLayoutId() {
        return resId("video_brightness", "layout");
    }

    protected int getBrightnessTextId() {
        return resId("app_video_brightness", "id");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        removeCallbacks(dismissControlTask);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mChangePosition && isPlayingOrPause()) {
            long position = getZVideoManager().getDuration() * seekBar.getProgress() / 100;
            getZVideoManager().seekTo(position);
            if (videoLogCallBack != null) {
                videoLogCallBack.onSeekTo(position);
            }
        }
        postDelayed(dismissControlTask, DISMISS_CONTROL_TIME);
    }

    // ---------------------------------------------------------------- fullscreen

    public void doFullScreen() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null || mIfCurrentIsFullscreen) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        if (getParent() instanceof ViewGroup) {
            smallParent = (ViewGroup) getParent();
            smallIndex = smallParent.indexOfChild(this);
            smallParams = getLayoutParams();
            smallParent.removeView(this);
        }
        CommonUtil.hideSupportActionBar(activity, true, true);
        setIfCurrentIsFullscreen(true);
        content.addView(this, match());
        showFullScreen();
        initOrientationUtils(activity);
        mOrientationUtils.resolveByClick();
    }

    public void doBackFromFull() {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (smallParent != null) {
            smallParent.addView(this, Math.min(smallIndex, smallParent.getChildCount()), smallParams);
            smallParent = null;
        }
        CommonUtil.showSupportActionBar(getContext(), true, true);
        setIfCurrentIsFullscreen(false);
        if (mOrientationUtils != null) {
            mOrientationUtils.backToProtVideo();
        }
        showBackFromFullScreen();
    }

    /** Leaves fullscreen; false when the player was not fullscreen. */
    public boolean doBackFullscreen() {
        if (mIfCurrentIsFullscreen) {
            doBackFromFull();
            return true;
        }
        return false;
    }

    protected void showFullScreen() {
        mFullscreenButton.setImageResource(getShrinkImageRes());
        resolveUIState(mCurrentState);
    }

    protected void showBackFromFullScreen() {
        mFullscreenButton.setImageResource(getEnlargeImageRes());
        resolveUIState(mCurrentState);
    }

    public void initOrientationUtils(Activity activity) {
        mOrientationUtils = new OrientationUtils(activity);
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public int getEnlargeImageRes() {
        return resId("video_enlarge", "drawable");
    }

    public int getShrinkImageRes() {
        return resId("video_shrink", "drawable");
    }

    // ---------------------------------------------------------------- network

    protected void createNetWorkState() {
        if (netReceiver == null) {
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onNetChanged(netType());
                }
            };
        }
    }

    @SuppressWarnings("deprecation")
    protected void listenerNetWorkState() {
        if (netReceiver != null && !netRegistered) {
            getContext().getApplicationContext().registerReceiver(netReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            netRegistered = true;
        }
    }

    private void releaseNetWorkState() {
        if (netReceiver != null && netRegistered) {
            getContext().getApplicationContext().unregisterReceiver(netReceiver);
            netRegistered = false;
        }
    }

    /** The connection changed to type ("WIFI", "MOBILE" or "NONE"). */
    protected void onNetChanged(String type) {
    }

    @SuppressWarnings("deprecation")
    private String netType() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    private boolean isMobileNet() {
        return "MOBILE".equals(netType());
    }

    // ---------------------------------------------------------------- settings

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /** Whether a tap on the thumbnail starts playing. */
    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    /** Whether the user may seek (off for live streams). */
    public void setChangePositionIsEnable(boolean changePosition) {
        mChangePosition = changePosition;
        mProgressBar.setEnabled(changePosition);
    }

    public void setVideoLogCallBack(VideoLogCallBack callBack) {
        videoLogCallBack = callBack;
    }

    public void setVideoAllCallBack(ZSampleCallBack callBack) {
        sampleCallBack = callBack;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        onRetryListener = listener;
    }

    /** Position of the player in a list. */
    public void setPlayPosition(int position) {
        playPosition = position;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ViewGroup getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public Context getActivityContext() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity != null ? activity : getContext();
    }
}
