package cctv6.com.fenrelin.client_huawei.agent.common.handler;

/**
 * 连接HMS的结果回调
 */
public interface ConnectCallback {
    /**
     * @param ret 0 when the connection to HMS succeeded, otherwise the HMS error code
     */
    void onConnectEnd(int ret);
}
