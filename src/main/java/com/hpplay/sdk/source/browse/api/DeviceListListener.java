package com.hpplay.sdk.source.browse.api;

import java.util.List;

/**
 * Receives a device list together with a scan state code.
 */
public interface DeviceListListener {

    /**
     * 扫描投屏设备
     *
     * @param state      扫描结果的状态
     * @param serviceLst 扫描到的设备列表
     */
    void onDevices(int state, List<ServiceInfo> serviceLst);
}
