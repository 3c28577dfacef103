/*
 * Starts third-party login for WeChat, Weibo and QQ. The WeChat and QQ requests are sent straight
 * away, and the QQ listener receives its outcome. Weibo keeps its SsoHandler in a static field so
 * a later activity result can be passed back through onWeiboActivityResult. That method does
 * nothing unless loginWeibo has run first.
 */
package fenrelin.com.cctv6.utils;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import fenrelin.com.cctv6.app.BaseApp;

public class LoginHelper {
    
    /**
     * Holds the most recent Weibo handler, and through it the activity it was built with, until
     * the next loginWeibo call replaces it.
     */
    private static SsoHandler mSsoHandler;

    public static void sendWechatAuth() {
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; the request goes out through the shared WeChat API object
        // held by BaseApp.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        BaseApp.getWxApi().sendReq(req);
    }

    public static void loginWeibo(Activity activity, WbAuthListener listener) {
        // 1. 初始化微博SDK
        // 第一个参数Context ，所以我们要在activity或者fragment中调用
        // 第二个参数：由Weibo平台分配的appkey，请申请后复制
        // 第三个参数：RedirectURL
        // 第四个参数：Scope
        WbSdk.install(activity, new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://www.share-redirect.example/",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));

        // 2. 拉起微博进行登录
        mSsoHandler = new SsoHandler(activity);

        // 3. 设置登录结果的接口回调
        mSsoHandler.authorize(listener);
    }

    public static void onWeiboActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    //QQ
    public static void loginQq(Activity activity, IUiListener listener) {
        // A new Tencent instance is created on each call. When its session is already valid, no
        // login starts and the listener is not called.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        //QQ授权登录
        if (!mTencent.isSessionValid()) {
            mTencent.login(activity, "all", listener);
        }
    }
}
