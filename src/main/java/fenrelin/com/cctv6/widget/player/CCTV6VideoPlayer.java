/*
 * Video player that switches between live and on-demand modes. isLive, set from type 1 by
 * startPlayWithMode or setUpWithMode, hides the progress bar and time labels and disables position
 * changes for live streams. The UI-state overrides use isLive to keep the bottom progress bar
 * hidden in live mode, and they hide the top bar outside full screen. Tapping tv_detail plays the
 * stored liveUrl in live mode and posts a CCTVChangeUiWhenPlayLive event on the default EventBus.
 */
package fenrelin.com.cctv6.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.videolib.utils.Debuger;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.event_bean.CCTVChangeUiWhenPlayLive;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class CCTV6VideoPlayer extends BasePlayer {
    /**
     * Defaults to true, so before any mode is set the bottom progress bar stays hidden in the
     * clear and hide states.
     */
    public boolean isLive = true;

    public CCTV6VideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CCTV6VideoPlayer(Context context) {
        super(context);
    }

    public CCTV6VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    /**
     * Until this holds a non-empty URL, tapping tv_detail only shows a loading toast.
     */
    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cctv6;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        iv_live = (ImageView) findViewById(R.id.iv_live);
        // The state overrides show mLockScreen only when both mIfCurrentIsFullscreen and
        // mNeedLockFull are true.
        setNeedLockFull(true);
        // Both views are optional; listeners are attached only when found, and their clicks arrive
        // in onClick.
        if (iv_live != null) {
            iv_live.setOnClickListener(this);
        }
        if (tv_detail != null) {
            tv_detail.setOnClickListener(this);
        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Outside full screen the top bar is GONE here but INVISIBLE in the playing and pause
        // states.
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? View.VISIBLE : View.GONE);
        setViewShowState(mBottomContainer, View.GONE);
        setViewShowState(ly_wifi, View.GONE);
        setViewShowState(mLoadingProgressBar, View.INVISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
        setViewShowState(mBottomProgressBar, View.INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? View.VISIBLE : View.GONE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? View.VISIBLE : View.INVISIBLE);
        setViewShowState(mBottomContainer, View.VISIBLE);
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mLoadingProgressBar, View.INVISIBLE);
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE);
        setViewShowState(mBottomProgressBar, View.INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? View.VISIBLE : View.GONE);
        setViewShowState(mCompleteLayout, View.GONE);
        setViewShowState(mErrorLayout, View.GONE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mLoadingProgressBar, View.VISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? View.VISIBLE : View.INVISIBLE);
        setViewShowState(mBottomContainer, View.VISIBLE);
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mLoadingProgressBar, View.INVISIBLE);
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE);
        setViewShowState(mBottomProgressBar, View.INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? View.VISIBLE : View.GONE);
        setViewShowState(mCompleteLayout, View.GONE);
        setViewShowState(mErrorLayout, View.GONE);
    }


    @Override
    protected void changeUiToCompleteShow() {
        // Completion reuses the normal layout, which shows the thumbnail again and hides the
        // bottom bar.
        changeUiToNormal();
    }


    @Override
    protected void resolveUIState(int state) {
        super.resolveUIState(state);
        // Runs after every base state change, so the top container ends up visible only in full
        // screen, whatever the base set.
        int visible = mIfCurrentIsFullscreen ? View.VISIBLE : View.INVISIBLE;
        setViewShowState(mTopContainer, visible);
    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        Debuger.printfError("mIfCurrentIsFullscreen = " + mIfCurrentIsFullscreen);
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        // Bottom progress bar is INVISIBLE for live and VISIBLE for on-demand; the same rule is
        // applied in the buffering, hide and playing-clear states.
        setViewShowState(mBottomProgressBar, isLive ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mBottomProgressBar, isLive ? View.INVISIBLE : View.VISIBLE);
    }

    //全屏处理
    @Override
    protected void showFullScreen() {
        super.showFullScreen();
        // Reapplies the lock rule after the base switch to full screen.
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? View.VISIBLE : View.GONE);
    }

    //恢复进入全屏前界面
    @Override
    protected void showBackFromFullScreen() {
        // Does not call super; it resets the small-screen controls itself and restores the enlarge
        // icon on the fullscreen button.
        setViewShowState(mTopContainer, View.GONE);
        setViewShowState(mBottomContainer, View.VISIBLE);
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mLockScreen, View.GONE);
        setViewShowState(getFullscreenButton(), View.VISIBLE);
        getFullscreenButton().setImageResource(getEnlargeImageRes());
        updateStartImage();
    }

    public void startPlayWithMode(int type, String url, String title) {
        // Only type 1 means live; any other value, such as 0 or 2, selects on-demand.
        isLive = type == 1 ? true : false;
        setUp(url, false, title);
        if (isLive) {
            // The live branch hides both progress bars and the time labels; the on-demand branch
            // leaves mBottomProgressBar to the state overrides.
            mProgressBar.setVisibility(View.INVISIBLE);
            mBottomProgressBar.setVisibility(View.INVISIBLE);
            mTotalTimeTextView.setVisibility(View.INVISIBLE);
            mCurrentTimeTextView.setVisibility(View.GONE);
        } else {
            mTotalTimeTextView.setVisibility(View.VISIBLE);
            mCurrentTimeTextView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
        // Seeking by position is turned off for live streams, then playback starts through
        // startPlayWithCheckNet().
        setChangePositionIsEnable(isLive ? false : true);
        startPlayWithCheckNet();
    }

    /**
     * Same mode setup as startPlayWithMode but without starting playback.
     */
    public void setUpWithMode(int type, String url, String title) {
        isLive = type == 1 ? true : false;
        setUp(url, false, title);
        setChangePositionIsEnable(!isLive);
        if (isLive) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mBottomProgressBar.setVisibility(View.INVISIBLE);
            mTotalTimeTextView.setVisibility(View.INVISIBLE);
            mCurrentTimeTextView.setVisibility(View.GONE);
        } else {
            mTotalTimeTextView.setVisibility(View.VISIBLE);
            mCurrentTimeTextView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        setViewShowState(mBottomProgressBar, isLive ? View.INVISIBLE : View.VISIBLE);
    }

    private String liveUrl = "";
    private ImageView iv_live;
    private TextView tv_detail;

    @Override
    protected void changeUiToPlayingClear() {
        //视频基本显示
        Debuger.printfLog("changeUiToPlayingClear");
        // Does not call super; changeUiToClear hides the controls, then the bottom bar follows the
        // live rule.
        changeUiToClear();
        setViewShowState(mBottomProgressBar, isLive ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_detail) {
            // An empty liveUrl (its initial value) only shows a toast. Otherwise the live stream
            // starts with an empty title, and the event is posted after playback is requested.
            if (StringUtils.isEmpty(liveUrl)) {
                ToastUtils.showShortToast("数据正在加载中...");
            } else {
                startPlayWithMode(1, liveUrl, "");
                EventBus.getDefault().post(new CCTVChangeUiWhenPlayLive());
            }
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
    }
}
