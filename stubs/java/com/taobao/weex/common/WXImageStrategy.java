/* Stand-in for the Weex SDK (com.taobao.weex): how an image of a page is loaded. */
package com.taobao.weex.common;

public class WXImageStrategy {

    public String placeHolder;
}
