/* Stand-in for the OneAPM/Blueware agent (com.blueware.agent.android): page start/finish hooks of a WebViewClient. */
package com.blueware.agent.android.util.performance;

import android.graphics.Bitmap;

public interface OneapmWebViewClientApi {

    void onPageStarted(WebViewAdapter adapter, String url, Bitmap favicon);

    void onPageFinished(WebViewAdapter adapter, String url);
}
