/*
 * Wraps the casting SDK behind one shared instance that discovers receivers, connects to one and
 * sends a media URL to play. SDK callbacks are turned into Message objects and posted to a Handler
 * bound to the main looper. That Handler's handleMessage translates result and error codes into
 * calls on HpplayBrowseListener and HpplayCallbackListener. init must run before anything else,
 * because it creates the service manager, the player and the handler. The callbacks write the
 * latest device list and the connected device into fields that the public methods then read.
 */
package fenrelin.com.cctv6.utils.a;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hpplay.sdk.source.api.LelinkPlayer;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.h;
import com.hpplay.sdk.source.browse.api.LelinkSetting;

import java.util.List;

import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.ToastUtils;

public class HpplayManager {
    private static final String APPKEY = "YOUR_APP_KEY";
    private static final String APPSECRET = "YOUR_APP_SECRET";
    private static HpplayManager hpplayManager;
    private ILelinkServiceManager mLelinkServiceManager;
    private LelinkPlayer mLelinkPlayer;
    private HpplayMessageHandler mUIHandler;
    private Context mContext;
    /**
     * Latest device list from the browse callback; it is null until the first callback and is read
     * by the timeout check and by the handler.
     */
    private List<LelinkServiceInfo> mInfos;
    /**
     * Browse timeout in milliseconds (30 seconds), used by the timer in startBrowse.
     */
    private int countDown = 30000;
    /**
     * Non-null only while a browse timeout is pending.
     */
    private CountDownTimer countDownTimer;

    /**
     * Creates the instance on the first call and returns that same instance afterwards; the static
     * handler also reaches the manager through it.
     */
    public static HpplayManager getInstance() {
        if (hpplayManager == null) {
            hpplayManager = new HpplayManager();
        }
        return hpplayManager;
    }

    /**
     * Must be called before any other method, because it sets up the service manager and the
     * player and creates the handler that the listener setters and all SDK callbacks use.
     */
    public void init(Context context) {
        mContext = context;
        LelinkSetting config = new LelinkSetting.LelinkSettingBuilder(APPKEY, APPSECRET).build();
        mLelinkServiceManager = h.a(context);
        mLelinkServiceManager.setDebug(true);
        mLelinkServiceManager.setLelinkSetting(config);
        mLelinkServiceManager.setOption(65541, false);
        // Browse results arrive in mBrowseListener, which stores them and posts MSG_BROWSE.
        mLelinkServiceManager.setOnBrowseListener(mBrowseListener); // 设置设备搜索监听
        initPlayer(context);
        // The handler is created only once, so listeners registered before a repeated init stay
        // attached.
        if (mUIHandler == null) {
            // Bound to the main looper so that the app's listener methods run on the main thread,
            // whatever thread the SDK calls back on.
            mUIHandler = new HpplayMessageHandler(Looper.getMainLooper());
        }

    }

    /**
     * Replaces any existing player with a new one; both listeners are attached here because
     * connection and playback events reach this class only through them.
     */
    public void initPlayer(Context context) {
        mLelinkPlayer = new LelinkPlayer(context);
        mLelinkPlayer.setConnectListener(mConnectListener);  // 设置连接事件监听
        mLelinkPlayer.setPlayerListener(mLelinkPlayerListener); // 响应乐播状态播放事件的监听
    }

    public LelinkServiceInfo getCurrentServiceInfo() {
        return mCurrentServiceInfo;
    }

    public List<LelinkServiceInfo> getInfos() {
        return mInfos;
    }

