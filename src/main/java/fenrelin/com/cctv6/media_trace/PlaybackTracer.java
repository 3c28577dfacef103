/*
 * Turns player events into trace records. Each report builds a common parameter map with
 * buildParams, adds event fields and hands the map to MediaUploadService.addTask. onStateChanged
 * stamps the time of each state and uses those stamps to send one-time records for the first
 * prepare and the first play, plus records for preparing, completion and errors. bindPlayer must
 * come first, because reports and the heartbeat read the player and the ids it stores. While
 * playing, a heartbeat sends a record every 30 seconds until completion, an error or
 * stopHeartbeat.
 */
package fenrelin.com.cctv6.media_trace;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.utils.DeviceUtil;
import fenrelin.com.cctv6.utils.DeviceUtils;
import fenrelin.com.cctv6.widget.player.BaseTracePlayer;

public class PlaybackTracer implements PlaybackTraceListener {

    /**
     * Heartbeat interval, in seconds.
     */
    private final int TIME_DELAY = 30;
    private Subscription looperSubscription;
    private String url = "";
    private String movieId = "";
    private BaseTracePlayer player = null;
    private String movieType = "";
    /**
     * Creation time in milliseconds, as text. buildParams pads it and sends its last 15 characters
     * as the id of every record from this tracer.
     */
    private String traceId;
    /**
     * Millisecond timestamps of the last time each state was seen. -1 means not yet, which
     * onStateChanged uses to detect the first prepare and the first play.
     */
    private long idleTime     = -1;
    private long preparingTime      = -1;
    private long preparedTime      = -1;
    private long playingTime      = -1;
    private long pausedTime      = -1;
    private long bufferingPlayingTime = -1;
    private long bufferingPausedTime  = -1;
    private long errorTime      = -1;
    private long completeTime      = -1;
    /**
     * Player position when playing first started; heartbeats measure playTime from it.
     */
    private long initPosition = -1;

