/* Stand-in for the Weex SDK (com.taobao.weex): base of a native module that pages call. */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {

    public WXSDKInstance mWXSDKInstance;
}
