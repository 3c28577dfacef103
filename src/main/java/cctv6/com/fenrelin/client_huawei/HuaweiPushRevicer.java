/*
 * Receives Huawei push broadcasts and forwards them to the callback stored in
 * HuaweiPushProvider.pushClient. A token is wrapped in a PushMessage and passed to onToken. A
 * payload is decoded as UTF-8, tagged with platform "huawei" and passed to onMessage. Notification
 * events and push state are only logged.
 */
package cctv6.com.fenrelin.client_huawei;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.mixpush.client.core.PushLogger;
import com.mixpush.client.core.PushMessage;

import java.util.Set;

/**
 * 使用华为推送的revicer
 */

public class HuaweiPushRevicer extends PushReceiver {
    /**
     * 当接收到token回调
     */
    @Override
    public void onToken(Context context,String token, Bundle extras) {
        PushLogger.log("华为收到token成功 " + token);
        PushMessage msg =new PushMessage();
        msg.setToken(token);
        // Expects setCallback to have already stored the callback before the token arrives.
        HuaweiPushProvider.pushClient.onToken(context, msg);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // With no callback registered, the payload is dropped and false is returned.
            if(HuaweiPushProvider.pushClient==null){
                return false;
            }
            String content = new String(msg, "UTF-8");
            PushMessage pushMessage = new PushMessage();
            pushMessage.setContent(content);
            pushMessage.setPlatform("huawei");
            HuaweiPushProvider.pushClient.onMessage(context, pushMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false on every path, both after successful delivery and after a caught
        // exception.
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        Log.e("--------","接收点击事件  ");
        // Logs each extras key to show what the event carried.
        Set<String> set = extras.keySet();
        for(String str:set){
            PushLogger.log(str);
        }
        if (Event.NOTIFICATION_OPENED.equals(event)) {

        }else if(Event.NOTIFICATION_CLICK_BTN.equals(event)){


        }

        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.i("----------", "Push连接状态为:" + pushState);
    }
}
