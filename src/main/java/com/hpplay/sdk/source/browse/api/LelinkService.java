package com.hpplay.sdk.source.browse.api;

/**
 * Device-browsing API. Anything beyond these calls goes through invoke, inherited from Invoker.
 */
public interface LelinkService extends Invoker {

    /**
     * 设置LOG是否打开
     *
     * @param enable true:开启 false:关闭
     */
    void setDebugEnabled(boolean enable);

    /**
     * @param config 包含应用和用户的信息，详见{@link AppConfig}
     */
    void setAppInfo(AppConfig config);

    /**
     * 设置设备监听
     *
     * @param listener 用于监听设备列表的变化{@link DeviceListListener}
     */
    void setDeviceListener(DeviceListListener listener);

    /**
     * @param type 设备类型
     */
    void setBrowseType(int type);

    /**
     * 扫描投屏设备
     */
    void browse();
}
