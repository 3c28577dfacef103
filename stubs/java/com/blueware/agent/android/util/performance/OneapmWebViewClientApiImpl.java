/* Stand-in for the OneAPM/Blueware agent (com.blueware.agent.android): page timing hooks that measure and send nothing. */
package com.blueware.agent.android.util.performance;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class OneapmWebViewClientApiImpl implements OneapmWebViewClientApi {

    public static OneapmWebViewClientApi newApi(WebViewAdapter adapter) {
        return new OneapmWebViewClientApiImpl();
    }

    public static void initWebView(WebView webView, WebViewClient client) {
    }

    @Override
    public void onPageStarted(WebViewAdapter adapter, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebViewAdapter adapter, String url) {
    }
}
