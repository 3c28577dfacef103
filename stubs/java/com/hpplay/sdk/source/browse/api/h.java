/* Stand-in for the Lebo Lelink cast SDK (com.hpplay.sdk.source): gives the service manager; it finds no receivers. */
package com.hpplay.sdk.source.browse.api;

import android.content.Context;

/**
 * The SDK's LelinkServiceManager.getInstance. That class name is taken by another class in this tree, so the
 * code's short name stays. A search reports nothing.
 */
public class h {

    private static ILelinkServiceManager instance;

    public static synchronized ILelinkServiceManager a(Context context) {
        if (instance == null) {
            instance = new ILelinkServiceManager() {
                private IBrowseListener listener;
                private LelinkSetting setting;
                private boolean debug;

                @Override
                public void setDebug(boolean enabled) {
                    debug = enabled;
                }

                @Override
                public void setLelinkSetting(LelinkSetting lelinkSetting) {
                    setting = lelinkSetting;
                }

                // Options are ignored in this stub, unlike the SDK, which applies them to its
                // service manager.
                @Override
                public void setOption(int option, Object... values) {
                }

                @Override
                public void setOnBrowseListener(IBrowseListener browseListener) {
                    listener = browseListener;
                }

                /** There are no receivers here, so nothing is ever found or reported. */
                @Override
                public void browse(int type) {
                }

                @Override
                public void stopBrowse() {
                }
            };
        }
        return instance;
    }
}
