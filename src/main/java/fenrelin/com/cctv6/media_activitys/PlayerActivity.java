/*
 * Abstract base for video screens that owns a MediaManager and sets the screen orientation from
 * accelerometer readings. onCreate applies window flags for the starting orientation, then builds
 * the manager and the sensor objects. onResume and onPause register and unregister the sensor
 * listener and pass the call on to the manager, and onDestroy releases the manager. Each sensor
 * reading becomes an angle from 0 to 359, or -1, and is posted to a Handler. The Handler requests
 * portrait or one of the two landscapes when the angle falls in a band. Subclasses call
 * setVideoView after super.onCreate so the manager's controller is attached to their view.
 */
package fenrelin.com.cctv6.media_activitys;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import fenrelin.com.cctv6.utils.AdConfig;
import fenrelin.com.cctv6.media.Definition;
import fenrelin.com.cctv6.media.DownloadItem;
import fenrelin.com.cctv6.media.MediaController;
import fenrelin.com.cctv6.media.MediaManager;
import fenrelin.com.cctv6.media.SimpleVideoView;

public abstract class PlayerActivity extends AppCompatActivity implements MediaController.PlaybackHost{
    /**充值界面*/
    protected static final int REQUEST_CODE_VIP = 100;
    /**登录界面*/
    protected static final int REQUEST_CODE_LOGIN = 200;

    /**视频控制核心控制器*/
    protected MediaManager mMediaManager; //视频控制核心控制器
    /**
     * Set only by setVideoView, and null until a subclass calls it.
     */
    private SimpleVideoView mVideoView;

