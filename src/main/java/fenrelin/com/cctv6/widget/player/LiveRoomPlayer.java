/*
 * Live-room video player view that applies state-based control visibility, including a title shown
 * only in full screen, and supports live and on-demand modes. setLive records the mode, turns
 * seeking off for live, and shows or hides the seek bar and time labels. isLive then decides in
 * the clear and hide overrides whether the thin bottom progress bar appears. play sets up a URL
 * and title and starts playback, and loadThumb fills the thumbnail. A share click opens a lazily
 * created share window in full screen, or else notifies OnShareClickListener. init turns the lock
 * control on, and it shows only in full screen.
 */
package fenrelin.com.cctv6.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.m1905.videolib.utils.Debuger;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.widget.MovieShareWindow;

public class LiveRoomPlayer extends BasePlayer {

    private ImageView iv_share;
    private OnShareClickListener onShareClick;
    private MovieShareWindow mShareWindow;
    private MovieShareWindow.ShareBean shareBean;
    /**
     * Starts as on-demand; only setLive changes it.
     */
    private boolean isLive = false;

    public LiveRoomPlayer(Context context) {
        super(context);
    }

    public LiveRoomPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    private ImageView iv_thumb_start;

    public void setShareBean(MovieShareWindow.ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    private void createShareWindow() {
        mShareWindow = new MovieShareWindow(getContext());
    }

    /**
     * Creates the window on first use and passes the current shareBean on every showing.
     */
    private void showShareWindow() {
        if (mShareWindow == null) {
            createShareWindow();
        }
        mShareWindow.setShareBean(shareBean);
        mShareWindow.showAtLocation((View) this, 5, 0, 0);
    }

    /**
     * Writes directly to base views, so it must run after init has inflated the layout.
     */
    public void setLive(boolean live) {
        isLive = live;
        // Live streams have no fixed timeline, so position changes are disabled when live and
        // enabled otherwise.
        setChangePositionIsEnable(!isLive);
        if (isLive) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mBottomProgressBar.setVisibility(View.INVISIBLE);
            mTotalTimeTextView.setVisibility(View.INVISIBLE);
            mCurrentTimeTextView.setVisibility(View.GONE);
        } else {
            // Leaving live mode restores the time labels and seek bar here; the bottom progress
            // bar is set by the clear and hide overrides instead.
            mTotalTimeTextView.setVisibility(View.VISIBLE);
            mCurrentTimeTextView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);

        }
    }

    public OnShareClickListener getOnShareClick() {
        return onShareClick;
    }

    public void setOnShareClick(OnShareClickListener onShareClick) {
        this.onShareClick = onShareClick;
    }

    public void loadThumb(String url) {
        // Shows a placeholder in thumbImage while the image at url loads.
        ImageLoader.loadImageWithPlaceholder(getContext(), url, thumbImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_liveroom;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        iv_thumb_start = ((ImageView) findViewById(R.id.iv_thumb_start));
        iv_share = ((ImageView) findViewById(R.id.iv_share));
        // Back button and title start visible only if the view is already full screen.
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        setViewShowState(mTitleTextView, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        // Turns on the lock control, which the state overrides show only in full screen.
        setNeedLockFull(true);
        if (iv_share != null) {
            iv_share.setOnClickListener(this);
        }

    }


    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Idle state shows the top bar only in full screen and swaps the bottom controls for the
        // thumbnail layout; thumbImage itself is left as the base set it.
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(ly_wifi, GONE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        updateStartImage();
    }

    /**
     * 播放中显示
     */

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        // The title follows the back button and appears only in full screen.
        setViewShowState(mTitleTextView, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        setViewShowState(mCompleteLayout, GONE);
        setViewShowState(mErrorLayout, GONE);
        updateStartImage();
    }

    /**
     * 准备中显示
     */

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // Preparing only adds the spinner to the base layout.
        setViewShowState(mLoadingProgressBar, VISIBLE);
    }

    /**
     * 暂停显示
     */

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        // Pause keeps the controls up like playing, without refreshing the start icon.
        setViewShowState(mTitleTextView, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        setViewShowState(mCompleteLayout, GONE);
        setViewShowState(mErrorLayout, GONE);
    }

    //处理播放显示UI的逻辑
    @Override
    protected void resolveUIState(int state) {
        super.resolveUIState(state);
        // Re-forced after the base resolves the state so back and title stay hidden outside full
        // screen.
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        setViewShowState(mTitleTextView, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
    }

    /**
     * 点击切换控件显示，并打印当前全屏状态
     */
    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        Debuger.printfError("mIfCurrentIsFullscreen = " + mIfCurrentIsFullscreen);
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        // When controls clear on pause, the thin bottom bar stands in for the seek bar in
        // on-demand mode; live mode has no progress to show.
        setViewShowState(mBottomProgressBar, isLive ? INVISIBLE : VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        // Same rule when controls clear during buffering.
        setViewShowState(mBottomProgressBar, isLive ? INVISIBLE : VISIBLE);
    }

    @Override
    protected void showFullScreen() {
        super.showFullScreen();
        // Entering full screen always reveals the title, and the lock is rechecked now that full
        // screen may apply.
        setViewShowState(mTitleTextView, VISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);

    }

    @Override
    protected void showBackFromFullScreen() {
        // Does not call super; rebuilds the inline controls, hides the lock and resets the
        // full-screen button to the enlarge icon.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLockScreen, GONE);
        setViewShowState(getFullscreenButton(), VISIBLE);
        getFullscreenButton().setImageResource(getEnlargeImageRes());
        updateStartImage();
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        setViewShowState(mTitleTextView, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
    }


    @Override
    public void showLoadingWithThumb() {
        // The video manager's current listener, if any, receives onCompletion before the loading
        // UI is shown.
        if (getZVideoManager().listener() != null) {
            getZVideoManager().listener().onCompletion();
        }
        // Unlike the full-screen player, the top container is left as it was.
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(thumbImage, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        setViewShowState(mCompleteLayout, GONE);
        setViewShowState(mErrorLayout, GONE);
        setViewShowState(iv_thumb_start, GONE);
    }

    public void play(String url, String title) {
        // The source and title must be set before playback starts; startPlayWithCheckNet then
        // starts it.
        setUp(url, false, title);
        startPlayWithCheckNet();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // In full screen the share window opens; otherwise the listener is told, and nothing
        // happens without one.
        if (v.getId() == R.id.iv_share) {
            if (isIfCurrentIsFullscreen()) {
                showShareWindow();
            } else {
                if (onShareClick != null) {
                    onShareClick.onShareClicked();
                }
            }
        }
    }
    @Override
    protected void hideAllWidget() {
        // Hiding all widgets still leaves the bottom progress bar in on-demand mode.
        super.hideAllWidget();
        setViewShowState(mBottomProgressBar, isLive ? INVISIBLE : VISIBLE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        // Skips super and clears through changeUiToClear, then applies the same live rule for the
        // bottom progress bar.
        Debuger.printfLog("changeUiToPlayingClear");
        changeUiToClear();
        setViewShowState(mBottomProgressBar, isLive ? INVISIBLE : VISIBLE);
    }

    /**
     * Receives share clicks made outside full screen.
     */
    public interface OnShareClickListener {

        void onShareClicked();
    }


}
