/*
 * Callback invoked with a request object, giving access to its options and response.
 */
package com.hpplay.http;

public interface HttpCallback {
    void onResponse(HttpRequest request);
}
