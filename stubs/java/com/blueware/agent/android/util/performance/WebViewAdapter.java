/* Stand-in for the OneAPM/Blueware agent (com.blueware.agent.android): a WebView as the agent's page timing sees it. */
package com.blueware.agent.android.util.performance;

import android.webkit.WebView;

public class WebViewAdapter {

    private final WebView webView;

    WebViewAdapter(WebView webView) {
        this.webView = webView;
    }
}
