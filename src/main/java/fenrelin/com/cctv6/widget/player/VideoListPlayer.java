/*
 * Plays video inside a list item on top of BasePlayer. setData fills the duration label and the
 * thumbnail from a news bean. The UI overrides show the top bar only in fullscreen and show the
 * thumbnail only while idle, hiding it once playback shows.
 */
package fenrelin.com.cctv6.widget.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.videolib.utils.Debuger;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.BaseNewsBean;

/**
 * 视频列表播放器
 */
public class VideoListPlayer extends BasePlayer {
    private TextView tvDuation;
    private ImageView ivThumbStart;//开始播放视频

    public VideoListPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VideoListPlayer(Context context) {
        super(context);
    }

    public VideoListPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void init(Context context) {
        super.init(context);
        tvDuation = (TextView)findViewById(R.id.tv_duration);
        ivThumbStart = (ImageView)findViewById(R.id.iv_thumb_start);
    }

    /**
     * A null bean is ignored. An empty duration leaves the label's previous text in place. The
     * thumbnail uses the same color for placeholder and error.
     */
    public void setData(BaseNewsBean mBaseNewsBean){
        if (mBaseNewsBean != null){
            //时长
            if (tvDuation != null && !TextUtils.isEmpty(mBaseNewsBean.getDuration())){
                tvDuation.setText(mBaseNewsBean.getDuration());
            }
            //缩略图
            if (thumbImage!= null){
                ImageLoader.loadImage(getContext(),mBaseNewsBean.getThumb(),thumbImage,R.color.cr_f2f2f2,R.color.cr_f2f2f2);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_video_list;
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Idle state: top bar only in fullscreen, controls hidden, and thumbnail layout plus image
        // shown so the list cell shows a still frame.
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(ly_wifi, GONE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(thumbImage, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        // While playing, the thumbnail image and its layout are hidden so the video surface is
        // visible.
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(thumbImage, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen,  mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        updateStartImage();
    }


    @Override
    protected void resolveUIState(int state) {
        super.resolveUIState(state);
        // Re-applies the fullscreen-only top bar after every base state change.
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        Debuger.printfError("mIfCurrentIsFullscreen = " +mIfCurrentIsFullscreen);
    }

    /**
     * Expose the thumbnail image and its start icon so callers can bind them directly.
     */
    public ImageView getThumbImage() {
        return thumbImage;
    }

    public ImageView getIvThumbStart() {
        return ivThumbStart;
    }
}
