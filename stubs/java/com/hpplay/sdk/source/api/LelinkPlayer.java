/* Stand-in for the Lebo Lelink cast SDK (com.hpplay.sdk.source): casting to a receiver. There are no receivers here: connecting fails and playing reports no response; callbacks arrive on the main thread. */
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkPlayer {

    private static final int CONNECT_ERROR_FAILED = 212010;
    private static final int CONNECT_ERROR_IO = 212011;
    private static final int PUSH_ERROR_PLAY = 210010;
    private static final int PUSH_ERROR_NOT_RESPONSE = 210012;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private LelinkPlayerInfo dataSource;

    public LelinkPlayer(Context context) {
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayerListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    /** The receiver cannot be reached: reported as a failed connection. */
    public void connect(final LelinkServiceInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onDisconnect(info, CONNECT_ERROR_FAILED, CONNECT_ERROR_IO);
                }
            }
        });
    }

    public boolean disConnect(LelinkServiceInfo info) {
        return false;
    }

    /** The connected receivers: none. */
    public List<LelinkServiceInfo> getConnectLelinkServiceInfos() {
        return new ArrayList<>();
    }

    /**
     * In this stub, no receiver is ever reported as able to play, unlike the SDK, which answers
     * for the given receiver.
     */
    public boolean canPlayMedia(LelinkServiceInfo info) {
        return false;
    }

    public void setDataSource(LelinkPlayerInfo info) {
        dataSource = info;
    }

    /** No receiver is connected, so nothing answers. */
    public void start() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.onError(PUSH_ERROR_PLAY, PUSH_ERROR_NOT_RESPONSE);
                }
            }
        });
    }

    public void stop() {
        dataSource = null;
    }
}
