/*
 * Video player view built on the full-screen layout that adjusts which controls are shown for each
 * playback state and routes share and link-TV clicks. After the base class runs each state change,
 * the overrides below apply their own visibility rules; the back button appears only while full
 * screen. The lock control needs both full screen and mNeedLockFull, and init sets that flag
 * false. A share click opens a lazily created MovieShareWindow in full screen, or else notifies
 * the OnMediaActionListener.
 */
package fenrelin.com.cctv6.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.m1905.videolib.utils.Debuger;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.widget.MovieShareWindow;

public class FullScreenVideoPlayer extends BasePlayer {
    private ImageView iv_share;
    private ImageView iv_thumb_start;
    /**
     * Created on the first full-screen share click and reused after that.
     */
    private MovieShareWindow mShareWindow;
    /**
     * Handed to the window each time it is shown, so a later setShareBean applies to the next
     * showing; stays null if never set.
     */
    private MovieShareWindow.ShareBean shareBean;

    private void createShareWindow() {
        mShareWindow = new MovieShareWindow(getContext());
    }

    private void showShareWindow() {
        if (mShareWindow == null) {
            createShareWindow();
        }
        mShareWindow.setShareBean(shareBean);
        // The popup is anchored to this player view.
        mShareWindow.showAtLocation((View) this, 5, 0, 0);
    }

    public void setShareBean(MovieShareWindow.ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    /**
     * Callbacks used when the player is not full screen; the share window handles full-screen
     * sharing itself.
     */
    public static interface OnMediaActionListener {
        void onLinkTvClicked();
        void onShareClicked();

    }
    private OnMediaActionListener onMediaActionListener;
    public OnMediaActionListener getOnMediaActionListener() {
        return onMediaActionListener;
    }

    public void setOnMediaActionListener(OnMediaActionListener onMediaActionListener) {
        this.onMediaActionListener = onMediaActionListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_full;
    }

    public FullScreenVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public FullScreenVideoPlayer(Context context) {
        super(context);
    }

    public FullScreenVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        iv_thumb_start = ((ImageView) findViewById(R.id.iv_thumb_start));
        iv_share = ((ImageView) findViewById(R.id.iv_share));
        // With this false, every lock-screen visibility expression below gives GONE.
        setNeedLockFull(false);
        // If the layout has no share image, no share listener is registered and share clicks never
        // reach onClick.
        if (iv_share != null) {
            iv_share.setOnClickListener(this);
        }
    }

    /**
     * 普通状态
     */
    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // In the idle state the top bar shows only in full screen, while the bottom controls give
        // way to the thumbnail.
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(ly_wifi, GONE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(thumbImage, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        // Runs last so the start icon matches the current state after the base layout is applied.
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
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        // The thumbnail is hidden once video frames are playing.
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
        // Preparing keeps the base layout and only adds the loading spinner.
        setViewShowState(mLoadingProgressBar, VISIBLE);
    }

    /**
     * 暂停显示
     */

    @Override
    protected void changeUiToPauseShow() {
        // Same visibility as the playing state, but without refreshing the start icon.
        super.changeUiToPauseShow();
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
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
        // Applied after the base resolves the state, so the back button stays hidden outside full
        // screen whatever the base set.
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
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
    protected void showFullScreen() {
        super.showFullScreen();
        // Reapplied after the base switches to full screen, where the lock may now qualify.
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
    }

    @Override
    protected void showBackFromFullScreen() {
        // Does not call super; it rebuilds the inline controls itself, hides the lock and resets
        // the full-screen button to the enlarge icon.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLockScreen, GONE);
        setViewShowState(getFullscreenButton(), VISIBLE);
        getFullscreenButton().setImageResource(getEnlargeImageRes());
        updateStartImage();
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
    }

    @Override
    public void showLoadingWithThumb() {
        // Before the loading UI is shown, the video manager's current listener, if any, receives
        // onCompletion.
        if (getZVideoManager().listener() != null) {
            getZVideoManager().listener().onCompletion();
        }
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(thumbImage, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        setViewShowState(mCompleteLayout, GONE);
        setViewShowState(mErrorLayout, GONE);
        // Hides the thumbnail start image so only the spinner and thumbnail remain.
        setViewShowState(iv_thumb_start,GONE);
    }

    public void showError() {
        changeUiToError();
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the ids below are matched; other ids are left to the
        // base.
        super.onClick(v);
        if (v.getId() == R.id.iv_linktv) {
            if (onMediaActionListener != null) {
                onMediaActionListener.onLinkTvClicked();
            }
        } else if (v.getId() == R.id.iv_share) {
            // A share click opens the popup in full screen; otherwise it goes to the listener, and
            // nothing happens if none is set.
            if (isIfCurrentIsFullscreen()) {
                showShareWindow();
            } else {
                if (onMediaActionListener != null) {
                    onMediaActionListener.onShareClicked();
                }
            }
        }
    }

    public void setShareIsShow(boolean show) {
        // Shows or removes the share image.
        setViewShowState(iv_share,show?VISIBLE:GONE);
    }
}
