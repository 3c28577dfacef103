/*
 * Requests a push token over the client that HuaweiAgent.connect set up, and reports a status code
 * rather than the token. If no connected client exists, the callback runs at once with
 * RESULT_NOT_CONNECTED. Otherwise it runs later from the PendingResult's callback.
 */
package cctv6.com.fenrelin.client_huawei.agent.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

import cctv6.com.fenrelin.client_huawei.agent.HuaweiAgent;
import cctv6.com.fenrelin.client_huawei.agent.push.handler.TokenCallback;

/**
 * 向HMS申请push token
 */
public class TokenManager {

    public void requestToken(final TokenCallback callback) {
        HuaweiApiClient client = HuaweiAgent.getApiClient();
        // A token can only be requested over a connected client.
        if (client == null || !client.isConnected()) {
            callback.onTokenResult(HuaweiAgent.RESULT_NOT_CONNECTED);
            return;
        }
        // Needs the client to be connected, which the check above ensures.
        PendingResult<TokenResult> pendingResult = HuaweiPush.HuaweiPushApi.getToken(client);
        pendingResult.setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult result) {
                // A missing result and a missing status are treated alike, as RESULT_IS_NULL
                // (-1002), so onResult calls the callback exactly once.
                if (result == null || result.getStatus() == null) {
                    callback.onTokenResult(HuaweiAgent.RESULT_IS_NULL);
                } else {
                    // The status code is passed through as is, so 0 means HMS accepted the
                    // request.
                    callback.onTokenResult(result.getStatus().getStatusCode());
                }
            }
        });
    }
}
