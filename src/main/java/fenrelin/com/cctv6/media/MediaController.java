/*
 * Draws a full-size overlay of stacked child views over a video and drives a MediaPlayerControl
 * given through setMediaPlayer. The overlay holds a background, a next-item countdown, top and
 * bottom bars, a lock button, a charge view, seek, volume and brightness overlays, a buffering
 * indicator and an error view. Touches go to a GestureDetector unless the controller is locked: a
 * confirmed single tap shows or hides the bars, a double tap toggles play and pause, and a drag
 * seeks or changes volume or brightness. One Handler carries every fade-out timer and the
 * repeating progress and buffering updates, each told apart by its WHAT_ code. The host forwards
 * MediaPlayer callbacks to the onMedia methods, must call setMediaPlayer before setPlayList, and
 * can implement PlaybackHost to receive download, collect, charge and definition-change actions.
 */
package fenrelin.com.cctv6.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.util.ContextUtils2;
import fenrelin.com.cctv6.util.DensityUtil;
import fenrelin.com.cctv6.util.NetworkUtils;
import fenrelin.com.cctv6.util.TimeFormatter;

/**
 * 播放控制器
 */

public class MediaController extends FrameLayout {
    /**
     * Passed to ActionBar and StatusBar, and read here to pick the lock rules in landscape, the
     * series list and whether the charge view shows (FILM only).
     */
    public enum MediaStyle {
        BASE("base"),    //基本
        FILM("film"),    //电影
        VIDEO("video"),  //点播
        LIVE("live"),    //直播
        NEWS("news"),    //新闻
        CCTV6LIVE("cctv6live");

        /**
         * Returned by toString instead of the constant name, so FILM prints as "film".
         */
        private final String value;

        MediaStyle(String s) {
            value = s;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Time in milliseconds that the seek, volume and brightness overlays stay up after the last
     * gesture step.
     */
    private static final int DEF_TIMEOUT_ACTION = 500;
    /**
     * Auto-hide delay for the bars; onSeekStart replaces it with one hour while the thumb is
     * dragged.
     */
    private static final int DEF_TIMEOUT_BAR = 5000;
    /**
     * Base lock-button delay; callers double it (6000 ms) or add it to the bar timeout (5000 +
     * 3000 = 8000 ms).
     */
    private static final int DEF_TIMEOUT_LOCK = 3000;

    /**
     * Message codes for mHandler. Codes 1 to 5 each hide one view after a delay; 6 and 7 start
     * loops that post themselves again.
     */
    private static final int WHAT_FADE_OUT = 1;
    private static final int WHAT_FADE_OUT_VOLUME = 2;
    private static final int WHAT_FADE_OUT_BRIGHTNESS = 3;
    private static final int WHAT_FADE_OUT_SEEK = 4;
    private static final int WHAT_FADE_OUT_LOCK_SENSOR = 5;
    private static final int WHAT_UPDATE_PROGRESS = 6;
    private static final int WHAT_UPDATE_BUFFER = 7;

    /**
     * Receives events from the touch listener only while the controller is not locked.
     */
    private GestureDetector mGestureDetector;
    private Context context;
    private ImageView mBackground;
    private AudioManager mAudioManager;

    /**
     * Counts 5000 ms in 1000 ms ticks and is started by onPlaybackComplete when a next title is
     * set.
     */
    private NextCountDownTimer countDownTimer;
    private CountDownView countDownView;

    private ActionBar mActionBar;
    private StatusBar mStatusBar;

    private LockSensorView mLockSensorView;

    private SeekView mSeekView;
    private VolumeView mVolumeView;
    private BrightnessView mBrightnessView;
    private BufferView mBufferView;
    private ErrorView mErrorView;
    /**
     * Text that the WHAT_UPDATE_BUFFER loop applies to mBufferView on every 500 ms tick.
     */
    private CharSequence bufferString;

    private DownloadWindow mDownloadWindow;
    private DefinitionWindow mDefinitionWindow;
    /**
     * Owned by the controller: setPlayUrls clears it and copies the caller's items in, so later
     * changes to the caller's list are not seen.
     */
    private List<MediaOption> mPlayUrls;
    private List<DownloadItem> mDownloadUrls;
    /**
     * Stored by reference; null or empty hides the series action for its style.
     */
    private List<Object> mRelationVideos;
    private List<Object> mRelationFilms;

    /**
     * Definition now playing; getPlayItem and the definition window compare entries against it
     * with ==, not equals.
     */
    private Definition definitionPlay;
    /**
     * Last download definition, passed to DownloadWindow and compared when the host is told of a
     * change.
     */
    private Definition definitionDownload;
    private ActionBarClickListener actionBarClickListener;
    private ErrorRetryListener errorRetryListener;
    private FullScreenListener onActionFullScreenListener;

    public void setActionBarClickListener(ActionBarClickListener actionBarClickListener) {
        this.actionBarClickListener = actionBarClickListener;
    }

    public void setErrorRetryListener(ErrorRetryListener errorRetryListener) {
        this.errorRetryListener = errorRetryListener;
    }

    public String getTitle() {
        return title;
    }

    public MediaStyle getmStyle() {
        return mStyle;
    }

    public String getFilmId() {
        return filmId;
    }

    public String getFilmType() {
        return filmType;
    }

    /**
     * 初始化全局控制器
     */
    public MediaController(Context context) {
        // Every instance starts as BASE; setStyle switches style afterwards.
        super(context);
        this.context = context;
        init(MediaStyle.BASE);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Layout rules run before super; portrait then shows the bars for the default time, and
        // landscape hides them and leaves only the lock button up for 6000 ms.
        applyOrientation(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            showDefault();
        } else {
            hide();
            showLockSensor(DEF_TIMEOUT_LOCK * 2);
        }
    }

    /**
     * The order matters: mStyle must be set before the bars are built from it, initData must
     * create the lists and AudioManager first, and syncOrientation runs last because it touches
     * the lock and charge views. Views added later draw above earlier ones, so the error view sits
     * on top.
     */
    private void init(MediaStyle mediaStyle) {

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setMediaStyle(mediaStyle);
        initData();
        initBackground();
        initCountDown();
        initActionBar();
        initStatusBar();
        initLockSensor();
        initCharge();
        initSeek();
        initVolume();
        initBrightness();
        initBuffer();
        initError();
        syncOrientation();
        showDefault();
    }

    private void setMediaStyle(MediaStyle mediaStyle) {
        // A null style falls back to BASE, so mStyle is not null afterwards.
        if (mediaStyle == null) {
            mStyle = MediaStyle.BASE;
        } else {
            mStyle = mediaStyle;
        }
    }

    private void initData() {
        mPlayUrls = new ArrayList<>();
        mDownloadUrls = new ArrayList<>();
        // Starts true to match the bars, which are visible until the first hide.
        mShowing = true;
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Stores volume as a fraction of the stream maximum, e.g. index 6 of 15 gives 0.4. This is
        // the only place it is read from the system.
        mCurVolume = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When locked, only ACTION_DOWN does anything, and it just shows the lock button
                // again; scrolls and taps are dropped.
                if (isLockSensor) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        showLockSensor(DEF_TIMEOUT_LOCK * 2);
                    }
                } else {

                    mGestureDetector.onTouchEvent(event);
                }

