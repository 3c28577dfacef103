/* Stand-in for the OneAPM/Blueware agent (com.blueware.agent.android): wraps a WebView for page timing. */
package com.blueware.agent.android.util.performance;

import android.webkit.WebView;

public class WebViewAdapterFactory {

    public static WebViewAdapter newWebViewAdapter(WebView webView) {
        return new WebViewAdapter(webView);
    }
}
