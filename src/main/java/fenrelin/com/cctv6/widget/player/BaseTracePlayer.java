/*
 * Adds playback tracing to BasePlayer by forwarding player events to a PlaybackTraceListener. init
 * creates a PlaybackTracer and registers a VideoLogCallBack that reports preparation and seeks.
 * setStateAndUi translates selected UI states into tracer calls. setUpWithTrace binds the tracer
 * to this player and the stream's details before calling setUp.
 */
package fenrelin.com.cctv6.widget.player;

import android.content.Context;
import android.util.AttributeSet;

import com.m1905.videolib.listener.VideoLogCallBack;

import fenrelin.com.cctv6.media_trace.PlaybackTraceListener;
import fenrelin.com.cctv6.media_trace.PlaybackTracer;
import fenrelin.com.cctv6.utils.Logger;

/**
 * 处理播放日志
 */
public class BaseTracePlayer extends BasePlayer {
    /**
     * Created in init; every use below checks it for null first.
     */
    protected PlaybackTraceListener traceRecorder;//播放跟踪接口

    public BaseTracePlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public BaseTracePlayer(Context context) {
        super(context);
    }

    public BaseTracePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        traceRecorder = new PlaybackTracer();
        setUpTraceCallback();
    }

    public void setUpTraceCallback() {
        // onPrepared reports state 2 to the tracer, and onSeekTo passes the seek position on to
        // reportSeek.
        setVideoLogCallBack(new VideoLogCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                Logger.logDebug(" setStateAndUi = onPrepared = ");
                if (traceRecorder != null) {
                    traceRecorder.onStateChanged(2);
                }
            }

            @Override
            public void onSeekTo(long nowTime) {
                super.onSeekTo(nowTime);
                Logger.logDebug("setStateAndUi =  onSeekTo onPrepared = ");
                if (traceRecorder != null) {
                    traceRecorder.reportSeek(nowTime);
                }
            }
        });
    }

    @Override
    protected void setStateAndUi(int state) {
        // The base update runs first, so the tracer is told after the UI has changed.
        super.setStateAndUi(state);
        Logger.logDebug("setStateAndUi = " + state);
        //日志
        switch (state) {
            case 1:
                if (traceRecorder != null) {
                    traceRecorder.onStateChanged(1);
                }
                break;
            case 2:
                if (traceRecorder != null) {
                    traceRecorder.onStateChanged(3);
                }
                break;
            case 5:
                if (traceRecorder != null) {
                    traceRecorder.reportProgress();
                }
                break;
            case 6:
                if (traceRecorder != null) {
                    traceRecorder.reportComplete();
                }
                break;
            case 7:
                if (traceRecorder != null) {
                    traceRecorder.onStateChanged(-1);
                }
                break;
        }

    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return super.setUp(url, cacheWithPlay, title);
    }

    /* 可用此方法完成初始化 */
    protected void setUpWithTrace(String url, String columnName, String title, String videoType) {
        // Binding before setUp means the tracer already holds the URL, column name and video type
        // when setUp runs.
        if (traceRecorder != null) {
            traceRecorder.bindPlayer(this, url, columnName, videoType);
        }
        setUp(url, false, title);
    }
}
