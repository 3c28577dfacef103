/* Stand-in for the Weex SDK (com.taobao.weex): error of registering a module. */
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
