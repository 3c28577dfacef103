package com.hpplay.sdk.source.browse.api;

/**
 * Callback for integer-coded events; the meaning of tag depends on the event.
 */
public interface EventListener {

    /**
     * @param event 事件类型
     * @param tag   标记数据
     */
    void onEvent(int event, Object tag);
}