                // Returns true for every event so the view keeps receiving the rest of a gesture
                // after ACTION_DOWN, which the GestureDetector needs.
                return true;
            }
        });
    }

    private void initBackground() {
        mBackground = new ImageView(getContext());
        mBackground.setBackgroundResource(R.drawable.media_bg);
        mBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Hidden until showBackground makes it visible; hideBackground hides it once playback
        // shows a picture.
        mBackground.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(mBackground, lp);
    }

    private void initCountDown() {
        countDownView = new CountDownView(getContext());
        countDownView.setBackgroundResource(R.drawable.media_bg);
        countDownView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(countDownView, lp);
        // Five seconds in one-second steps; onTick divides the remaining milliseconds by 1000, so
        // 4999 ms displays 4.
        int timeMillInFeature = 5000;
        int time = 1000;
        countDownTimer = new NextCountDownTimer(timeMillInFeature, time);
    }

    private void initActionBar() {
        mActionBar = new ActionBar(getContext(), mStyle);
        mActionBar.setOnActionBarListener(new ActionBar.ActionListener() {
            @Override
            public void onExit() {
                Activity activity = (Activity) getContext();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }

            @Override
            public void onBack() {
                // The external listener is told before the Activity handles the back press.
                if (actionBarClickListener != null) {
                    actionBarClickListener.onBackClick();
                }

                Activity activity = ContextUtils2.getActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }

            @Override
            public void onDownload() {
                // Opens the download picker only when setDownloadUrls supplied at least one item.
                if (!mDownloadUrls.isEmpty()) {
                    showDownloadWindow();
                }
            }

            @Override
            public void onShare() {
                if (actionBarClickListener != null) {
                    actionBarClickListener.onShareClick();
                }
            }

            @Override
            public void onCollect() {
                // Collecting is the host's job when the context implements PlaybackHost; the
                // action bar re-reads its collect state either way.
                if (getContext() instanceof PlaybackHost) {
                    ((PlaybackHost) getContext()).collect();
                }
                mActionBar.updateCollectState();
            }

            @Override
            public void onFeedBack() {
                showFeedbackWindow();
            }

            @Override
            public void onSeries() {
                // Only FILM and VIDEO have a series list, and only when that list is non-null and
                // non-empty.
                switch (mStyle) {
                    case FILM:
                        if (mRelationFilms != null
                                && !mRelationFilms.isEmpty()) {
                            showRelationFilms();
                        }
                        break;
                    case VIDEO:
                        if (mRelationVideos != null
                                && !mRelationVideos.isEmpty()) {
                            showRelationVideos();
                        }
                        break;
                }
            }
        });
        mActionBar.setOnActionBarStateListener(new ActionBar.ActionStateListener() {
            @Override
            public boolean isDownloadSelected() {
                // Without a PlaybackHost context, both downloaded and collected read as false.
                return getContext() instanceof PlaybackHost ? ((PlaybackHost) getContext()).isDownloaded() : false;
            }

            @Override
            public boolean isCollectSelected() {
                return getContext() instanceof PlaybackHost ? ((PlaybackHost) getContext()).isCollected() : false;
            }

            @Override
            public boolean isDownloadEnabled() {
                // Download stays enabled only while there are download items and the host does not
                // report the item as already downloaded.
                return !mDownloadUrls.isEmpty() && !isDownloadSelected();
            }

            @Override
            public boolean isSeriesVisible() {
                switch (mStyle) {
                    case FILM:
                        return mRelationFilms != null
                                && !mRelationFilms.isEmpty();
                    case VIDEO:
                        return mRelationVideos != null
                                && !mRelationVideos.isEmpty();
                    default:
                        return false;
                }
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP);
        addView(mActionBar, lp);
    }

    private void initStatusBar() {
        mStatusBar = new StatusBar(getContext(), mStyle);
        mStatusBar.setOnStatusBarStateListener(new StatusBar.StatusBarStateListener() {
            @Override
            public boolean canShowDefinition() {
                // The definition control shows only after setPlayList supplied at least one play
                // URL.
                return !mPlayUrls.isEmpty();
            }
        });
        mStatusBar.setOnStatusBarListener(new StatusBar.StatusBarListener() {
            @Override
            public void onPlay() {
                // Starts the player, restarts the progress loop if the bars are up, and shows
                // buffering text while the player does not yet report playing.
                startPlayer();
                updateProgressIfShowing();
                checkBuffering();
                if (onPlayerListener != null) {
                    onPlayerListener.onPlayClick();
                }
            }

            @Override
            public void onPause() {
                pausePlayer();
                if (onPlayerListener != null) {
                    onPlayerListener.onPauseClick();
                }
            }

            @Override
            public void onStop() {
                stopPlayer();
                // Setting isBuffering means the next buffering loop keeps running until
                // onMediaInfo clears it; both loops stop and the error and buffering overlays are
                // cleared.
                isBuffering = true;
                stopProgressUpdate();
                cancelBufferingUpdate();
                hideError();
                hideBuffering();
                if (onPlayerListener != null) {
                    onPlayerListener.onStopClick();
                }

            }

            @Override
            public void onSeekStart() {
                // show2 starts a progress loop, which the next line then removes, so the bar stays
                // up for an hour while dragging and the thumb is not moved by updates.
                show2(60 * 60 * 1000);
                stopProgressUpdate();
            }

            @Override
            public void onSeek(int progress, boolean fromUser) {
                if ((mPlayer != null) && fromUser) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        hideNextCountDown();
                    }

                    int duration = mPlayer.getDuration();
                    // Progress is in thousandths of the duration: progress 250 with duration
                    // 120000 ms gives 30000 ms. Dragging also cancels any next-item countdown.
                    int position = (int) (progress / 1000f * duration);
                    mPlayer.seekTo(position);
                    mStatusBar.updateTime(position, duration);
                }
            }

            @Override
            public void onSeekEnd() {
                // After the drag the bars get the normal 5000 ms fade again.
                show2(DEF_TIMEOUT_BAR);
            }

            @Override
            public void onDefinitionClick() {
                // The picker opens only when there are two or more URLs, since a single one leaves
                // nothing to choose.
                if (!mPlayUrls.isEmpty() && mPlayUrls.size() != 1) {
                    showDefinitionWindow();
                }
            }

            @Override
            public void onScreenClick() {
                // A registered full-screen listener takes precedence; otherwise the Activity is
                // forced into landscape.
                if (onActionFullScreenListener != null) {
                    onActionFullScreenListener.onFullScreen();
                } else {
                    Activity activity = (Activity) getContext();
                    if (activity != null) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        addView(mStatusBar, lp);
    }

    private void initLockSensor() {
        mLockSensorView = new LockSensorView(getContext());
        mLockSensorView.setIsLocked(false);
        mLockSensorView.setOnLockSensorChangedListener(new LockSensorView.OnLockSensorChangedListener() {
            @Override
            public void onLockChanged(boolean isLockSensor) {
                // The lock flag is held here and read by the touch listener, show2 and isLocked.
                MediaController.this.isLockSensor = isLockSensor;
                Toast.makeText(getContext(), MediaController.this.isLockSensor ? "锁屏已生效"
                        : "已成功解锁", Toast.LENGTH_LONG).show();
            }
        });
        mLockSensorView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        addView(mLockSensorView, lp);
    }

    private void initCharge() {
        mChargeView = new ChargeView(getContext());
        mChargeView.setOnChargeListener(new ChargeView.ChargeListener() {
            @Override
            public void onCharge() {

                if (getContext() instanceof PlaybackHost) {
                    ((PlaybackHost) getContext()).charge();
                }
            }
        });
        mChargeView.hide();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        // Lifts the charge view above the bottom bar: the bar height resource plus 12 dp.
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.media_bar_size) + DensityUtil.dp2px(getContext(), 12);
        addView(mChargeView, lp);
    }

    private void initSeek() {
        mSeekView = new SeekView(getContext());
        mSeekView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(mSeekView, lp);
    }

    private void initVolume() {
        mVolumeView = new VolumeView(getContext());
        mVolumeView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(mVolumeView, lp);
    }

    private void initBrightness() {
        mBrightnessView = new BrightnessView(getContext());
        mBrightnessView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(mBrightnessView, lp);
    }

    private void initBuffer() {
        mBufferView = new BufferView(getContext());
        mBufferView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(mBufferView, lp);
    }

    private void initError() {
        mErrorView = new ErrorView(getContext());
        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry(int extra) {
                // Code 0 is what onPlayError uses, so playback errors retry here by hiding the
                // error and playing; any other code goes to the context if it implements
                // ErrorView.OnRetryListener.
                switch (extra) {
                    case 0:
                        hideError();
                        play();
                        break;
                    default:
                        if (getContext() instanceof ErrorView.OnRetryListener) {
                            ((ErrorView.OnRetryListener) getContext()).onRetry(extra);
                        }
                        break;
                }
            }
        });
        mErrorView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(mErrorView, lp);
    }

    /**
     * Created on the first showDefinitionWindow call.
     */
    private void initDefinitionWindow() {
        mDefinitionWindow = new DefinitionWindow(getContext());
        mDefinitionWindow.setOnDefinitionSelectedListener(new DefinitionWindow.OnDefinitionSelectedListener() {
            @Override
            public void onDefinitionSelected(MediaOption item) {
                // Choosing the definition already playing does nothing. Otherwise playback is
                // re-prepared with isSwitch true so it resumes at the current position, and it is
                // started if paused.
                if (item.getDefinition() != definitionPlay) {
                    preparePlayback(item, true);
                    if (!isPlaying()) {
                        play();
                    }
                    showBufferingMessage("清晰度切换中...请稍后");
                    if (getContext() instanceof PlaybackHost) {
                        ((PlaybackHost) getContext()).onDefinitionPlayChanged(item.getDefinition());
                    }
                }
            }
        });
    }

    /**
     * Created on the first showDownloadWindow call.
     */
    private void initDownloadWindow() {
        mDownloadWindow = new DownloadWindow(getContext());
        mDownloadWindow.setOnDefinitionSelectedListener(new DownloadWindow.OnDefinitionSelectedListener() {
            @Override
            public void onDefinitionSelected(DownloadItem item) {
                if (getContext() instanceof PlaybackHost) {
                    PlaybackHost host = (PlaybackHost) getContext();
                    host.download(item);
                    // The host is always asked to download the item, but told of a definition
                    // change only when it differs from the previous one; definitionDownload is
                    // stored even without a host.
                    if (definitionDownload != item.getDefinition()) {
                        host.onDefinitionDownloadChanged(item.getDefinition());
                    }
                }
                definitionDownload = item.getDefinition();
            }
        });
    }

    private void syncOrientation() {
        // Reads the orientation from the current resources, for use during init where no
        // Configuration is passed in.
        applyOrientation(getResources().getConfiguration().orientation);
    }

    private void applyOrientation(int orientation) {
        refreshLayout(orientation);
    }

    private void refreshLayout(int orientation) {
        applyLayoutForStyle(orientation, mStyle);
    }

    private void applyStyleOrientation(MediaStyle mediaStyle) {
        // Reapplies the layout rules for a new style without waiting for a configuration change.
        applyLayoutForStyle(getResources().getConfiguration().orientation, mediaStyle);
    }

    private void applyLayoutForStyle(int orientation, @NonNull MediaStyle mediaStyle) {
        // Portrait disables the lock and closes every popup. In landscape the lock works only for
        // FILM, VIDEO and LIVE, so other styles cannot lock the screen.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            hideCharge();
            mLockSensorView.setEnabled(false);
            dismissDownloadWindow();
            dismissDefinitionWindow();
            dismissFeedbackWindow();
            dismissRelationVideos();
            dismissRelationFilms();
        } else {
            switch (mediaStyle) {
                case FILM:
                case VIDEO:
                case LIVE:
                    mLockSensorView.setEnabled(true);
                    break;
                default:
                    mLockSensorView.setEnabled(false);
                    break;
            }

        }
        // Runs after both branches, so for FILM the charge view is refreshed from charge even
        // after the portrait branch hid it.
        updateChargeForStyle();
    }

    /**
     * 更新进度
     */
    private int updateProgress() {
        int position = 0;
        // Updates only while the player is playing and the thumb is not held, and returns 0
        // otherwise; the handler uses this value to time its next tick.
        if ((mPlayer != null) && !mStatusBar.isDragging()
                && mPlayer.isPlaying()) {
            position = mPlayer.getCurrentPosition();
            int duration = mPlayer.getDuration();
            int percent = mPlayer.getBufferPercentage();
            mStatusBar.updateProgress(position, duration, percent);
        }
        return position;
    }

    /**
     * Null until setMediaPlayer; each use here checks for null first.
     */
    private MediaPlayerControl mPlayer;
    /**
     * onPlayError picks one entry with nextInt(3), so that bound has to match the number of
     * entries.
     */
    private String[] errorStrs = {
            "换个清晰度试试！",
            "换个网络试试！",
            "该视频目前无法进行播放！"
    };


    private ShareInfo mShareInfo;

    public void onMediaPrepared(MediaPlayer mp) {
        // Only when the status bar is in its started state: hides the placeholder background and
        // cancels a running next-item countdown.
        if (mStatusBar.isStarting()) {
            hideBackground();
            countDownTimer.cancel();
            hideNextCountDown();
        }

        // Shows the position and length as soon as the media is prepared, before any progress
        // tick.
        mStatusBar.updateTime(mp.getCurrentPosition(), mp.getDuration());
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
    }

    public void onMediaCompletion(MediaPlayer mp) {
        onPlaybackComplete();
    }

    /**
     * Returning true reports the error as handled, so MediaPlayer does not go on to call its
     * completion listener.
     */
    public boolean onMediaError(MediaPlayer mp,
                                int what, int extra) {
        onPlayError(what, extra);
        MediaOption playItem = getPlayItem();
        if (playItem != null && !TextUtils.isEmpty(playItem.getLocalPath())
                && new File(playItem.getLocalPath()).exists()) {
        }
        return true;
    }

    public boolean onMediaInfo(MediaPlayer mp,
                               int what, int extra) {
        // Buffering start turns on the buffering loop. Buffering end or first video frame clears
        // the flag and sets empty text, and the loop's next tick then hides the indicator and the
        // background.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                isBuffering = true;
                showBufferingMessage("缓冲中...请稍候");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                isBuffering = false;
                showBufferingMessage("");
                break;
        }
        return true;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Shown directly on the bottom bar; the buffer percent from updateProgress is sent there
        // too while playing.
        mStatusBar.setBufferProgress(percent);
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the view, and every timer and loop here shares it.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int pos;
            switch (msg.what) {
                case WHAT_FADE_OUT:
                    hide();
                    break;
                case WHAT_FADE_OUT_VOLUME:
                    hideVolumeView();
                    break;
                case WHAT_FADE_OUT_BRIGHTNESS:
                    hideBrightnessView();
                    break;
                case WHAT_FADE_OUT_SEEK:
                    hideSeekView();
                    break;
                case WHAT_FADE_OUT_LOCK_SENSOR:
                    hideLockSensor();
                    break;
                case WHAT_UPDATE_PROGRESS:
                    pos = updateProgress();
                    if (!mStatusBar.isDragging() && mStatusBar.isStarting()
                            && isShowing()) {
                        msg = obtainMessage(WHAT_UPDATE_PROGRESS);
                        // Delays to the next whole second of playback: position 12345 ms gives
                        // 1000 - 345 = 655 ms, so the next tick falls near 13000 ms. When
                        // updateProgress returns 0 the delay is a full 1000 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case WHAT_UPDATE_BUFFER:
                    // Repeats every 500 ms while a player is set and isBuffering holds. The first
                    // tick that finds it cleared hides the indicator and background and posts
                    // nothing more.
                    if ((mPlayer != null) && isBuffering) {
                        updateBuffering();
                        msg = obtainMessage(WHAT_UPDATE_BUFFER);
                        sendMessageDelayed(msg, 500);
                    } else {
                        hideBuffering();
                        hideBackground();
                    }
                    break;
            }
        }
    };

    public void noop() {
    }

    private void hideBuffering() {
        // Removes a pending tick first so a queued update cannot set the message again after the
        // hide.
        cancelBufferingUpdate();
        mBufferView.hide();
    }

    private void showBuffering(CharSequence message) {
        // Any error overlay is cleared before the buffering text is set.
        hideError();
        mBufferView.setMessage(message);
    }

    private void updateBuffering() {
        showBuffering(bufferString);
    }

    private void showBufferingMessage(CharSequence message) {
        // Cancelling before posting keeps a single buffering loop running, and the new text
        // applies on its first, immediate tick.
        cancelBufferingUpdate();
        bufferString = message;
        mHandler.sendEmptyMessage(WHAT_UPDATE_BUFFER);
    }

    private void cancelBufferingUpdate() {
        if (mHandler.hasMessages(WHAT_UPDATE_BUFFER))
            mHandler.removeMessages(WHAT_UPDATE_BUFFER);
    }

    private void checkBuffering() {
        // A player that is set but not playing gets a buffering message; with no player, or one
        // already playing, the background is simply hidden.
        if (null != mPlayer && !mPlayer.isPlaying()) {
            showBufferingMessage("缓冲中...请稍后");
        } else {
            hideBackground();
        }
    }

    private void startProgressUpdate() {
        // Removes any pending tick so repeated calls do not start parallel loops.
        stopProgressUpdate();
        mHandler.sendEmptyMessage(WHAT_UPDATE_PROGRESS);
    }

    private void stopProgressUpdate() {
        if (mHandler.hasMessages(WHAT_UPDATE_PROGRESS))
            mHandler.removeMessages(WHAT_UPDATE_PROGRESS);
    }

    private void updateProgressIfShowing() {
        // Progress is shown only on the bars, so the loop starts only while they are marked as
        // showing.
        if (isShowing())
            startProgressUpdate();
    }

    private void hideBackground() {
        mBackground.setVisibility(GONE);
    }

    private void showBackground(String url) {
        mBackground.setVisibility(VISIBLE);
    }

    private void showDefaultBackground() {
        showBackground(mBackgroundString);
    }

    private void dismissDownloadWindow() {
        // The window is null until first opened, so both the null check and isShowing are needed.
        if ((mDownloadWindow != null) && mDownloadWindow.isShowing()) {
            mDownloadWindow.dismiss();
        }
    }

    private void showDownloadWindow() {
        // The bars and lock button are hidden before the popup opens at the right edge of this
        // view.
        hide();
        hideLockSensor();
        if (null == mDownloadWindow) {
            initDownloadWindow();
        }
        mDownloadWindow.setDownloadUrls(mDownloadUrls, definitionDownload);
        mDownloadWindow.showAtLocation(this, Gravity.RIGHT, 0, 0);
    }

    private void dismissDefinitionWindow() {
        if ((mDefinitionWindow != null) && mDefinitionWindow.isShowing()) {
            mDefinitionWindow.dismiss();
        }
    }

    private void showDefinitionWindow() {
        hide();
        hideLockSensor();
        if (null == mDefinitionWindow) {
            initDefinitionWindow();
        }
        // Receives the current URL list and playing definition each time it opens, so later
        // setPlayList calls are reflected.
        mDefinitionWindow.setDefinitions(mPlayUrls, definitionPlay);
        mDefinitionWindow.showAtLocation(this, Gravity.RIGHT, 0, 0);
    }

    private void dismissFeedbackWindow() {
    }

    private void showFeedbackWindow() {
        hide();
        hideLockSensor();
    }

    private void dismissRelationVideos() {
    }

    private void showRelationVideos() {
        hide();
        hideLockSensor();
    }

    private void dismissRelationFilms() {
    }

    private void showRelationFilms() {
        hide();
        hideLockSensor();
    }

    private void hideError() {
        mErrorView.hideError();
    }

    private void startPlayer() {
        if (null != mPlayer) {
            mPlayer.start();
        }
    }

    private void pausePlayer() {
        if (null != mPlayer) {
            mPlayer.pause();
        }
    }

    private void stopPlayer() {
        if (null != mPlayer) {
            mPlayer.stop();
        }
    }

    private void onPlaybackComplete() {
        // With no next title, the completion listener fires now and the background and bars
        // return. Otherwise the countdown starts, and its onFinish fires the completion listener
        // after 5 s.
        mStatusBar.reset();
        if (TimeFormatter.isBlank(nextTitle)) {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
            showDefaultBackground();
            showDefault();
        } else {
            showNextCountDown();
            startProgressUpdate();
        }

    }

    private void showNextCountDown() {
        // countDownTimer.start begins again from the full 5000 ms each time.
        countDownView.setMovieTitle("即将播放:" + nextTitle);
        countDownView.setVisibility(VISIBLE);
        countDownTimer.start();
    }

    private void hideNextCountDown() {
        countDownView.setVisibility(GONE);
    }

    private ChargeView mChargeView;

    private void hideCharge() {
        mChargeView.hide();
    }

    private void updateCharge() {
        // TextUtils.isEmpty treats null as empty, so a null charge also hides the view.
        if (TextUtils.isEmpty(charge)) {
            mChargeView.hide();
        } else {
            mChargeView.setCharge(charge);
        }
    }

    private void updateChargeForStyle() {
        // Only FILM shows the charge view; every other style hides it.
        switch (mStyle) {
            case FILM:
                updateCharge();
                break;
            default:
                hideCharge();
                break;
        }
    }

    /* LockSensor start */
    private void hideLockSensor() {
        // Visibility changes to GONE only when the slide-out animation ends, so the button stays
        // visible while it animates.
        if (mLockSensorView.getVisibility() != GONE) {
            Animation anim = AnimationUtils.loadAnimation(getContext(),
                    R.anim.media_slide_out_to_left);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animationStart) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLockSensorView.setVisibility(View.GONE);
                }
            });
            mLockSensorView.startAnimation(anim);
        }
    }

    private void showLockSensor(int timeout) {
        // A disabled lock button (portrait, or a style without locking) is hidden instead of
        // shown.
        if (!mLockSensorView.isEnabled()) {
            hideLockSensor();
        } else {
            if (mLockSensorView.getVisibility() != VISIBLE) {
                mLockSensorView.setVisibility(VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(getContext(),
                        R.anim.media_slide_in_from_left);

                mLockSensorView.startAnimation(anim);
            }
            // Replaces any pending fade so the button stays for the full new timeout; a timeout of
            // zero or less hides it at once.
            if (timeout > 0) {
                mHandler.removeMessages(WHAT_FADE_OUT_LOCK_SENSOR);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_FADE_OUT_LOCK_SENSOR), timeout);
            } else {
                hideLockSensor();
            }
        }
    }
    /* LockSensor end */

    /* Seek start */

    private void hideSeekView() {
        mSeekView.setVisibility(GONE);
    }

    private void showSeekView(int timeout) {
        // At most one of the seek, volume and brightness overlays is up after this call, because
        // the other two are hidden first.
        hideVolumeView();
        hideBrightnessView();
        if (timeout > 0) {
            // If already visible, the old fade is removed so the 500 ms restarts from this gesture
            // step.
            if (mSeekView.isShown()) {
                mHandler.removeMessages(WHAT_FADE_OUT_SEEK);
            } else {
                mSeekView.setVisibility(VISIBLE);
            }
            mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_FADE_OUT_SEEK), timeout);
        } else {
            hideSeekView();
        }
    }
    /* Seek end */

    /* Volume start */

    private void hideVolumeView() {
        mVolumeView.setVisibility(GONE);
    }

    private void showVolumeView(int timeout) {
        hideSeekView();
        hideBrightnessView();
        if (timeout > 0) {
            if (mVolumeView.isShown()) {
                mHandler.removeMessages(WHAT_FADE_OUT_VOLUME);
            } else {
                mVolumeView.setVisibility(VISIBLE);
            }
            mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_FADE_OUT_VOLUME), timeout);
        } else {
            hideVolumeView();
        }
    }
    /* Volume end */

    /* Brightness start */

    private void hideBrightnessView() {
        mBrightnessView.setVisibility(GONE);
    }

    private void showBrightnessView(int timeout) {
        hideSeekView();
        hideVolumeView();
        if (timeout > 0) {
            if (mBrightnessView.isShown()) {
                mHandler.removeMessages(WHAT_FADE_OUT_BRIGHTNESS);
            } else {
                mBrightnessView.setVisibility(VISIBLE);
            }
            mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_FADE_OUT_BRIGHTNESS), timeout);
        } else {
            hideBrightnessView();
        }
    }
    /* Brightness end */

    /* GestureListener start */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Gesture kinds; type holds the kind chosen by the first scroll of a gesture.
         */
        private static final int TYPE_NONE = 0;
        private static final int TYPE_SEEK = 1;
        private static final int TYPE_VOLUME = 2;
        private static final int TYPE_BRIGHTNESS = 3;

        /**
         * Reset in onDown, so each new touch picks a gesture kind again.
         */
        private int type = TYPE_NONE;

        @Override
        public boolean onDown(MotionEvent e) {
            type = TYPE_NONE;
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Runs only once the detector has ruled out a double tap, so a double tap does not
            // also toggle the bars.
            toggleControls();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap switches between play and pause.
            togglePlayPause();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float absX = Math.abs(distanceX);
            float absY = Math.abs(distanceY);
            float endX = e2.getRawX();
            // Raw X is in screen coordinates while this half width comes from the view, so the
            // split falls at the screen middle when the view starts at x 0.
            float width = getMeasuredWidth() / 2;// 以屏幕中间为边界，左边为亮度调节，右边为音量调节
            // The first scroll step fixes the kind: vertical on the right is volume, vertical on
            // the left is brightness, anything else is seek. Later steps that do not fit the
            // chosen kind are ignored until the next touch.
            switch (type) {
                case TYPE_SEEK:
                    if (absX >= absY) {
                        seekByScroll(distanceX);
                    }
                    break;
                case TYPE_VOLUME:
                    if (absX < absY) {
                        if (endX > width) {
                            adjustVolumeByScroll(distanceY);
                        }
                    }
                    break;
                case TYPE_BRIGHTNESS:
                    if (absX < absY) {
                        if (endX <= width) {
                            adjustBrightness(distanceY);
                        }
                    }
                    break;
                default:
                    if (absX < absY) {
                        if (endX > width) {
                            type = TYPE_VOLUME;
                            adjustVolumeByScroll(distanceY);
                        } else {
                            type = TYPE_BRIGHTNESS;
                            adjustBrightness(distanceY);
                        }
                    } else {
                        type = TYPE_SEEK;
                        seekByScroll(distanceX);
                    }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }

    private boolean mShowing;
    /**
     * Does nothing while locked. Otherwise it marks the bars as showing, starts the progress loop,
     * slides in the bars that are not visible, schedules the fade, and keeps the lock button up
     * DEF_TIMEOUT_LOCK longer than the bars.
     */
    public void show2(int timeout) {
        if (!isLockSensor) {
            mShowing = true;
            startProgressUpdate();
            if (mActionBar.getVisibility() != VISIBLE) {
                mActionBar.setVisibility(VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(getContext(),
                        R.anim.media_slide_in_from_top);
                mActionBar.startAnimation(anim);
            }
            if (mStatusBar.getVisibility() != VISIBLE) {
                mStatusBar.setVisibility(VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(getContext(),
                        R.anim.media_slide_in_from_bottom);
                mStatusBar.startAnimation(anim);
            }
            if (timeout > 0) {
                mHandler.removeMessages(WHAT_FADE_OUT);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_FADE_OUT), timeout);
                showLockSensor(timeout + DEF_TIMEOUT_LOCK);
            } else {
                // A timeout of zero or less hides the bars at once.
                hide();
            }
        }
    }

    public void hide() {
        mShowing = false;
        if (mActionBar.getVisibility() != GONE
                && (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)) {
            Animation anim = AnimationUtils.loadAnimation(getContext(),
                    R.anim.media_slide_out_to_top);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animationStart) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mActionBar.setVisibility(View.GONE);
                }
            });
            mActionBar.startAnimation(anim);
        }
        if (mStatusBar.getVisibility() != GONE) {
            Animation anim = AnimationUtils.loadAnimation(getContext(),
                    R.anim.media_slide_out_to_bottom);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animationStart) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mStatusBar.setVisibility(View.GONE);
                }
            });
            mStatusBar.startAnimation(anim);
        }
        // The progress loop also stops on its own once isShowing is false, but stopping here drops
        // the pending tick.
        stopProgressUpdate();
    }

    public boolean isShowing() {
        return mShowing;
    }

    private void adjustVolumeByScroll(float distanceY) {
        // Finger travel becomes a fraction of the view height, with a minimum step of 0.01 either
        // way. For example, height 1000 and distanceY 5 give 0.005, raised to 0.01, so 0.5 becomes
        // 0.51.
        float percent = distanceY / getMeasuredHeight();
        if (distanceY > 0) {
            percent = Math.max(percent, 0.01f);
        } else {
            percent = Math.min(percent, -0.01f);
        }
        float volume = mCurVolume + percent;
        if (volume <= 0) {
            volume = 0;
        } else {
            volume = Math.min(volume, 1);
        }
        setVolume(volume);
    }

    /**
     * Fraction of the maximum from 0 to 1. After initData it changes only through setVolume.
     */
    private float mCurVolume;

    private void setVolume(float volume) {
        mCurVolume = volume;
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float total = 1f;
        mVolumeView.setVolume(mCurVolume, total);
        // Converts back to a stream index by rounding: maximum 15 and 0.51 give 7.65, so index 8.
        // Flags 0 show no system volume UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(maxVolume * mCurVolume), 0);
        showVolumeView(DEF_TIMEOUT_ACTION);
    }

    private void increaseVolume() {
        // Key steps are 0.1, clamped so 0.95 goes to 1.0 and 0.05 goes to 0.0.
        setVolume(Math.min(mCurVolume + 0.1f, 1f));
    }

    private void decreaseVolume() {
        setVolume(Math.max(mCurVolume - 0.1f, 0f));
    }

    /**
     * The host has to forward volume key codes; any other key code is ignored.
     */
    public void onVolumeKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            increaseVolume();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            decreaseVolume();
        }
    }

    /**
     * Cleared after the first brightness drag copies the system brightness into the window.
     */
    private boolean isFirstLoadBrightness = true;

    private void adjustBrightness(float distanceY) {
        // Requires the context to be an Activity, since brightness is set on its window
        // attributes.
        android.view.WindowManager.LayoutParams lpa = ((Activity) getContext()).getWindow()
                .getAttributes();
        float percent = distanceY / getMeasuredHeight();
        float volume = 0;
        if (distanceY > 0) {
            volume = Math.max(percent, 0.01f);
        } else {
            volume = Math.min(percent, -0.01f);
        }
        // first time get brightness, use system's
        if (isFirstLoadBrightness) {
            // A window not yet overridden follows the system brightness, so the first drag starts
            // from the system value instead of the window's.
            lpa.screenBrightness = getDefaultBrightness();
            isFirstLoadBrightness = false;
            ((Activity) getContext()).getWindow().setAttributes(lpa);
        }
        lpa.screenBrightness += volume;
        // Clamped to 0.01 to 1. For example, system value 128 gives 0.502, and distanceY 20 on a
        // 1000-pixel view adds 0.02, giving 0.522.
        if (lpa.screenBrightness <= 0) {
            lpa.screenBrightness = 0.01f;
        } else {
            lpa.screenBrightness = Math.min(lpa.screenBrightness, 1);
        }
        ((Activity) getContext()).getWindow().setAttributes(lpa);
        mBrightnessView.setBrightness(lpa.screenBrightness, 1f);
        showBrightnessView(DEF_TIMEOUT_ACTION);
    }

    private float getDefaultBrightness() {
        float brigtness = 0;
        // Scales the 0 to 255 system setting to 0 to 1; if the setting is missing the result stays
        // 0.
        try {
            // 获取系统默认亮度
            brigtness = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS) / (float) 255;
        } catch (Settings.SettingNotFoundException e) {
        }

        return brigtness;
    }

    private void seekByScroll(float distanceX) {
        // Skipped when there is no player or the duration is 0 or less.
        if ((mPlayer != null) && mPlayer.getDuration() > 0) {
            int duration = mPlayer.getDuration();
            float percent = -distanceX / getMeasuredWidth();
            // A swipe across the full width moves 3 minutes. Moving right by 54 px on a 1080 px
            // view gives distanceX -54, 0.05 and +9000 ms.
            int offset = (int) (percent * 3 * 60 * 1000);
            int position = mPlayer.getCurrentPosition() + offset;
            // Clamps only in the direction of travel: rewinding stops at 0 and going forward stops
            // at the duration.
            if (distanceX > 0) {
                position = Math.max(position, 0);
            } else {
                position = Math.min(position, duration);
            }
            mPlayer.seekTo(position);
            if (distanceX > 0) {
                mSeekView.showRewind(position, duration);
            } else {
                mSeekView.showForward(position, duration);
            }
            showSeekView(DEF_TIMEOUT_ACTION);
        }
    }

    private void toggleControls() {
        // Hiding the bars also leaves the lock button up for 6000 ms.
        if (isShowing()) {
            hide();
            showLockSensor(DEF_TIMEOUT_LOCK * 2);
        } else {
            show2(DEF_TIMEOUT_BAR);
        }
    }

    private void togglePlayPause() {
        // Goes through the status bar, not mPlayer, and does nothing while its play control is
        // disabled.
        if (mStatusBar.isPlayEnabled()) {
            if (!mStatusBar.isStarting()) {
                mStatusBar.play();
            } else {
                mStatusBar.pause();
            }
        }
    }
    /* GestureListener end */

    /**
     * Attach anchor.
     * 设置控制器的父容器
     */
    public void setAnchorView(ViewGroup mediaTool) {
        // Removing first means a second call with the same container does not add this view twice
        // or throw.
        if (mediaTool != null) {
            mediaTool.removeView(this);
            mediaTool.addView(this);
        }
    }

    //控制器控制播放器的状态
    public interface MediaPlayerControl {
        //开始
        void start();

        //移动到什么时间
        void seekTo(int position);

        //设置数据源
        void setDataSource(String path, boolean isDrm);

        //暂停
        void pause();

        //终止
        void stop();

        //是否在播放
        boolean isPlaying();

        //缓冲百分比
        int getBufferPercentage();

        //当前进度
        int getCurrentPosition();

        //总长度
        int getDuration();
    }

    /**
     * Set media player.
     * 设置 播放器的控件 （绑定到控制器上）
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        // Must be set before setPlayList, because preparePlayback does nothing while this is null.
        // Positions are treated as milliseconds, e.g. 3 * 60 * 1000 in seekByScroll.
        mPlayer = player;
    }

    /* API start */
    private String nextTitle;
    /**
     * Stays unchanged when setTitle receives null.
     */
    private String title;
    /**
     * Starts true so the first buffering loop keeps running until onMediaInfo reports buffering
     * end or the first frame; setDefinitions, resetPlayer and onStop set it again.
     */
    private boolean isBuffering = true;
    /**
     * Set only by the lock button's listener; while true, touches and show2 are ignored.
     */
    private boolean isLockSensor;
    private PreparedListener onPreparedListener;
    private CompletionListener onCompletionListener;
    private PlayerListener onPlayerListener;
    /**
     * Text for the charge view, shown only in the FILM style.
     */
    private CharSequence charge;
    private String filmType;
    private String filmId;
    private MediaStyle mStyle;
    private String mBackgroundString;

    public MediaStyle getStyle() {
        return mStyle;
    }

    private void onPlayError(int what, int extra) {
        // Uses code 0 so the retry button replays locally. The message is the offline text when
        // NetworkUtils reports no network, otherwise one random suggestion from errorStrs.
        String strError = "播放错误（"
                + errorStrs[new Random().nextInt(3)]
                + "）";

        showError(0,
                !NetworkUtils.isNetworkAvailable() ? "无法连接到网络，请确认网络连接后重试" : strError,
                R.mipmap.ic_launcher);
    }

    private void setPlayUrls(List<MediaOption> data) {
        // A null list clears the URLs, leaving none.
        mPlayUrls.clear();
        if (data != null) {
            mPlayUrls.addAll(data);
        }
    }

    private void replaceDownloadUrls(List<DownloadItem> data) {
        mDownloadUrls.clear();
        if (data != null) {
            mDownloadUrls.addAll(data);
        }
    }

    public void setStyle(MediaStyle newStyle) {
        // Applies the new style to both bars and re-runs the layout rules for the current
        // orientation.
        setMediaStyle(newStyle);
        mActionBar.setStyle(mStyle);
        mStatusBar.changeStyle(mStyle);
        applyStyleOrientation(mStyle);
    }

    public void showDefault() {
        // Every style currently shows the bars for DEF_TIMEOUT_BAR.
        switch (mStyle) {
            case BASE:
            default:
                show2(DEF_TIMEOUT_BAR);
                break;
        }
    }

    /**
     * Resets the per-video state for a new item; it empties the play and download lists, so call
     * it before setPlayList and setDownloadUrls.
     */
    public void setDefinitions(Definition definitionPlay, Definition definitionDownload) {
        this.definitionPlay = definitionPlay;
        this.definitionDownload = definitionDownload;
        setCharge("");
        mPlayUrls.clear();
        mDownloadUrls.clear();
        filmType = "";
        filmId = "";
        mShareInfo = null;
        mRelationVideos = null;
        mRelationFilms = null;
        mActionBar.reset();
        mStatusBar.stop();
        mStatusBar.resetForPlay();
        showBackground("");
        isBuffering = true;
    }

    public void dismissAllWindows() {
        // Stops the status bar as well as closing the popups.
        mStatusBar.stop();
        dismissDownloadWindow();
        dismissDefinitionWindow();
        dismissFeedbackWindow();
    }

    public boolean isLocked() {
        return isLockSensor;
    }

    public void showLoadingText(CharSequence text) {
        // Puts the bottom bar into its loading state and starts the buffering loop with the given
        // text.
        mStatusBar.setLoading();
        showBufferingMessage(text);
    }

    public void resetBuffering() {
        hideBuffering();
    }

    public void showBufferingText(CharSequence msg) {
        showBufferingMessage(msg);
    }

    public void showErrorMessage(CharSequence msg, int pic, int eno) {
        showError(eno, msg, pic);
    }


    public void setTitle(CharSequence str) {
        if (str != null) {
            title = str.toString();
        }
        // The action bar receives the value even when it is null.
        mActionBar.setTitle(str);
    }

    public void setNextTitle(CharSequence str) {
        // str must not be null, since toString is called on it; the same holds for setFilmType and
        // setFilmId.
        nextTitle = str.toString();
    }

    public void setFilmType(CharSequence filmType) {
        this.filmType = filmType.toString();
    }

    public void setFilmId(CharSequence filmId) {
        this.filmId = filmId.toString();
    }

    public void setPlayerBackground(String url) {
        showBackground(url);
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
    }

    public void setDownloadUrls(List<DownloadItem> data) {
        // Refreshes the download state and enabled state of the action bar from the new list.
        replaceDownloadUrls(data);
        refreshActionBar();
    }

    public void setRelationVideos(List<Object> data) {
        // Stored by reference; the action bar re-reads visibility through isSeriesVisible.
        this.mRelationVideos = data;
        mActionBar.refresh();
    }

    public void setRelationFilms(List<Object> data) {
        this.mRelationFilms = data;
        mActionBar.refresh();
    }

    public void setPlayList(boolean isDrm, List<MediaOption> data) {
        // isDrm is stored first because startPlayback reads it when choosing the data source; a
        // new list starts at position 0.
        this.isDrm = isDrm;
        setPlayUrls(data);
        preparePlayback(getPlayItem(), false);
    }

    public void setCharge(CharSequence charge) {
        this.charge = charge;
        updateChargeForStyle();
    }

    public void seekTo(int progress, int duration) {

        // Buffer percent is reported as 0 here; the bar is updated even when no player is set.
        mStatusBar.updateProgress(
                progress,
                duration, 0);

        if (mPlayer != null) {
            mPlayer.seekTo(progress);
        }
    }

    public void play() {
        mStatusBar.play();
    }

    public boolean isPlaying() {
        // Reflects the status bar's started state, not mPlayer.isPlaying, so it can be true while
        // buffering.
        return mStatusBar.isStarting();
    }

    public int getCurrentPosition() {
        return (mPlayer == null) ? 0 : mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return (mPlayer == null) ? 0 : mPlayer.getDuration();
    }

    public void refreshActionBar() {
        mActionBar.updateDownloadState();
        mActionBar.updateDownloadEnabled();
    }

    public void resetPlayer() {
        // Pauses through the status bar and re-arms the buffering flag for the next start.
        mStatusBar.pause();
        isBuffering = true;
    }


    private boolean isDrm;

    private MediaOption getPlayItem() {
        // Returns the first entry whose definition is the same object as definitionPlay, else the
        // first entry, or null for an empty list. With [SD, HD] and HD playing this gives HD; with
        // nothing matching it gives SD.
        if (!mPlayUrls.isEmpty()) {
            MediaOption item = null;
            for (MediaOption it : mPlayUrls) {
                if (it.getDefinition() == definitionPlay) {
                    item = it;
                    break;
                }
            }
            if (item == null) {
                item = mPlayUrls.get(0);
            }
            return item;
        }
        return null;
    }

    private void preparePlayback(MediaOption item, boolean isSwitch) {
        if (mPlayer != null && item != null) {
            startPlayback(item, isSwitch);
        }
    }


    /**
     * Records the chosen definition so getPlayItem and the pickers follow it.
     */
    private void startPlayback(MediaOption item, boolean isSwitch) {
        definitionPlay = item.getDefinition();
        mStatusBar.setDefinitionText(item.getDefinition().getTitle());
        int progress = 0;
        int duration = 0;
        // Only a definition switch keeps the current position; a new list seeks to 0.
        if (isSwitch) {
            progress = mPlayer.getCurrentPosition();
            duration = mPlayer.getDuration();
        }
        // An empty local path plays the URL with the DRM flag. A local path whose file is gone
        // plays the URL if one exists. Otherwise the local file plays with DRM off.
        if (TextUtils.isEmpty(item.getLocalPath())) {
            mPlayer.setDataSource(item.getUrlString(), isDrm);
        } else {
            if (!new File(item.getLocalPath()).exists() && !TimeFormatter.isBlank(item.getUrlString())) {
                mPlayer.setDataSource(item.getUrlString(), isDrm);
            } else {
                mPlayer.setDataSource(item.getLocalPath(), false);
            }
        }
        seekTo(progress, duration);
        mStatusBar.setPrepared();
    }

    /**
     * Implemented by the Activity used as context; each call here first checks instanceof, so a
     * context without it just skips these actions.
     */
    public interface PlaybackHost {
        void download(DownloadItem item);

        void onDefinitionPlayChanged(Definition newDefinition);

        void onDefinitionDownloadChanged(Definition newDefinition);

        boolean isDownloaded();

        boolean isCollected();

        void collect();

        void charge();

    }

    /**
     * Notified after the status bar's play, pause and stop actions have been applied to the
     * player.
     */
    public interface PlayerListener {
        void onPlayClick();

        void onPauseClick();

        void onStopClick();
    }

    public void setOnErrorListener(ErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnPreparedListener(PreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(CompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnActionFullScreenListener(FullScreenListener onActionFullScreenListener) {
        this.onActionFullScreenListener = onActionFullScreenListener;
    }

    /**
     * onBackClick runs before the Activity's back press; onShareClick is the only handling of the
     * share action.
     */
    public interface
    ActionBarClickListener {
        void onShareClick();

        void onBackClick();
    }

    public interface
    ErrorRetryListener {
    }

    public void setOnPlayerListener(PlayerListener onPlayerListener) {
        this.onPlayerListener = onPlayerListener;
    }

    public interface CompletionListener {
        void onCompletion();
    }


    public interface PreparedListener {

        void onPrepared();
    }

    public interface ErrorListener {
        boolean onError(int code, CharSequence message, int type);
    }

    private ErrorListener onErrorListener;

    /**
     * Pauses and shows the play button as stopped. Code 0 leaves play enabled so the user can
     * retry, while any other code disables it. The buffering overlay is removed before the error
     * shows, and then the listener is notified.
     */
    private void showError(int code, CharSequence message, int type) {
        pausePlayer();
        mStatusBar.updatePlayButton(false);

        switch (code) {
            case 0:
                mStatusBar.setCanPlay(true);
                break;
            default:
                mStatusBar.setCanPlay(false);
                break;
        }
        hideBuffering();
        mErrorView.show(code, message, type);
        if (onErrorListener != null) {
            onErrorListener.onError(code, message, type);
        }
    }

    public interface FullScreenListener {
        void onFullScreen();
    }

    /**
     * Drives the next-item countdown, showing whole seconds left; when it finishes it hides the
     * view and fires the completion listener.
     */
    class NextCountDownTimer extends CountDownTimer {
        public NextCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countDownView.setCount(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            hideNextCountDown();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        }
    }

}