    /**
     * Created in initBase; onResume registers this listener for mSensor and onPause unregisters
     * it.
     */
    private OrientationSensorListener mOrientationSensorListener;
    private SensorManager mSensorManager;
    /**
     * getDefaultSensor returns null on a device without an accelerometer.
     */
    private Sensor mSensor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the fullscreen and keep-on flags for the orientation the activity starts in,
        // because onConfigurationChanged only reports later changes.
        onScreenChanged();
        // Must run here, because onResume, onPause, onDestroy and setVideoView all dereference the
        // objects built in initBase.
        initBase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the sensor is sampled only while the activity
        // is in the foreground.
        mSensorManager.registerListener(mOrientationSensorListener, mSensor,
                SensorManager.SENSOR_DELAY_UI);
        mMediaManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(mOrientationSensorListener);
        mMediaManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMediaManager.release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Window flags are updated for the new orientation before the superclass handles the
        // change. The platform calls this only for changes the activity declares it handles;
        // otherwise the activity is recreated and onCreate sets the flags.
        onScreenChanged(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                return;
        }

    }

    protected void toMyVipActivity(final int requestCode, String cid) {
    }

    /**
     * 各种参数配置
     */
    private void initBase() {
        mMediaManager = new MediaManager(this);
        mOrientationSensorListener = new OrientationSensorListener();
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * 初始化视频播放View
      * @param videoView
     * @param options
     */
    public void setVideoView(@NonNull SimpleVideoView videoView, @NonNull MediaController.MediaStyle options) {
        mVideoView = videoView;
        // Attaches the manager's controller to the view before the options are applied;
        // mMediaManager must already exist, so this is called after onCreate.
        mVideoView.setMediaController(mMediaManager.getMediaController());
        mMediaManager.setPlayerOptions(options);
    }

    public void setVideoView(@IdRes int resid, @NonNull MediaController.MediaStyle options) {
        // The cast throws ClassCastException if resid names a view that is not a SimpleVideoView.
        setVideoView((SimpleVideoView) findViewById(resid), options);
    }

    /**
     * 屏幕改变
     * @param orientation
     */
    private void onScreenChanged(int orientation) {
        // Any orientation other than landscape, including portrait and undefined, takes the else
        // branch and clears both flags.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(params);
            // The system UI visibility flags used here exist only from API 14, so older devices
            // keep only the window flags.
            if (Build.VERSION.SDK_INT >= 14) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Clearing with &= ~ leaves every other window flag unchanged.
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(params);
            if (Build.VERSION.SDK_INT >= 14) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }

    }

    /**
     * 屏幕改变
     */
    private void onScreenChanged() {
        onScreenChanged(getResources().getConfiguration().orientation);
    }


    @Override
    public void download(DownloadItem item) {

    }

    @Override
    public void collect() {

    }

    @Override
    public void charge() {

    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public boolean isCollected() {
        return false;
    }

    @Override
    public void onDefinitionPlayChanged(Definition definition) {
        // definition must be non-null, because its id is read here and passed to AdConfig.
        AdConfig.recordPlay(definition.getId());
    }

    @Override
    public void onDefinitionDownloadChanged(Definition definition) {
        AdConfig.recordDownload(definition.getId());
    }

    /**
     * 手机方向传感器的监听器
     */
    public class OrientationSensorListener implements SensorEventListener {
        /**
         * Starts as the Configuration orientation read at construction; afterwards it holds the
         * last ActivityInfo value requested through setScreenOrientation.
         */
        private int mCurOrientation; //屏幕当前的方向
        private Handler mHandler;

        public OrientationSensorListener() {
            mCurOrientation = PlayerActivity.this.getResources().getConfiguration().orientation;
            // Built in the constructor, which runs from onCreate, so the Handler binds to the main
            // thread's Looper and messages are handled there.
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    int orientation = msg.arg1;
                    // Angles in the gaps 31–59, 121–149, 211–239 and 301–329, and the value -1,
                    // match no branch, so the current orientation is kept.
                    if (orientation >= 60 && orientation <= 120) {
                        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);  //反向横屏
                    } else if (orientation >= 150 && orientation <= 210) {
                        //倒置时不改变屏幕方向
                    } else if (orientation >= 240 && orientation <= 300) {
                        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  //横屏
                    } else if ( (orientation >= 330 && orientation <= 360) || (orientation >= 0 && orientation <= 30) ) {
                        //需要判断当期手机是否正在播放
                        if (!mMediaManager.isPlaying()) {
                            // The portrait request is held back while media is playing, so tilting
                            // upright during playback keeps the landscape orientation.
                            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                    // Returning false lets the Handler's own handleMessage run as well.
                    return false;
                }
            });
        }

        /**
         * 方向的主要判断函数
         * @param event
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            // All three axes are negated before the angle is computed.
            float ax = -values[0];
            float ay = -values[1];
            float az = -values[2];

            int orientation = -1;
            float magnitude = ax * ax + ay * ay;
            // An angle is computed only when z² ≤ 4(x²+y²), so when z dominates, as on a device
            // lying near flat, orientation stays -1.
            if (magnitude * 4 >= az * az) {
                float oneEightyOverPi = 57.29577957855f;
                // Converts to degrees. Example: values (0, 9.8, 0) give ax=0 and ay=-9.8, so
                // atan2(9.8, 0)=90° and orientation 90-90=0, which is the portrait band. Values
                // (9.8, 0, 0) give atan2(0, -9.8)=180°, so 90-180=-90, wrapped to 270, which is
                // the landscape band.
                float angle = (float) Math.atan2(-ay, ax) * oneEightyOverPi;
                orientation = 90 - (int) Math.round(angle);
                // These two loops wrap the result into the range 0–359.
                while (orientation >= 360) {
                    orientation -= 360;
                }

                while (orientation < 0) {
                    orientation += 360;
                }
            }

            // arg1 carries the angle, or -1; a message is sent for every sensor event.
            Message message = mHandler.obtainMessage(0, orientation, 0);
            message.sendToTarget();
        }

        /**
         * 改变屏幕方向
         * @param screenOrientation
         */
        private void setScreenOrientation(int screenOrientation) {
            // Skips setRequestedOrientation when the same value was last requested, so repeated
            // readings in one band produce a single request.
            if (mCurOrientation != screenOrientation) {
                PlayerActivity.this.setRequestedOrientation(screenOrientation);
                mCurOrientation = screenOrientation;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }

}