    /**
     * Starts device discovery and arms a 30-second timeout; an exception from browse is printed
     * and swallowed, so the timer is armed anyway.
     */
    public void startBrowse(int searchType) {
        try {
            mLelinkServiceManager.browse(searchType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 超时后若仍未发现设备则通知超时并停止搜索
        if (countDownTimer == null) {
            // A timer is created only when none is pending, so calling startBrowse again during a
            // search keeps the original deadline rather than restarting it.
            countDownTimer = new CountDownTimer(countDown, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                // When the 30 seconds elapse with no list or an empty one, listeners get a timeout
                // error and browsing stops; if devices were found, browsing is left running.
                @Override
                public void onFinish() {
                    Logger.logInfo("======= Hpplay stop browse =======");
                    // Cleared first so that the stopBrowse call below finds no timer to cancel and
                    // a later startBrowse can arm a new one.
                    countDownTimer = null;
                    if (getInfos() == null || getInfos().size() == 0) {
                        mUIHandler.sendEmptyMessage(HpplayMessageHandler.MSG_BROWSE_TIMEOUT);
                        stopBrowse();
                    }
                }
            };
            countDownTimer.start();
        }

    }

    /**
     * Stops discovery, again swallowing SDK exceptions, and cancels any pending timeout so it
     * cannot report a timeout after the search has ended.
     */
    public void stopBrowse() {
        try {
            mLelinkServiceManager.stopBrowse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The result arrives asynchronously in mConnectListener, which is the only place
     * mCurrentServiceInfo gets set.
     */
    public void connectDevice(LelinkServiceInfo info) {
        mLelinkPlayer.connect(info);
    }

    /**
     * Reconnects to the device recorded by the last onConnect; does nothing until a device has
     * connected.
     */
    public void startPlay() {
        if (mCurrentServiceInfo != null && mLelinkPlayer != null) {
            mLelinkPlayer.connect(mCurrentServiceInfo);
        }
    }

    /**
     * Stops playback and then disconnects the recorded device; mCurrentServiceInfo is kept, so a
     * later startPlay connects to the same device again.
     */
    public void stopPlay() {
        if (mCurrentServiceInfo != null && mLelinkPlayer != null) {
            mLelinkPlayer.stop();
            mLelinkPlayer.disConnect(mCurrentServiceInfo);
        }
    }

    /**
     * The data source is set before start(); playback status then comes back through
     * mLelinkPlayerListener as MSG_PLAY messages.
     */
    public void playUrl(String url, int type, String title) {
        com.hpplay.sdk.source.api.LelinkPlayerInfo info = new com.hpplay.sdk.source.api.LelinkPlayerInfo();
        info.setType(type);
        info.setUrl(url);
        info.setOption(65542, title);
        mLelinkPlayer.setDataSource(info);
        mLelinkPlayer.start();
    }

    /**
     * Only the first connected device is checked. If it cannot play media, an unsupported-device
     * toast is shown; with no connection, a connect-first toast is shown; in both cases nothing is
     * sent.
     */
    public void playMedia(String url) {
        List<LelinkServiceInfo> connectInfos = mLelinkPlayer.getConnectLelinkServiceInfos();
        if (connectInfos != null && !connectInfos.isEmpty()) {
            if (!isDeviceSupported(connectInfos.get(0))) {
                ToastUtils.showShortToast("暂不支持该设备");
                return;
            }
            playUrl(url, 102, "");
        } else {
            ToastUtils.showShortToast("请先连接设备");
        }
    }

    /**
     * Returns false while no player exists, otherwise the player's own answer for that device.
     */
    public boolean isDeviceSupported(LelinkServiceInfo info) {
        if (mLelinkPlayer != null) {
            return mLelinkPlayer.canPlayMedia(info);
        }
        return false;
    }

    /**
     * Both setters store the listener in the handler, so init must have run first; passing null
     * silences those events because the handler checks before each call.
     */
    public void setBrowseListener(HpplayBrowseListener hpplayListener) {
        mUIHandler.setBrowseListener(hpplayListener);
    }

    public void setCallbackListener(HpplayCallbackListener hpplayListener) {
        mUIHandler.setCallbackListener(hpplayListener);
    }

    /**
     * Set in onConnect and left unchanged by disconnects; startPlay and stopPlay act on it.
     */
    private LelinkServiceInfo mCurrentServiceInfo = null;
    private IBrowseListener mBrowseListener = new IBrowseListener() {

        @Override
        public void onBrowse(int arg0, List<LelinkServiceInfo> list) {
            // Stored before posting so that the handler, reading it back through
            // getInstance().getInfos(), and the timeout check both see it.
            mInfos = list;
            Message message = new Message();
            message.what = HpplayMessageHandler.MSG_BROWSE;
            // The result code travels boxed as an Integer and is unboxed in handleMessage, where
            // only 1 counts as success.
            message.obj = arg0;
            mUIHandler.sendMessage(message);
        }
    };

    private IConnectListener mConnectListener = new IConnectListener() {

        @Override
        public void onConnect(LelinkServiceInfo info, int arg1) {
            Logger.logDebug( "onConnect");
            Message message = new Message();
            message.what = HpplayMessageHandler.MSG_CONNECT;
            message.obj = arg1;
            mUIHandler.sendMessage(message);
            // Remembered as the current device for startPlay and stopPlay.
            mCurrentServiceInfo = info;
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
            Logger.logDebug( "onDisconnect");
            Message message = new Message();
            message.what = HpplayMessageHandler.MSG_DISCONNECT;
            // Two ints are needed, so they go in a Bundle rather than msg.obj; handleMessage
            // decides from them which listener calls to make.
            Bundle bundle = new Bundle();
            bundle.putInt(HpplayMessageHandler.BUNDLE_DISCONNECT_WHAT, what);
            bundle.putInt(HpplayMessageHandler.BUNDLE_DISCONNECT_EXTRA, extra);
            message.setData(bundle);
            mUIHandler.sendMessage(message);
        }
    };

    private com.hpplay.sdk.source.api.ILelinkPlayerListener mLelinkPlayerListener = new com.hpplay.sdk.source.api.ILelinkPlayerListener() {

        @Override
        public void onLoading() {
            // Each playback event posts MSG_PLAY with its own status, passed unchanged to
            // onStatusChanged: 40 for loading, 41 for start, 42 for pause, 43 for completion and
            // 44 for stop.
            Message message = new Message();
            message.what = HpplayMessageHandler.MSG_PLAY;
            message.obj = 40;
            mUIHandler.sendMessage(message);
        }

        @Override
        public void onStart() {
            Message message = new Message();
            message.what = HpplayMessageHandler.MSG_PLAY;
            message.obj = 41;
            mUIHandler.sendMessage(message);
        }

        @Override
        public void onPause() {
            Message message = new Message();
            message.what = HpplayMessageHandler.MSG_PLAY;
            message.obj = 42;
            mUIHandler.sendMessage(message);
        }

        @Override
        public void onCompletion() {
            Message message = new Message();
            message.what = HpplayMessageHandler.MSG_PLAY;
            message.obj = 43;
            mUIHandler.sendMessage(message);
        }

        @Override
        public void onStop() {
            Message message = new Message();
            message.what = HpplayMessageHandler.MSG_PLAY;
            message.obj = 44;
            mUIHandler.sendMessage(message);
        }

        // Progress updates are ignored, so listeners receive no position events.
        @Override
        public void onPositionUpdate(long positon, long duration) {

        }

        // Maps a type and extra pair to a message and always posts MSG_PLAY_ERROR, even when no
        // pair matches and the message stays empty.
        @Override
        public void onError(int type, int extra) {
            String error = "";
            switch (type) {
                // For example, type 210000 with extra 210001 yields the file-not-found text, extra
                // 210002 leaves the text empty, and any other extra gives the unknown text.
                case 210000: {
                    switch (extra) {
                        case 210001:
                            error = "文件不存在";
                            break;
                        case 210004:
                            error = "IM TV不在线";
                            break;
                        case 210003:
                            error = "IM不支持的媒体类型";
                            break;
                        case 210002:
                            break;
                        default:
                            error = "未知";
                            break;
                    }
                    break;
                }
                // Under this type and the later ones, unlisted extras have no default, so the
                // message stays empty.
                case 211000: {
                    switch (extra) {
                        case 211001:
                            error = "不支持镜像";
                            break;
                        case 211002:
                            error = "镜像权限拒绝";
                            break;
                        case 211004:
                            error = "设备不支持镜像";
                            break;
                        // Extra 211026 maps to the same enter-cast-code prompt under types 211000,
                        // 211010 and 210020.
                        case 211026:
                            error = "请输入投屏码";
                            break;
                    }
                    break;
                }
                case 211010: {
                    switch (extra) {
                        case 211012:
                            error = "获取镜像信息出错";
                            break;
                        case 211011:
                            error = "获取镜像端口出错";
                            break;
                        case 211026:
                            error = "请输入投屏码";
                            break;
                    }
                    break;
                }
                case 210010:
                    if (extra == 210012) {
                        error = "播放无响应";
                    }
                    break;
                case 210030:
                    if (extra == 210012) {
                        error = "退出播放无响应";
                    }
                    break;

                case 210020:
                    switch (extra) {
                        case 210012:
                            error = "暂停无响应";
                            break;
                        case 211026:
                            error = "请输入投屏码";
                            break;
                    }
                    break;
                case 210040: {
                    if (extra == 210012) {
                        error = "恢复无响应";
                    }
                }
            }
            Message message = new Message();
            message.what = HpplayMessageHandler.MSG_PLAY_ERROR;
            message.obj = error;
            mUIHandler.sendMessage(message);
        }

    };

    /**
     * As a static nested class it holds no reference to the manager, so it fetches the device list
     * through getInstance(); the manager's setters write the listener fields.
     */
    private static class HpplayMessageHandler extends Handler {
        private static final int MSG_BROWSE = 10;
        private static final int MSG_BROWSE_TIMEOUT = 11;
        private static final int MSG_CONNECT = 20;
        private static final int MSG_DISCONNECT = 30;
        private static final int MSG_PLAY = 40;
        private static final int MSG_PLAY_ERROR = 50;
        private static final int MSG_SEEK_COMPLETE = 60;

        /**
         * Bundle keys for the two disconnect codes written by onDisconnect.
         */
        private static final String BUNDLE_DISCONNECT_WHAT = "disconnect_what";
        private static final String BUNDLE_DISCONNECT_EXTRA = "disconnect_extra";

        private HpplayCallbackListener hpplayCallBackListener;
        private HpplayBrowseListener hpplayBrowseListener;

        private HpplayMessageHandler(Looper looper) {
            super(looper);
        }

        private void setCallbackListener(HpplayCallbackListener hpplayListener) {
            this.hpplayCallBackListener = hpplayListener;
        }

        private void setBrowseListener(HpplayBrowseListener hpplayListener) {
            this.hpplayBrowseListener = hpplayListener;
        }

        /**
         * Each case does nothing while its listener is unset, so events that arrive before
         * registration are dropped rather than queued.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CONNECT:
                    if (hpplayCallBackListener != null) {
                        // msg.obj holds the boxed int put there by onConnect, and the cast unboxes
                        // it.
                        int extra = (int) msg.obj;
                        Logger.logInfo("MSG_CONNECT extra = " + extra);
                        hpplayCallBackListener.onConnected(extra);
                    }
                    break;
                case MSG_BROWSE:
                    if (hpplayBrowseListener != null) {
                        int resultCode = (int) msg.obj;
                        Logger.logInfo("MSG_BROWSE resultCode = " + resultCode);
                        // Any code other than 1 is reported as an authentication error instead of
                        // being passed on.
                        if (resultCode == 1) {
                            // Passes the list current when the message is handled, which a later
                            // onBrowse may already have replaced.
                            hpplayBrowseListener.onDevicesFound(resultCode, HpplayManager.getInstance().getInfos());
                        } else {
                            hpplayBrowseListener.onBrowseError("搜索错误：Auth错误");
                        }
                    }
                    break;
                case MSG_BROWSE_TIMEOUT:
                    if (hpplayBrowseListener != null) {
                        Logger.logInfo("MSG_BROWSE_TIMEOUT ");
                        hpplayBrowseListener.onBrowseError("搜索超时");
                    }
                    break;
                case MSG_DISCONNECT:
                    if (hpplayCallBackListener != null) {
                        int what = msg.getData().getInt(BUNDLE_DISCONNECT_WHAT);
                        int extra = msg.getData().getInt(BUNDLE_DISCONNECT_EXTRA);
                        Logger.logInfo("MSG_DISCONNECT what = " + what);
                        Logger.logInfo("MSG_DISCONNECT extra = " + extra);
                        // For 212010, a recognised extra first gets a specific onDisconnectError
                        // and then onDisconnected follows, as it does for every 212010; 212000
                        // gives only onDisconnected, and other codes call nothing. For example,
                        // what 212010 with extra 212014 gives the connection-timeout error, then
                        // onDisconnected.
                        switch (what) {
                            case 212010:
                                switch (extra) {
                                    case 212011:
                                        hpplayCallBackListener.onDisconnectError("连接失败");
                                        break;
                                    case 212012:
                                        hpplayCallBackListener.onDisconnectError("等待确认");
                                        break;
                                    case 212013:
                                        hpplayCallBackListener.onDisconnectError("连接拒绝");
                                        break;
                                    case 212014:
                                        hpplayCallBackListener.onDisconnectError("连接超时");
                                        break;
                                    case 212015:
                                        hpplayCallBackListener.onDisconnectError("连接黑名单");
                                        break;

                                }
                                hpplayCallBackListener.onDisconnected();
                                break;
                            case 212000:
                                hpplayCallBackListener.onDisconnected();
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case MSG_PLAY:
                    if (hpplayCallBackListener != null) {
                        int status = (int) msg.obj;
                        Logger.logInfo("MSG_PLAY status = " + status);
                        hpplayCallBackListener.onStatusChanged(status);
                    }
                    break;
                case MSG_PLAY_ERROR:
                    if (hpplayCallBackListener != null) {
                        // May be the empty string when onError matched no code pair.
                        String error = (String) msg.obj;
                        Logger.logInfo("MSG_PLAY_ERROR error = " + error);
                        hpplayCallBackListener.onPlayError(error);
                    }
                    break;
                case MSG_SEEK_COMPLETE:
                    if (hpplayCallBackListener != null) {
                        int position = (int) msg.obj;
                        Logger.logInfo("MSG_SEEK_COMPLETE position = " + position);
                        hpplayCallBackListener.onSeekComplete(position);
                    }
                    break;
            }
        }
    }
}
