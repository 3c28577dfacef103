/*
 * Bundles a request's settings with its response holder; the constructors fill in url, body,
 * response type and try count over defaults of 15-second timeouts and three tries.
 */
package com.hpplay.http;

import android.text.TextUtils;

import com.hpplay.common.utils.Logger;

import java.util.Map;

public class HttpRequest {
    private final String TAG = HttpRequest.class.getSimpleName();
    public Options options;
    public Response2 response;

    public HttpRequest(String url, String body, Class type, int tryCount) {
        this.options = new Options();
        this.response = new Response2();
        this.options.url = url;
        this.options.tryCount = tryCount;
        // tryCount is stored before the check; zero throws, but negative values pass and lead
        // HttpExecutor to make no attempts at all.
        if (tryCount == 0) {
            throw new RuntimeException("tryCount must bigger than 0");
        }
        if (TextUtils.isEmpty(body)) {
            this.options.body = "";
        } else {
            this.options.body = body;
        }
        this.options.responseType = type;
    }

    public HttpRequest(String url, String body, Class type) {
        // Defaults to a single attempt, not the three that Options sets.
        this(url, body, type, 1);
    }

    public HttpRequest(String url, String param) {
        this(url, param, String.class);
    }

    public class Options {
        public int connectTimeout;
        public int mode;
        public int readTimeout;
        public Map<String, String> headers;
        public String body;
        public Class responseType;
        public String url;
        public int tryCount;

        public Options() {
            this.responseType = String.class;
            this.body = "";
            // Timeouts are in milliseconds, as HttpURLConnection expects.
            this.connectTimeout = 15000;
            this.readTimeout = 15000;
            this.mode = 0;
            this.tryCount = 3;
        }
    }

    public class Response2 {
        private Object result;
        public int statusCode;

        public void setResult(Object o) {
            result = o;
        }

        public <T> T getResult() {
            try {
                // The cast uses the request's responseType; on a mismatch the error is logged and
                // null is returned instead of throwing.
                return (T) options.responseType.cast(result);
            } catch (Exception e) {
                Logger.logException(TAG, e);
                return null;
            }
        }
    }
}
