/* Stand-in for the Weex SDK (com.taobao.weex): one page. There is no JavaScript engine here: rendering a page shows its name and URL in a TextView and reports it to the render listener on the main thread. */
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IWXRenderListener renderListener;
    private TextView rootView;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    /**
     * Shows the page name and URL as text instead of fetching and running the bundle as Weex does;
     * the options, init data and render strategy are ignored.
     */
    public void renderByUrl(final String pageName, final String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || renderListener == null) {
                    return;
                }
                if (url == null || url.isEmpty()) {
                    renderListener.onException(WXSDKInstance.this, "wx_network_error", "empty bundle url");
                    return;
                }
                boolean refresh = rootView != null;
                if (rootView == null) {
                    rootView = new TextView(context);
                    rootView.setGravity(Gravity.CENTER);
                    rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                rootView.setText(pageName + "\n" + url);
                if (refresh) {
                    renderListener.onRefreshSuccess(WXSDKInstance.this, rootView.getWidth(), rootView.getHeight());
                } else {
                    renderListener.onViewCreated(WXSDKInstance.this, rootView);
                    renderListener.onRenderSuccess(WXSDKInstance.this, rootView.getWidth(), rootView.getHeight());
                }
            }
        });
    }

    /** Sends a global event to the page; there is no script here to listen for it. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }

    /**
     * Empty here, unlike Weex, which passes these lifecycle calls on to the page.
     */
    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        destroy();
    }

    public void destroy() {
        destroyed = true;
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
        renderListener = null;
    }
}
