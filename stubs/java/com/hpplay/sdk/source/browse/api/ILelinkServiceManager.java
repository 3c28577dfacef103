/* Stand-in for the Lebo Lelink cast SDK (com.hpplay.sdk.source): searching the network for receivers. */
package com.hpplay.sdk.source.browse.api;

public interface ILelinkServiceManager {

    void setDebug(boolean debug);

    void setLelinkSetting(LelinkSetting setting);

    void setOption(int option, Object... values);

    void setOnBrowseListener(IBrowseListener listener);

    void browse(int type);

    void stopBrowse();
}
