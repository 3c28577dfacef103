/* Stand-in for the Weex SDK (com.taobao.weex): wanted quality of an image of a page. */
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
