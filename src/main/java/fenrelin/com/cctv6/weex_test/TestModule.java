/*
 * Exposes native actions to Weex JavaScript: each method runs on the UI thread and reaches the
 * host screen by casting the instance context to WeexActivity, so the module only works inside
 * that activity, where it opens a route, reloads the Weex view or finishes the activity.
 */
package fenrelin.com.cctv6.weex_test;

import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import fenrelin.com.cctv6.ui.activitys.WeexActivity;

/**
 * 自定义Weex Module
 */
public class TestModule extends WXModule {
    /**
     * 打开指定的url，url为空时不处理
     *
     * @param url 要打开的地址
     */
    @JSMethod(uiThread = true)
    public void openURL(String url) {
        if (!TextUtils.isEmpty(url)) {
            ((WeexActivity) mWXSDKInstance.getContext()).getWeexView().openRoute(url);
        }
    }

    @JSMethod(uiThread = true)
    public void fireNativeGlobalEvent(String eventName, final JSCallback callback) {

    }

    /**
     * 重新加载Activity
     */
    @JSMethod(uiThread = true)
    public void reloadActivity() {
        ((WeexActivity) mWXSDKInstance.getContext()).getWeexView().reloadData();
    }

    /**
     * 调用native代码，实现返回功能
     */
    @JSMethod(uiThread = true)
    public void nativeGoBack() {
        ((WeexActivity) mWXSDKInstance.getContext()).finish();
    }
}
