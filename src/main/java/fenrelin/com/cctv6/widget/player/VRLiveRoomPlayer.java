/*
 * Plays panoramic (VR) live-room video on top of BasePlayer. Frames are drawn through a
 * GLRenderView driven by an MDVRLibrary, which hands its Surface back to the player through
 * setDisplay. startAfterPrepared rebuilds the render view and library on each start and then
 * resumes both; the resume and pause hooks forward to the library. The UI overrides keep the
 * fullscreen button hidden, show back and title only in fullscreen, and hide the bottom progress
 * bar for live streams. Fullscreen attaches this view to the activity's content root, and leaving
 * fullscreen finishes the activity.
 */
package fenrelin.com.cctv6.widget.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.asha.vrlib.MD360DirectorFactory;
import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.model.MDPinchConfig;
import com.m1905.videolib.utils.CommonUtil;
import com.m1905.videolib.utils.Debuger;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.widget.GLRenderView;
import fenrelin.com.cctv6.widget.MovieShareWindow;

/**
 * 直播间视频播放器
 */

public class VRLiveRoomPlayer extends BasePlayer {
    private ImageView iv_share;
    private ImageView iv_full1;
    /**
     * Rebuilt by addTextureView on every start and null before the first one, so every use below
     * checks it for null.
     */
    private MDVRLibrary mVRLibrary;
    private MovieShareWindow.ShareBean shareBean;
    private MovieShareWindow mShareWindow;
    private LiveRoomPlayer.OnShareClickListener onShareClick;
    private VrFullScreenListener vrFullListener;
    private ImageView iv_thumb_start;
    /**
     * Read by setLive, the three clear-state overrides and hideAllWidget to decide whether the
     * bottom progress bar is shown.
     */
    private boolean isLive = false;//是否为直播
    @Override
    public ImageView getBackButton() {
        return super.getBackButton();
    }

    public VRLiveRoomPlayer(Context context) {
        super(context);
    }

