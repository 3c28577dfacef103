/* Stand-in for Huawei HMS 2.x (com.huawei.hms.support.api.client): outcome code of an HMS call, 0 for success. */
package com.huawei.hms.support.api.client;

public class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
