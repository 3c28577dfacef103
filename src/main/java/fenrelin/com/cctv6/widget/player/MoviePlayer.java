/*
 * Movie playback view built on BaseTracePlayer: it uses its own layout, sets which controls show
 * in each UI state, and adds a TV-casting overlay and a share button. playMovie picks a stream URL
 * from a VideoPlayBean, hands it to the request manager, and seeks to a position saved for the
 * movie id. onVideoPause and onError write that position back under mMoviesId, which playMovie
 * sets. The casting overlay and the device dialog are created on first use. Showing the overlay
 * pauses local playback; cancelling it resumes playback and then stops the cast.
 */
package fenrelin.com.cctv6.widget.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.m1905.videolib.bean.VideoBean;
import com.m1905.videolib.utils.CommonUtil;
import com.m1905.videolib.utils.Debuger;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.VideoPlayBean;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.a.HpplayManager;
import fenrelin.com.cctv6.widget.MediaLinkingTVView;
import fenrelin.com.cctv6.widget.MovieShareWindow;
import fenrelin.com.cctv6.widget.dialog.HpplaySelectDialog;
import fenrelin.com.cctv6.widget.player.request.RequestManagerFactory;

/**
 * 影视播放
 */

public class MoviePlayer extends BaseTracePlayer {
    /**
     * Casting overlay. It is created by the first showLinkingTv call and added to contentLayout;
     * until then it is null, which is why the setters below check it.
     */
    MediaLinkingTVView linkingTvView;
    /**
     * Container looked up in init that hosts the casting overlay.
     */
    FrameLayout contentLayout;
    /**
     * Callback for share taps made outside fullscreen; in fullscreen the player opens its own
     * share window instead.
     */
    public interface OnMediaActionListener{
        void onShareClick();
    }

    private ImageView iv_thumb_start;
    private ImageView iv_linktv;
    private ImageView iv_share;

    private HpplaySelectDialog mHpplaySelectDialog;

    private OnMediaActionListener onMediaActionListener;

    private MovieShareWindow.ShareBean shareBean;
    private MovieShareWindow mShareWindow;
    /**
     * Key for saved playback positions; playMovie sets it, and every save and restore below uses
     * it.
     */
    private String mMoviesId = "";

    public MoviePlayer(Context context) {
        super(context);
    }

