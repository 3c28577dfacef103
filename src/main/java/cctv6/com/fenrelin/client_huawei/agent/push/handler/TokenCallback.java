package cctv6.com.fenrelin.client_huawei.agent.push.handler;

/**
 * 申请token的结果回调。token本身由HuaweiPushRevicer.onToken异步收到
 */
public interface TokenCallback {
    /**
     * @param result 0 when HMS accepted the request, otherwise the HMS status code
     */
    void onTokenResult(int result);
}
