/*
 * Holds the process-wide HMS state in static fields and drives connection to Huawei push. init
 * stores the Application, connect builds or reuses a HuaweiApiClient with the push API, and the
 * outcome reaches a ConnectCallback as 0 or an error code. The calls must come in order: init,
 * then connect, then tokenManager.requestToken, which reads the client back through getApiClient.
 * reset disconnects the client and drops it.
 */
package cctv6.com.fenrelin.client_huawei.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

import cctv6.com.fenrelin.client_huawei.agent.common.handler.ConnectCallback;
import cctv6.com.fenrelin.client_huawei.agent.push.TokenManager;

/**
 * 华为HMS的接入：初始化、连接HMS、申请push token
 */
public final class HuaweiAgent {
    /**
     * Returned when init has not run or no connected client is available.
     */
    public static final int RESULT_NOT_CONNECTED = -1001;
    /**
     * Returned when HMS answers without a result.
     */
    public static final int RESULT_IS_NULL = -1002;

    /**
     * One shared instance. Its requestToken fails with RESULT_NOT_CONNECTED unless connect has
     * left a connected client here.
     */
    public static final TokenManager tokenManager = new TokenManager();

    /**
     * Null until init runs. connect checks it first and answers RESULT_NOT_CONNECTED (-1001) while
     * it is still null.
     */
    private static Application application;
    /**
     * Null before the first connect and after reset. Each connect that does not find it connected
     * replaces it with a newly built client.
     */
    private static HuaweiApiClient apiClient;

    private HuaweiAgent() {
    }

    /**
     * Only stores the Application; nothing connects yet.
     */
    public static void init(Application app) {
        application = app;
    }

    /**
     * Disconnects and drops the client, so the next connect builds a new one.
     */
    public static void reset() {
        if (apiClient != null) {
            apiClient.disconnect();
            apiClient = null;
        }
    }

    /**
     * May return null or a client that is not connected, so callers check isConnected themselves.
     */
    public static HuaweiApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Connects to HMS with the push API. The callback gets 0 on success and the HMS error code on
     * failure.
     */
    public static void connect(Activity activity, final ConnectCallback callback) {
        if (application == null) {
            callback.onConnectEnd(RESULT_NOT_CONNECTED);
            return;
        }
        // An already connected client is reused, and the callback gets 0 at once, before connect
        // returns.
        if (apiClient != null && apiClient.isConnected()) {
            callback.onConnectEnd(0);
            return;
        }
        apiClient = new HuaweiApiClient.Builder(application)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {
                        callback.onConnectEnd(0);
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        // A suspended connection is reported the same way as a missing one, as
                        // -1001.
                        callback.onConnectEnd(RESULT_NOT_CONNECTED);
                    }
                })
                .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        // On failure the HMS error code itself is passed through, so callers can
                        // tell it apart from the two negative constants.
                        callback.onConnectEnd(result.getErrorCode());
                    }
                })
                .build();
        // Returns before the outcome is known; one of the three listeners above delivers it later.
        apiClient.connect(activity);
    }
}
