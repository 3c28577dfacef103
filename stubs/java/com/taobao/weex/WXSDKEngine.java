/* Stand-in for the Weex SDK (com.taobao.weex): engine set-up and the registry of native modules. */
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();
    private static InitConfig config;

    /**
     * Only stores the config here, unlike Weex, which also starts its JavaScript engine.
     */
    public static void initialize(Application application, InitConfig initConfig) {
        config = initConfig;
    }

    public static void registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleName.isEmpty() || moduleClass == null) {
            throw new WXException("invalid module " + moduleName);
        }
        modules.put(moduleName, moduleClass);
    }
}
