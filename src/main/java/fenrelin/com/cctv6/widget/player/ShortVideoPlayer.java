/*
 * Short-clip player built on BaseTracePlayer, with its own layout and per-state control
 * visibility, but with no casting overlay and no saved positions. setUp takes the clip's soon URL,
 * title and file size, binds them with trace tag "2", and starts playback with a network check. A
 * share tap opens a share window in fullscreen and otherwise goes to OnMediaActionListener.
 * reportPlayError switches straight to the error UI rather than going through a request manager.
 */
package fenrelin.com.cctv6.widget.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.m1905.videolib.utils.Debuger;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.widget.MovieShareWindow;

/**
 * 短视频
 */

public class ShortVideoPlayer extends BaseTracePlayer {
    private ImageView iv_thumb_start;
    private ImageView iv_share;

    /**
     * Callbacks for share taps made outside fullscreen and for clicks on a view with id iv_linktv.
     */
    public interface OnMediaActionListener{
        void onShareClick();
        void onLinkClick();
    }

    private MovieShareWindow.ShareBean shareBean;
    private MovieShareWindow mShareWindow;

    private OnMediaActionListener onMediaActionListener;

    public void setShareBean(MovieShareWindow.ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    private void createShareWindow() {
        mShareWindow = new MovieShareWindow(getContext());
    }

    /**
     * Creates the window on first use and passes in the current shareBean on every call, so later
     * setShareBean calls take effect.
     */
    private void showShareWindow() {
        if (mShareWindow == null) {
            createShareWindow();
        }
        mShareWindow.setShareBean(shareBean);
        mShareWindow.showAtLocation(this, Gravity.RIGHT, 0, 0);
    }

    public OnMediaActionListener getOnMediaActionListener() {
        return onMediaActionListener;
    }

    public void setOnMediaActionListener(OnMediaActionListener onMediaActionListener) {
        this.onMediaActionListener = onMediaActionListener;
    }

    public ShortVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ShortVideoPlayer(Context context) {
        super(context);
    }

    public ShortVideoPlayer(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_shortmovie;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        iv_thumb_start = (ImageView) findViewById(R.id.iv_thumb_start);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        // Allows the lock in fullscreen. Only iv_share is given this player as its click listener
        // here, and only if the view exists.
        setNeedLockFull(true);
        setThumbPlay(true);
        if (iv_share != null) {
            iv_share.setOnClickListener(this);
        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(ly_wifi, GONE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(iv_thumb_start, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        setViewShowState(mCompleteLayout, GONE);
        setViewShowState(mErrorLayout, GONE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mLoadingProgressBar, VISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        setViewShowState(mCompleteLayout, GONE);
        setViewShowState(mErrorLayout, GONE);

    }

    @Override
    protected void resolveUIState(int state) {
        super.resolveUIState(state);
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        Debuger.printfError("mIfCurrentIsFullscreen = " + mIfCurrentIsFullscreen);
    }

    @Override
    protected void showFullScreen() {
        super.showFullScreen();
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
    }

    @Override
    protected void showBackFromFullScreen() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLockScreen, GONE);
        setViewShowState(getFullscreenButton(), VISIBLE);
        getFullscreenButton().setImageResource(getEnlargeImageRes());
        updateStartImage();
        setViewShowState(mBackButton, !mIfCurrentIsFullscreen ? INVISIBLE : VISIBLE);
    }

    @Override
    public void showLoadingWithThumb() {
        if (getZVideoManager().listener() != null) {
            getZVideoManager().listener().onCompletion();
        }
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(thumbImage, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        setViewShowState(mCompleteLayout, GONE);
        setViewShowState(mErrorLayout, GONE);
        setViewShowState(iv_thumb_start, GONE);
    }

    /**
     * Switches the view straight to the error UI.
     */
    public void reportPlayError() {

        changeUiToError();
    }

    /**
     * Uses only the soon URL. A null bean or a missing URL gives an empty URL, and a null bean
     * also gives an empty title. The file size is set after setUpWithTrace and before playback
     * starts.
     */
    public void setUp(VideoPlay videoPlay) {
        String soonUrl = "";
        if (videoPlay != null && !StringUtils.isEmpty(videoPlay.getSoonUrl())) {
            soonUrl = videoPlay.getSoonUrl();
        }
        setUpWithTrace(soonUrl, "", videoPlay != null ? videoPlay.getTitle() : "", "2");
        if (videoPlay != null) {
            setFileSize(videoPlay.getSoon_filesize());
        }
        startPlayWithCheckNet();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_linktv) {
            if (onMediaActionListener != null) {
                onMediaActionListener.onLinkClick();
            }
        } else if (view.getId() == R.id.iv_share) {
                if (isIfCurrentIsFullscreen()) {
                    showShareWindow();
                } else if (onMediaActionListener != null) {
                    onMediaActionListener.onShareClick();
                }
        }
    }

    @Override
    protected void onThumbLayoutClick() {
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("********" + getResources().getString(R.string.no_url));
        } else {
            if (mCurrentState == 0) {
                startPlayWithCheckNet();
            } else if (mCurrentState == 6) {
                onClickUiToggle();
            }
        }

    }
}
