/*
 * Extends the library's NormalPlayer with custom gesture overlays, a buffering check and
 * network-change handling. The volume, brightness and seek overlays are each built once as a
 * Dialog the first time a gesture needs them. Each is placed from this view's on-screen position
 * and sized to the view's width and the texture container's height, then reused on later calls.
 * onInfo and onSurfaceUpdated share isBuffering and updateCount, which the delayed bufferCheckTask
 * reads after resumeAfterBuffer schedules it. A stall that produced few surface updates therefore
 * switches the UI to state 3. onNetChanged restarts playback or raises the ly_wifi prompt as the
 * connection moves between Wi-Fi and mobile data.
 */
package fenrelin.com.cctv6.widget.player;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.m1905.videolib.VideoConstant;
import com.m1905.videolib.utils.CommonUtil;
import com.m1905.videolib.utils.Debuger;
import com.m1905.videolib.videoplayer.NormalPlayer;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.NetworkUtils;
import fenrelin.com.cctv6.widget.SeekView;

public class BasePlayer extends NormalPlayer {

    /**
     * Set by onInfo code 701 once the video has played and cleared by 702; read by
     * onSurfaceUpdated and bufferCheckTask.
     */
    private boolean isBuffering = false;
    /**
     * Surface updates seen since buffering began: reset to 0 on each 701 and never raised past
     * MAX_COUNT.
     */
    private int updateCount = 0;
    /**
     * Once updateCount reaches this value, bufferCheckTask treats the picture as still moving and
     * shows no error.
     */
    private int MAX_COUNT = 5;
    /**
     * Content view of mProgressDialog, created together with it; null until the first seek
     * gesture.
     */
    SeekView seekView = null;

    public BasePlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public BasePlayer(Context context) {
        super(context);
    }

    public BasePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    /**
     * Builds the volume overlay only while mVolumeDialog is null, then reuses it, so later calls
     * just show it and refresh the label and icon.
     */
    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(getVolumeLayoutId(), null);
            // Each view is kept only if the inflated layout has it with the expected type; a
            // layout without one leaves that field null and its update below is skipped.
            if ((localView.findViewById(R.id.tv_volume) instanceof TextView)) {
                tv_volume = ((TextView) localView.findViewById(R.id.tv_volume));
            }
            if ((localView.findViewById(R.id.iv_volume) instanceof ImageView)) {
                iv_volume = ((ImageView) localView.findViewById(R.id.iv_volume));
            }
            mVolumeDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            mVolumeDialog.setContentView(localView);
            mVolumeDialog.getWindow().addFlags(8);
            mVolumeDialog.getWindow().addFlags(32);
            mVolumeDialog.getWindow().addFlags(16);
            mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = mVolumeDialog.getWindow().getAttributes();
            int[] location = new int[2];
            // Position comes from this view's screen coordinates; outside orientation value 2 the
            // status bar height is subtracted from y.
            this.getLocationOnScreen(location);
            if (getActivityContext().getResources().getConfiguration().orientation == 2) {
                localLayoutParams.gravity = 17;
                localLayoutParams.x = location[0];
                localLayoutParams.y = location[1];
            } else {
                localLayoutParams.gravity = 53;
                localLayoutParams.x = location[0];
                localLayoutParams.y = location[1] - CommonUtil.getStatusBarHeight(getActivityContext());
            }