    public VRLiveRoomPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public VRLiveRoomPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public void setShareBean(MovieShareWindow.ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    /**
     * 初始化分享弹窗
     */
    private void initShareWindow() {
        mShareWindow = new MovieShareWindow(getContext());
    }

    /**
     * 弹出分享弹窗
     */
    private void showShareWindow() {
        // The popup is created lazily on first use and then reused; the share bean is pushed on
        // every show, so a later setShareBean call takes effect on the next show.
        if (mShareWindow == null) {
            initShareWindow();
        }
        mShareWindow.setShareBean(shareBean);
        mShareWindow.showAtLocation(this, Gravity.RIGHT, 0, 0);
    }

    /**
     * 视频类型
     * @param islive
     */
    public void setLive(boolean islive){
        this.isLive = islive;
        // A live stream has no seekable length, so the progress bar, bottom bar and both time
        // labels are hidden. The non-live branch restores progress and times but not the bottom
        // bar, which the clear-state overrides set from isLive.
        if (isLive){
            mProgressBar.setVisibility(View.INVISIBLE);
            mBottomProgressBar.setVisibility(INVISIBLE);
            mTotalTimeTextView.setVisibility(INVISIBLE);
            mCurrentTimeTextView.setVisibility(GONE);
        }else {
            mTotalTimeTextView.setVisibility(VISIBLE);
            mCurrentTimeTextView.setVisibility(VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public LiveRoomPlayer.OnShareClickListener getOnShareClick() {
        return onShareClick;
    }

    public void setOnShareClick(LiveRoomPlayer.OnShareClickListener onShareClick) {
        this.onShareClick = onShareClick;
    }

    public void loadThumbnail(String imageUrl) {
        ImageLoader.loadImageWithPlaceholder(getContext(), imageUrl, thumbImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_vrliveroom;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Runs after super.init so the inflated layout's views exist; iv_share is null-checked
        // because findViewById returns null when the id is absent.
        iv_thumb_start = (ImageView)findViewById(R.id.iv_thumb_start);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        // With lock disabled, every later "fullscreen && mNeedLockFull" test resolves to GONE, and
        // the fullscreen button is hidden for good here and in the overrides below.
        setNeedLockFull(false);
        getFullscreenButton().setVisibility(GONE);
        if (iv_share != null) {
            iv_share.setOnClickListener(this);
        }
        // Back button and title are visible only in fullscreen; the overrides below re-apply this
        // rule after their base call.
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        setViewShowState(mTitleTextView, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Idle state: the top bar shows only in fullscreen, controls are hidden and the thumbnail
        // layout is shown.
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(ly_wifi, GONE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPlayingShow() {
        // Playing with controls shown: the thumbnail is hidden, the loading spinner and bottom bar
        // are off, and the complete and error layouts are cleared.
        super.changeUiToPlayingShow();
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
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

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mLoadingProgressBar, VISIBLE);

    }

    @Override
    protected void changeUiToPauseShow() {
        // Mirrors the playing-show state but leaves the start image as the base method set it.
        super.changeUiToPauseShow();
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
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


    @Override
    protected void resolveUIState(int state) {
        super.resolveUIState(state);
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        setViewShowState(mTitleTextView, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        // Forcing the fullscreen button GONE after every base state change keeps it hidden
        // whatever state the base resolves.
        setViewShowState(getFullscreenButton(), GONE);
    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        // The base toggle can reveal the fullscreen button, so it is hidden again here.
        setViewShowState(getFullscreenButton(), GONE);
        Debuger.printfError("mIfCurrentIsFullscreen = " + mIfCurrentIsFullscreen);
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        // In the clear states, the thin bottom bar is the only progress indicator left, and it is
        // shown only for non-live video.
        setViewShowState(mBottomProgressBar, isLive?INVISIBLE:VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mBottomProgressBar, isLive?INVISIBLE:VISIBLE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(mBottomProgressBar, isLive?INVISIBLE:VISIBLE);
    }

    @Override
    protected void showFullScreen() {
        super.showFullScreen();
        setViewShowState(mTitleTextView, VISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
    }

    @Override
    protected void showBackFromFullScreen() {
        // Does not call the base method; it restores the controls directly and keeps the
        // fullscreen button GONE while resetting its icon.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLockScreen, GONE);
        setViewShowState(getFullscreenButton(), GONE);
        getFullscreenButton().setImageResource(getEnlargeImageRes());
        updateStartImage();
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        setViewShowState(mTitleTextView, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
    }

    @Override
    public void showLoadingWithThumb() {
        // First tells whatever listener the video manager currently holds that playback completed,
        // then shows the thumbnail with the spinner and hides the thumbnail start icon.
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

    //全屏播放视频
    public void startFullScreenPlay(String url, String title) {
        // Enters fullscreen before setUp, so playback starts with the view already attached to the
        // activity content.
        doFullScreen();
        setUp(url, false, title);
        startPlayWithCheckNet();
    }


    public interface VrFullScreenListener {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // In fullscreen the share popup is shown over this view; otherwise the click goes to
        // onShareClick, and nothing happens if it is unset.
        if (v.getId() == R.id.iv_share) {
            if (isIfCurrentIsFullscreen()) {
                showShareWindow();
            } else {
                if (onShareClick != null)
                    onShareClick.onShareClicked();
            }
        }

    }


    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        setViewShowState(mBottomProgressBar, isLive?INVISIBLE:VISIBLE);
    }


    @Override
    protected void addTextureView() {
        // The previous library is paused and destroyed before a new render view is built, because
        // initVRLibrary binds the new library to mTextureView's show view and must run after
        // mTextureView is assigned.
        if (mVRLibrary != null) {
            mVRLibrary.onPause(this.getContext());
            mVRLibrary.onDestroy();
            mVRLibrary = null;
        }
        mTextureView = new GLRenderView();
        ((GLRenderView) mTextureView).addRenderView(getContext(), mTextureViewContainer);
        initVRLibrary();
    }


    public MDVRLibrary getmVRLibrary() {
        return mVRLibrary;
    }

    public void setmVRLibrary(MDVRLibrary mVRLibrary) {
        this.mVRLibrary = mVRLibrary;
    }

    @Override
    public void startPlayWithCheckNet() {
        super.startPlayWithCheckNet();
    }

    @Override
    public void startAfterPrepared() {
        // Order matters: prepare if needed, start the manager, apply any pending seek once, then
        // build the render view and VR library. The render view and library are resumed last, so
        // the new library receives a surface for the started playback.
        if (!mHadPrepared) {
            prepareVideo();
        }
        try {
            if (getZVideoManager() != null) {
                getZVideoManager().start();
            }
            setStateAndUi(2);
            // mSeekOnStart is reset to 0 after use, so a pending position is applied on only one
            // start.
            if (getZVideoManager() != null && mSeekOnStart > 0) {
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
        if (mTextureView!=null){
            mTextureView.onResume();
        }

        if (mVRLibrary != null) {
            mVRLibrary.onResume(this.getContext());
        }
        // A pause requested before preparation finished is honoured now, after rendering resumes,
        // and the flag is cleared so it fires once.
        if (mPauseBeforePrepared) {
            onVideoPause();
            mPauseBeforePrepared = false;
        }
    }


    private void initVRLibrary() {
        // The ready surface is passed to setDisplay so decoded frames reach the GL view. The
        // director starts at pitch 90, and taps on the GL view are routed to onClickUiToggle so
        // controls still toggle. Barrel distortion is off by default and anti-distortion is
        // disabled after build.
        mVRLibrary = MDVRLibrary.with(getContext())
                .displayMode(101)
                .interactiveMode(5)
                .asVideo(new MDVRLibrary.IOnSurfaceReadyCallback() {
                    @Override
                    public void onSurfaceReady(Surface surface) {
                        setDisPlaySurface(surface);
                    }
                })
                .ifNotSupport(new MDVRLibrary.INotSupportCallback() {
                    @Override
                    public void onNotSupport(int i) {
                        if (i != 1) {
                            String message = "onNotSupport:" + String.valueOf(i);
                        }
                    }

                })
                .pinchConfig(new MDPinchConfig()
                        .setMin(1.0f)
                        .setMax(8.0f)
                        .setDefaultValue(0.6f))
                .pinchEnabled(true)
                .directorFactory(new MD360DirectorFactory() {//初始化视角
                    @Override
                    public com.asha.vrlib.MD360Director createDirector(int i) {
                        return com.asha.vrlib.MD360Director.builder()
                                .setPitch(90.0f)
                                .build();

                    }
                })
                .listenGesture(new MDVRLibrary.IGestureListener() {
                    @Override
                    public void onClick(MotionEvent motionEvent) {
                        VRLiveRoomPlayer.this.onClickUiToggle();
                    }
                })
                .barrelDistortionConfig(new com.asha.vrlib.model.BarrelDistortionConfig()
                        .setDefaultEnabled(false)
                        .setScale(0.95f))
                .build(mTextureView.getShowView());
        mVRLibrary.setAntiDistortionEnabled(false);

    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        Debuger.printTrack();
    }

    /**
     * 创建全屏播放
     */
    @Override
    public void doFullScreen() {
        // Acts only when mContentView and its activity exist and the player is not already
        // fullscreen, so repeated calls add the view only once. It hides the action bar, sets the
        // window fullscreen flag and adds this view to the content root at match_parent.
        // Orientation utils are then created, resolveByClick is applied and the utils are
        // disabled.
        if (mContentView != null) {
            final Activity activity = CommonUtil.scanForActivity(mContentView.getContext());
            if (activity != null) {
                if (!mIfCurrentIsFullscreen) {
                    CommonUtil.hideSupportActionBar(mContentView.getContext(), true, true);
                    setIfCurrentIsFullscreen(true);
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    final ViewGroup vp = (ViewGroup) (activity.findViewById(Window.ID_ANDROID_CONTENT));
                    vp.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                    showFullScreen();
                    Debuger.printfError("doFullScreen width = " + getWidth() + "  h = " + getHeight());
                    initOrientationUtils(activity);
                    mOrientationUtils.resolveByClick();
                    mOrientationUtils.setEnable(false);
                }
            }
        }
    }

    /**
     * 返回时直接关闭当前页面
     */
    @Override
    public boolean doBackFullscreen() {
        // Finishes the hosting activity instead of restoring the inline layout, and always returns
        // false.
        Activity activity = CommonUtil.scanForActivity(mContentView.getContext());
        if (activity != null) {
            activity.finish();
        }
        return false;
    }

    /**
     * 从全屏返回时直接关闭当前页面
     */
    @Override
    public void doBackFromFull() {
        // Like doBackFullscreen, leaving fullscreen closes the page.
        Activity activity = CommonUtil.scanForActivity(mContentView.getContext());
        if (activity != null) {
            activity.finish();
        }
    }

    public void setDisPlaySurface(Surface surface) {
        setDisplay(surface);
    }

    @Override
    public void onVideoResume() {
        // The VR library resumes before base playback resumes, so rendering is active when frames
        // arrive.
        if (mVRLibrary != null) {
            mVRLibrary.onResume(this.getContext());
        }
        super.onVideoResume();
    }

    @Override
    public void onVideoPause() {
        // Unlike pauseVRLibrary, this leaves the VR library running and pauses only playback.
        super.onVideoPause();
    }

    public void pauseVRLibrary() {
        // Pauses GL rendering as well as playback; onVideoResume resumes both.
        if (mVRLibrary != null) {
            mVRLibrary.onPause(this.getContext());
        }
        super.onVideoPause();
    }

    public VrFullScreenListener getVrFullListener() {
        return vrFullListener;
    }

    public void setVrFullListener(VrFullScreenListener vrFullListener) {
        this.vrFullListener = vrFullListener;
    }
}
