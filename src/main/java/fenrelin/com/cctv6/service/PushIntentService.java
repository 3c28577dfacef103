/*
 * Receives MixPush client callbacks and turns them into app actions. On registration it stores the
 * token under "token", the key PushCheckService polls, and for one channel also uploads it through
 * DataManager. On a notification click it builds a PushBean in a channel-specific way, then routes
 * to PushHandlerActivity when the privacy policy is agreed at version 2 or later, or hands the
 * bean to SplashActivity otherwise. Pass-through messages are only shown as a toast and logged.
 */
package fenrelin.com.cctv6.service;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.google.gson.Gson;
import com.mixpush.client.core.MixPushIntentService;
import com.mixpush.client.core.MixPushClient;
import com.mixpush.client.core.PushLogger;
import com.mixpush.client.core.PushMessage;

import java.util.Map;

import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.model.bean.PushBean;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.activitys.PushHandlerActivity;
import fenrelin.com.cctv6.ui.activitys.SplashActivity;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.StringUtils;

public class PushIntentService extends MixPushIntentService {

    //接收到透传消息
    @Override
    public void onReceivePassThroughMessage(PushMessage mixPushMessage) {
        // Shows the raw message content in a toast.
        Toast.makeText(getApplicationContext(), "客户端收到了透传消息" + mixPushMessage.getContent(), Toast.LENGTH_SHORT).show();
        PushLogger.log("收到透传消息 -> " + mixPushMessage.getPlatform());
        PushLogger.log("收到透传消息 -> " + mixPushMessage.getContent());
    }

    //通知栏消息
    @Override
    public void onNotificationMessageClicked(PushMessage mixPushMessage) {
        PushLogger.log("通知栏消息点击 -> " + mixPushMessage.getPlatform());
        PushLogger.log("通知栏消息点击 -> " + mixPushMessage.toString());
        PushBean pushBean = new PushBean();
        // The bean's source depends on the active channel name: the "huawei" channel uses typed
        // getters, "mipush" the extra map, and any other channel parses the content as JSON.
        if (MixPushClient.getUsePushName().equalsIgnoreCase("huawei")) {
            pushBean.setDescription(mixPushMessage.getDescription());
            pushBean.setPushtype(mixPushMessage.getPushtype());
            pushBean.setNewsid(mixPushMessage.getNewsid());
            pushBean.setStatus("");
            pushBean.setTitle(mixPushMessage.getTitle());
            // Status and aps are filled with an empty string and a new ApsBean because the getters
            // supply neither.
            pushBean.setAps(new PushBean.ApsBean());
            pushBean.setUrl_router(mixPushMessage.getUrl_router());

        } else if (MixPushClient.getUsePushName().equalsIgnoreCase("mipush")) {
            // Each key absent from the map leaves the matching field null.
            Map<String, String> map = mixPushMessage.getExtra();
            String push_interface = map.get("push_interface");
            String description = map.get("description");
            String title = map.get("title");
            String newsId = map.get("newsid");
            String url_router= map.get("url_router");
            pushBean.setPush_interface(push_interface);
            pushBean.setDescription(description);
            pushBean.setTitle(title);
            pushBean.setNewsid(newsId);
            pushBean.setUrl_router(url_router);
            // pushtype falls back to 0 when missing or not numeric, for example "abc"; a 0 type is
            // later treated as having no target, so such a click only logs.
            int startFlag = 0;
            try {
                startFlag = Integer.parseInt(map.get("pushtype"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            pushBean.setPushtype(startFlag);
        } else {
            Gson gson = new Gson();
            try {
                // A parse failure leaves pushBean null, which the routing below then handles.
                pushBean = gson.fromJson(mixPushMessage.getContent(), PushBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                pushBean = null;
            }
        }

        boolean isAgreePrivacyPolicies = AppSettings.isPrivacyAgreed();
        int lastClaimVersion = AppSettings.getPrivacyVersion();
        // Both conditions must hold; in every other case, even with a null bean, the bean goes to
        // SplashActivity as it is.
        if (isAgreePrivacyPolicies == true && lastClaimVersion >= 2) {
            if (pushBean == null) {
                return;
            }
            // A non-empty router url takes precedence over pushtype and newsid.
            String url_router = pushBean.getUrl_router();
            if (!StringUtils.isEmpty(url_router)) {
                PushHandlerActivity.startWithUri(BaseApp.getInstance(), Uri.parse(url_router));
                return;
            }
            //处理push消息
            int pushType = pushBean.getPushtype();
            String newsId = pushBean.getNewsid();
            // Routing needs both a nonzero type and a non-empty news id; otherwise the click is
            // only logged.
            if (pushType == 0 || StringUtils.isEmpty(newsId)) {
                Logger.logDebug("pushType  " + pushType);
                Logger.logDebug("newsId " + (StringUtils.isEmpty(newsId) ? "news id is empty" : newsId));
                return;
            }
            PushHandlerActivity.startWithParams(BaseApp.getInstance(), pushType, newsId, pushBean.getStatus(), pushBean.getVideoend_id());
        } else {
            SplashActivity.startWithPush(this, pushBean);
        }
    }

    //register
    @Override
    public void onRegisterSucceed(PushMessage p) {
        // Stored for every channel before any upload, so the token check sees it even if the
        // upload fails.
        PreferenceUtil.putString("token", p.getToken());
        Log.e("------------", "接收到了token -> " + p.getToken() + "   " + MixPushClient.getUsePushName());
        if (MixPushClient.getUsePushName().equals("huawei")) {
            uploadHuaweiToken(p.getToken());
        }
    }

    private void uploadHuaweiToken(String token) {
        PushLogger.log("向服务端发送华为token " + token);
        // Sends 1 when the "is_get_push" preference is true (default true), else 0; the response
        // passes through ExceptionHandler, with the request on io and results on the main thread.
        DataManager.hxPushToken(token, PreferenceUtil.getBoolean("is_get_push", true) ? 1 : 0)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        logPushToken((String) o);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        logError((Throwable) throwable);
                    }
                });
    }

    private void logPushToken(String response) {
        PushLogger.log(response);
    }

    /**
     * Empty body, so upload failures are discarded without logging.
     */
    private void logError(Throwable throwable) {
    }
}