            // Width and height are fixed when the dialog is first built, because this block never
            // runs again once mVolumeDialog is set.
            localLayoutParams.width = getWidth();
            localLayoutParams.height = mTextureViewContainer.getHeight();
            Log.e("showVolumeDialog1", localLayoutParams.x + " " + localLayoutParams.y);
            Log.e("showVolumeDialog1", this.getWidth() + " " + getHeight() + " comm=" + CommonUtil.getStatusBarHeight(getActivityContext()));
            mVolumeDialog.getWindow().setAttributes(localLayoutParams);
        }
        if ((!mVolumeDialog.isShowing())) {
            mVolumeDialog.show();
        }
        // Clamps to 0..100, so 130 shows "100%" and -5 shows the muted state.
        if (volumePercent > 100) {
            volumePercent = 100;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }
        if (tv_volume != null) {
            tv_volume.setText(volumePercent + "%");
        }
        if (iv_volume != null) {
            // 1..49 selects the half icon, 0 the mute icon with the muted label, and 50..100 the
            // full icon; for example 37 gives the half icon with "37%".
            if ((volumePercent < 50) && (volumePercent > 0)) {
                iv_volume.setImageResource(R.drawable.ic_yin50);
            } else if (volumePercent == 0) {
                iv_volume.setImageResource(R.drawable.ic_jingyin);
                tv_volume.setText("已静音");
            } else if (volumePercent >= 50) {
                iv_volume.setImageResource(R.drawable.ic_yin100);
            }
        }
    }

    @Override
    protected void showBrightnessDialog(float percent) {
        // Same one-time build as the volume overlay, but the text view id comes from
        // getBrightnessTextId(). The MATCH_PARENT layout is then replaced by the explicit width
        // and height.
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(getBrightnessLayoutId(), null);
            if ((localView.findViewById(getBrightnessTextId()) instanceof TextView)) {
                mBrightnessDialogTv = ((TextView) localView.findViewById(getBrightnessTextId()));
            }
            mBrightnessDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            mBrightnessDialog.setContentView(localView);
            mBrightnessDialog.getWindow().addFlags(8);
            mBrightnessDialog.getWindow().addFlags(32);
            mBrightnessDialog.getWindow().addFlags(16);
            mBrightnessDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams localLayoutParams = mBrightnessDialog.getWindow().getAttributes();
            int[] location = new int[2];
            getLocationOnScreen(location);
            if (getActivityContext().getResources().getConfiguration().orientation == 2) {
                localLayoutParams.gravity = 17;
                localLayoutParams.x = location[0];
                localLayoutParams.y = location[1];
            } else {
                localLayoutParams.gravity = 53;
                localLayoutParams.x = location[0];
                localLayoutParams.y = location[1] - CommonUtil.getStatusBarHeight(getActivityContext());
            }

            localLayoutParams.width = getWidth();
            localLayoutParams.height = mTextureViewContainer.getHeight();
            mBrightnessDialog.getWindow().setAttributes(localLayoutParams);
        }
        if ((!mBrightnessDialog.isShowing())) {
            mBrightnessDialog.show();
        }
        if (mBrightnessDialogTv != null) {
            // percent is a fraction: 0.42 shows "42%", and the int cast truncates, so 0.999 shows
            // "99%".
            mBrightnessDialogTv.setText(((int) (100 * percent)) + "%");
        }
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        // Uses a SeekView as content instead of an inflated layout; seekView is assigned here and
        // nowhere else in this class.
        if (mProgressDialog == null) {
            seekView = new SeekView(getContext());
            mProgressDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            mProgressDialog.setContentView(seekView);
            mProgressDialog.getWindow().addFlags(8);
            mProgressDialog.getWindow().addFlags(32);
            mProgressDialog.getWindow().addFlags(16);
            mProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = mProgressDialog.getWindow().getAttributes();
            int[] location = new int[2];
            getLocationOnScreen(location);
            if (getActivityContext().getResources().getConfiguration().orientation == 2) {
                localLayoutParams.gravity = 17;
                localLayoutParams.x = location[0];
                localLayoutParams.y = location[1];
            } else {
                localLayoutParams.gravity = 53;
                localLayoutParams.x = location[0];
                localLayoutParams.y = location[1] - CommonUtil.getStatusBarHeight(getActivityContext());
            }
            localLayoutParams.width = getWidth();
            localLayoutParams.height = mTextureViewContainer.getHeight();
            mProgressDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        // Only the sign of deltaX and seekTime are used; zero or negative movement shows the
        // rewind state.
        if (deltaX > 0) {
            if (seekView != null) {
                seekView.showForward(seekTime);
            }
        } else {
            if (seekView != null) {
                seekView.showRewind(seekTime);
            }
        }
    }

    /**
     * 开始从buffer恢复播放
     */
    public void resumeAfterBuffer() {
        // Resumes first, so scheduleBufferCheck sees the state left by onVideoResume and posts the
        // check only if that state is 2.
        Debuger.printfError("oninfo mBackUpPlayingBufferState =" + mBackUpPlayingBufferState);
        onVideoResume();
        scheduleBufferCheck();
    }

    /**
     * 显示加载错误时候的ui
     */
    public void showBufferingError() {
        // Sets state 3 through setStateAndUi, so subclass overrides of that method also run.
        setStateAndUi(3);
    }


    /**
     * Runs 500 ms after scheduling and shows the error only if buffering is still flagged, fewer
     * than MAX_COUNT updates arrived and the state is still 2. For example, updateCount 3 triggers
     * it and updateCount 5 does not.
     */
    protected Runnable bufferCheckTask = new Runnable() {
        @Override
        public void run() {
            if (isBuffering && updateCount < MAX_COUNT && mCurrentState == 2) {
                Debuger.printfError("oninfo updateCount =" + updateCount + " isBuffering = " + isBuffering);
                showBufferingError();
            }
        }
    };

    public void scheduleBufferCheck() {
        // Removing first keeps at most one check pending, so repeated calls restart the 500 ms
        // delay instead of stacking tasks.
        removeCallbacks(bufferCheckTask);
        if (mCurrentState == 2) {
            postDelayed(bufferCheckTask, 500);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // Buffering before the first play (mHadPlay false) never sets the flag, so bufferCheckTask
        // cannot show an error for it.
        if (what == 701 && mHadPlay) {
            isBuffering = true;
            updateCount = 0;
        } else if (what == 702) {
            isBuffering = false;
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Counts only while buffering and stops at MAX_COUNT, so the counter stays within 0..5.
        if (isBuffering && updateCount < MAX_COUNT) {
            updateCount++;
        }
    }

    /**
     * 音量dialog, 如果需要自定义，重载即可
     */
    @Override
    protected int getVolumeLayoutId() {
        // Inflated by showVolumeDialog, which looks up R.id.tv_volume and R.id.iv_volume in it.
        return R.layout.video_volume_dialog_new;
    }

    /**
     * 获取亮度dialog的局部布局文件，如果需要自定义，重载即可
     */
    @Override
    protected int getBrightnessLayoutId() {
        // Inflated by showBrightnessDialog, which looks for the view given by
        // getBrightnessTextId().
        return R.layout.video_brightness;
    }

    @Override
    protected void onNetChanged(String type) {
        // The base handler runs first. On Wi-Fi, action is taken only while ly_wifi is visible:
        // resume if isPlayingOrPause(), otherwise clickStartIcon(), then dismiss the prompt.
        super.onNetChanged(type);
        if (NetworkUtils.isWifiConnected()) {
            if (ly_wifi != null && ly_wifi.getVisibility() == View.VISIBLE) {
                if (isPlayingOrPause()) {
                    Logger.logDebug("isInPlayingState");
                    onVideoResume();
                } else {
                    clickStartIcon();
                }
                dismissWifiDialog();
            }
        } else if (NetworkUtils.isMobileConnected()) {
            // On mobile data, action is taken only in states 1 or 2 while ly_wifi is gone. Without
            // VideoConstant.isAlowUseFlow it calls clickStartIcon() and shows the prompt;
            // otherwise it only shows a toast.
            if ((mCurrentState == 2 || mCurrentState == 1) && ly_wifi != null && ly_wifi.getVisibility() == View.GONE) {
                if (!VideoConstant.isAlowUseFlow) {
                    clickStartIcon();
                    showWifiDialog();
                } else {
                    Toast.makeText(getContext(), "提示，正在使用手机流量", Toast.LENGTH_LONG).show();
                }
            }
        }


    }


    /**
     * Cached from the volume layout on the first showVolumeDialog call; null if that layout lacks
     * them.
     */
    private ImageView iv_volume;
    private TextView tv_volume;
}
