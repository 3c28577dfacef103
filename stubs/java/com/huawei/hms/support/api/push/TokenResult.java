/* Stand-in for Huawei HMS 2.x (com.huawei.hms.support.api.push): outcome of a token request; the token itself arrives at the app's PushReceiver. */
package com.huawei.hms.support.api.push;

import com.huawei.hms.support.api.client.Status;

public class TokenResult {

    private final Status status;

    public TokenResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
