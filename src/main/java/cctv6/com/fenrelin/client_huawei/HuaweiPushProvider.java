/*
 * Adapts the Huawei agent to the PushClient interface. register resets the agent and then
 * initializes it. connect opens an HMS connection, and on result code 0 it asks the token manager
 * for a token; the token itself arrives later through HuaweiPushRevicer.onToken. The callback
 * given to setCallback is kept in a static field, so the receiver and the click activity, which
 * the system creates, can reach it.
 */
package cctv6.com.fenrelin.client_huawei;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cctv6.com.fenrelin.client_huawei.agent.HuaweiAgent;
import cctv6.com.fenrelin.client_huawei.agent.push.handler.TokenCallback;
import cctv6.com.fenrelin.client_huawei.agent.common.handler.ConnectCallback;
import com.mixpush.client.core.PushCallback;
import com.mixpush.client.core.PushClient;
import com.mixpush.client.core.PushLogger;

public class HuaweiPushProvider implements PushClient {
    /**
     * Static because HuaweiPushRevicer and PushHandlerActivity read it directly. It stays null
     * until setCallback runs, and the message and click paths skip their work while it is null.
     */
    public static PushCallback pushClient;
    @Override
    public void init(Context context) {

        // Only an Application context initializes the agent; any other Context leaves it
        // uninitialized and raises no error.
        if (context instanceof Application) {
            HuaweiAgent.init((Application) context);
        }
    }

    @Override
    public void close(Context context) {
        HuaweiAgent.reset();
    }

    @Override
    public void connect(Activity context) {
        HuaweiAgent.connect(context, new ConnectCallback() {

            @Override
            public void onConnectEnd(int ret) {
                PushLogger.log("HMS connect end:" + ret);

                if (ret == 0) {//表示连接成功
                    PushLogger.log("--------华为推送链接成功");
                    // The result passed to onTokenResult only reports the request itself; the
                    // token value is delivered asynchronously to the receiver.
                    HuaweiAgent.tokenManager.requestToken(new TokenCallback() {
                        @Override
                        public void onTokenResult(int result) {
                            PushLogger.log("get token: end:" + result+". 异步获取token,等待广播...");

                        }
                    });

                }
            }

        });
    }

    @Override
    public String getPlatform() {
        return "huawei";
    }

    @Override
    public void setCallback(PushCallback pushCallback) {
        pushClient = pushCallback;
    }




    public void initAgent(Context context){
        HuaweiAgent.reset();
    }

    /**
     *仅注册，不做连接等处理
     */
    @Override
    public void register(Context context){
        initAgent(context);
        init(context);
    }
}
