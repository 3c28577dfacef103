/* Stand-in for Huawei HMS 2.x (com.huawei.hms.api): why connecting to HMS failed. */
package com.huawei.hms.api;

public class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
