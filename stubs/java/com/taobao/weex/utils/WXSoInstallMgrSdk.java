/* Stand-in for the Weex SDK (com.taobao.weex): whether the engine runs on this device. The stand-in needs no native code, so it runs everywhere. */
package com.taobao.weex.utils;

public class WXSoInstallMgrSdk {

    /**
     * Always true here, while Weex checks the device's CPU architecture.
     */
    public static boolean isCPUSupport() {
        return true;
    }
}