    public MoviePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoviePlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public void setShareBean(MovieShareWindow.ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    private void createShareWindow() {
        mShareWindow = new MovieShareWindow(getContext());
    }

    /**
     * Creates the window on first use and passes in the current shareBean on every call, so a bean
     * set after the first showing still takes effect.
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

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_movie;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        iv_thumb_start = (ImageView) findViewById(R.id.iv_thumb_start);
        iv_linktv= (ImageView) findViewById(R.id.iv_linktv);
        iv_share= (ImageView) findViewById(R.id.iv_share);
        contentLayout = (FrameLayout) findViewById(R.id.ly_content);
        // Allows the lock button in fullscreen; the UI-state methods below show the lock only when
        // mNeedLockFull and mIfCurrentIsFullscreen are both true.
        setNeedLockFull(true);
        iv_linktv.setVisibility(View.GONE);
        if (iv_linktv != null) {
            iv_linktv.setOnClickListener(this);
        }
        if (iv_share != null) {
            iv_share.setOnClickListener(this);
        }
        setThumbPlay(true);
        // Playback goes through this request manager, whose success path playMovie calls and whose
        // error path reportPlayError calls.
        setmRequestManager(RequestManagerFactory.createRequestManager(1));

    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(ly_wifi, GONE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(thumbImage, VISIBLE);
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
    protected void changeUiToPlayingBufferingShow() {
        // Buffering keeps loadText hidden; resolveUIState also hides it after every state change.
        super.changeUiToPlayingBufferingShow();
        setViewShowState(loadText, GONE);
    }

    @Override
    protected void resolveUIState(int state) {
        super.resolveUIState(state);
        setViewShowState(mBackButton, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        setViewShowState(loadText, GONE);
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
        super.showLoadingWithThumb();
        startPlayWithGetUrl();
    }

    public void reportPlayError() {
        // Reports a failure through the request manager's error path, with code -1 and an empty
        // message.
        mRequestManager.handleError(-1,"");
    }

    /**
     * Takes the first non-empty URL in the order HD, SD, soon, together with that URL's file size.
     * For example, an empty HD URL and an SD URL of "a.mp4" give url "a.mp4" and the SD file size.
     * A null bean, or a bean with no URL, leaves both values as empty strings.
     */
    public void playMovie(VideoPlayBean videoPlayBean, String title, String moviesId){
        String url = "";
        String filesize = "";
        if (videoPlayBean != null) {
            if (!StringUtils.isEmpty(videoPlayBean.getHdurl())) {
                url = videoPlayBean.getHdurl();
                filesize = videoPlayBean.getHd_filesize();
            } else if (!StringUtils.isEmpty(videoPlayBean.getSdurl())) {
                url = videoPlayBean.getSdurl();
                filesize = videoPlayBean.getSd_filesize();
            } else if (!StringUtils.isEmpty(videoPlayBean.getSoonurl())) {
                url = videoPlayBean.getSoonurl();
                filesize = videoPlayBean.getSoon_filesize();
            }
        }
        // Set before getPosition below, so the saved position is read for this movie rather than
        // the previous one.
        mMoviesId = moviesId;
        final VideoBean videoBean = new VideoBean(url, filesize, title);
        mRequestManager.handleSuccess(videoBean);

        // Resumes from the position last saved for this movie id.
        setSeekOnStart(getPosition());

        //埋点
        if(null != traceRecorder){
            // The trace binding gets the player's mUrl field, not the local url chosen above.
            traceRecorder.bindPlayer(this,mUrl,moviesId,"1");
        }

    }

    @Override
    public void onClick(View view) {
        // Base click handling runs first for every view. A share tap in fullscreen opens the share
        // window; outside fullscreen it goes to the listener, and it is dropped if no listener is
        // set.
        super.onClick(view);
        if (view.getId() == R.id.iv_linktv) {
            // 连接设备逻辑：显示
            showHpplayDialog();
        }else if(view.getId() == R.id.iv_share){
            // 分享按钮逻辑：全屏时弹出分享窗口，否则交给监听器处理
            if (isIfCurrentIsFullscreen()) {
                showShareWindow();
            } else if (onMediaActionListener != null) {
                onMediaActionListener.onShareClick();
            }
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        Logger.logDebug("onVideoPause mCurrentState = " + mCurrentState);
        // Every pause saves the position, including the pause that showLinkingTv triggers.
        saveCurrentPosition();
    }

    public void saveCurrentPosition(){
        CommonUtil.savePlayPosition(getContext(), mMoviesId, getCurrentPositionWhenPlaying());
    }

    /**
     * Saves a given time instead of the live playback position; onError calls it with
     * lastPosition.
     */
    public void saveSeekPosition(int seekTime){
        CommonUtil.savePlayPosition(getContext(), mMoviesId, seekTime);
    }

    public int getPosition(){
        return CommonUtil.getSavedPlayPosition(getContext(), mMoviesId);
    }

    private void createLinkingTvView(){
        linkingTvView = new MediaLinkingTVView(getContext());
        // The overlay fills contentLayout so that it covers the video. It stays GONE until
        // showLinkingTv makes it visible.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        contentLayout.addView(linkingTvView, params);
        linkingTvView.setOnLinkingTVListener(new MediaLinkingTVView.OnLinkingTVListener() {
            @Override
            public void onChangeDevice() {
                showHpplayDialog();
            }

            @Override
            public void onCancelLink() {
                // Hides the overlay and resumes local playback first, then tells HpplayManager to
                // stop the cast.
                resumeAfterLinking();
                HpplayManager.getInstance().stopPlay();
            }
        });
        linkingTvView.setVisibility(GONE);
    }

    public void setRepeatLinkVisibility(int visibility){
        if(linkingTvView!=null) {
            linkingTvView.setRepeatVisiablity(visibility);
        }
    }

    public void setLinktvName(String name){
        if(linkingTvView!=null) {
            linkingTvView.setLinkName(name);
        }
    }

    private void resumeAfterLinking(){
        if(linkingTvView!=null)
            linkingTvView.hide();
        onVideoResume();
    }

    /**
     * Creates the overlay on the first call, shows it, then pauses the local video; the pause also
     * saves the position.
     */
    public void showLinkingTv(){
        if(linkingTvView==null){
            createLinkingTvView();
        }
        linkingTvView.setVisibility(VISIBLE);
        linkingTvView.show();
        onVideoPause();
    }

    /**
     * The dialog is created once and reused on later taps, including taps from the overlay's
     * change-device callback.
     */
    private void showHpplayDialog(){
        if(mHpplaySelectDialog==null){
            createHpplayDialog();
        }
        mHpplaySelectDialog.show();
    }

    private void createHpplayDialog(){
        mHpplaySelectDialog = new HpplaySelectDialog(getContext());
    }

    public void setLoadingText(String text){
        if(loadText!=null)
            loadText.setText(text);
    }

    @Override
    public void resumeAfterBuffer() {
        super.resumeAfterBuffer();
    }

    @Override
    protected void onThumbLayoutClick() {
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("********" + getResources().getString(R.string.no_url));
        } else {
            if (mCurrentState == 0) {
                setSeekOnStart(getPosition());
                startPlayWithCheckNet();
            } else if (mCurrentState == 6) {
                onClickUiToggle();
            }
        }
    }

    @Override
    public void onError(int what, int extra) {
        Logger.logDebug("what = "+what+" extra = "+extra);
        // After the base error handling, saves lastPosition (narrowed to int) as the seek
        // position, so the next getPosition resumes at that point.
        super.onError(what, extra);
        saveSeekPosition((int) lastPosition);
    }
}