    public PlaybackTracer() {
        traceId = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void reportProgress() {
        long progress = player.getCurrentPositionWhenPlaying();
        Map<String, String> proMap = buildParams("7004");
        proMap.put("videoTime", formatSeconds(progress));
        MediaUploadService.addTask(BaseApp.getInstance(), proMap);
    }

    @Override
    public void reportSeek(long newpos) {
        // Sends the position read at call time under "seek".
        long oldpos = player.getCurrentPositionWhenPlaying();
        Map<String, String> proMap = buildParams("7006");
        proMap.put("seek", formatSeconds(oldpos));
        MediaUploadService.addTask(BaseApp.getInstance(), proMap);
    }

    @Override
    public void reportComplete() {
        // Stopping first means no heartbeat follows the completion record. playTime is wall time
        // since the last prepared state: prepared at 1000 ms and completed at 61500 ms gives 60500
        // ms, sent as "60.00".
        stopHeartbeat();
        Map<String, String> completion = buildParams("7008");
        completion.put("playTime", formatSeconds(System.currentTimeMillis() - preparedTime));
        completion.put("loadTotal", formatSeconds(0));
        MediaUploadService.addTask(BaseApp.getInstance(), completion);
        completeTime = System.currentTimeMillis();
    }

    @Override
    public void onStateChanged(int newState) {
        Map<String, String> proMap;

        // Any state not listed falls to default and is ignored.
        switch (newState) {
            case 6:
                bufferingPausedTime = System.currentTimeMillis();
                break;
            case 5:
                bufferingPlayingTime = System.currentTimeMillis();
                break;
            case 7: //完成
                stopHeartbeat();
                proMap = buildParams("7008");
                proMap.put("playTime", formatSeconds(System.currentTimeMillis() - preparedTime));
                proMap.put("loadTotal", formatSeconds(0));
                MediaUploadService.addTask(BaseApp.getInstance(), proMap);
                completeTime = System.currentTimeMillis();
                break;
            // The error state stops the heartbeat and records errorTime, which state 3 compares
            // with playingTime to decide whether to restart it.
            case -1:
                stopHeartbeat();
                proMap = buildParams("603429");
                proMap.put("code", "");
                proMap.put("serverIp", "");
                proMap.put("url", url);
                MediaUploadService.addTask(BaseApp.getInstance(), proMap);
                errorTime = System.currentTimeMillis();
                break;
            case 0:
                idleTime = System.currentTimeMillis();
                break;
            case 4:
                pausedTime = System.currentTimeMillis();
                break;
            case 3: //播放中
                // Only the first playing state sends the start record, starts the heartbeat and
                // sets initPosition. Resuming only updates playingTime, except that playing again
                // after an error restarts the heartbeat the error stopped.
                if(playingTime < 0){ //首次播放
                    long bufferTime = System.currentTimeMillis() - preparingTime;
                    proMap = buildParams("7000");
                    proMap.put("bufferTime", formatSeconds(bufferTime));
                    MediaUploadService.addTask(BaseApp.getInstance(), proMap);
                    startHeartbeat();
                    initPosition = player.getCurrentPositionWhenPlaying();
                } else if (errorTime > playingTime) {
                    startHeartbeat();
                }
                playingTime = System.currentTimeMillis();
                break;
            case 2: //准备完成
                // Only the first prepare sends record 6000 with the time since preparingTime;
                // later prepares only refresh preparedTime.
                if (preparedTime < 0) {
                    long prepareTime = System.currentTimeMillis() - preparingTime;
                    proMap = buildParams("6000");
                    proMap.put("getMetaDataTime", formatSeconds(prepareTime));
                    proMap.put("url", url);
                    MediaUploadService.addTask(BaseApp.getInstance(), proMap);
                }
                preparedTime = System.currentTimeMillis();
                break;
            case 1: //准备中
                // Every preparing state sends record 2000 and restarts the clock used for the
                // prepare and first-play durations.
                proMap = buildParams("2000");

                MediaUploadService.addTask(BaseApp.getInstance(), proMap);
                preparingTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }


    @Override
    public void bindPlayer(BaseTracePlayer player, String url, String movieId, String movieType) {
        this.url = url;
        this.movieId = movieId;
        this.player = player;
        this.movieType = movieType;
        // Both clocks start at bind time, so durations are measured from here if no preparing
        // state arrives.
        idleTime = System.currentTimeMillis();
        preparingTime = System.currentTimeMillis();
    }


    /**
     * Builds the fields common to every record, and sends the state argument as videoState.
     */
    public Map<String, String> buildParams(String state) {
        Map<String, String> param = new HashMap<>();
        String sys = "Android_" + DeviceUtil.getOsVersion();
        String version = DeviceUtil.getAppVersionName();
        String did = DeviceUtils.getUniqueDeviceId();

        // id 补足 15 位后取末尾 15 位
        if (traceId.length() < 15) {
            // Example: a 13-character millisecond id gets two '0's. The result is stored back in
            // traceId, so later calls skip the padding.
            StringBuilder sb = new StringBuilder(traceId);
            while (sb.toString().length() < 15) {
                sb.append("0");
            }
            traceId = sb.toString();
        }

        String localip = DeviceUtil.getLocalIpAddress();
        String ip = "";
        // On wifi the address comes from the "wifi-ip" entry of the wifi info map; otherwise it
        // comes from the local IP lookup.
        if("wifi".equals(DeviceUtils.getNetworkType(BaseApp.getInstance()))){
            ip = DeviceUtil.getWifiInfoMap(BaseApp.getInstance()).get("wifi-ip");
        }else{
            ip = localip;
        }

        param.put("sys", sys);
        param.put("version", version);
        param.put("id", traceId.subSequence(traceId.length() - 15, traceId.length()).toString());
        param.put("did", did);
        // ref joins the fixed prefix 10 with the bound movie type.
        param.put("ref", "10," + movieType);
        param.put("ip", ip);
        param.put("cid", movieId);
        param.put("dns", "");
        param.put("videoState", state);

        return param;
    }

    private String formatSeconds(long millis){
        // Integer division drops the fractional second before formatting, so 1999 ms gives "1.00"
        // and 2000 ms gives "2.00".
        long seconds = millis / 1000;
        return String.format("%.2f", Double.valueOf(seconds));
    }

    public void startHeartbeat(){
        // Stopping first keeps at most one heartbeat subscription alive. interval emits its first
        // tick after 30 seconds and then one every 30 seconds, on the io scheduler.
        stopHeartbeat();
        looperSubscription = Observable.interval(TIME_DELAY, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                reportHeartbeat((Long) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            public void reportHeartbeat(Long heartbeat){
                Map<String, String> proMap = buildParams("7003");
                // playTime is the position gained since initPosition: 95000 ms now and 5000 ms at
                // first play give "90.00".
                proMap.put("playTime", formatSeconds(player.getCurrentPositionWhenPlaying() - initPosition));
                proMap.put("loadTotal", formatSeconds(0));
                MediaUploadService.addTask(BaseApp.getInstance(), proMap);
            }
        });
    }

    public void stopHeartbeat(){
        // Does nothing when no heartbeat has started or it is already stopped.
        if(looperSubscription != null && !looperSubscription.isUnsubscribed()) {
            looperSubscription.unsubscribe();
        }
    }
}
