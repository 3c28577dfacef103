/* Stand-in for the Weex SDK (com.taobao.weex): answer from a module method to the page. */
package com.taobao.weex.bridge;

public interface JSCallback {

    void invoke(Object data);
}
