/*
 * Receives WeChat SDK callbacks and turns a successful login response into an event. The activity
 * passes each incoming intent to the shared API object from BaseApp, which calls back onReq or
 * onResp on this activity. Only an auth response with ERR_OK posts a WXLogin carrying the auth
 * code on the default EventBus. Every response ends with finish().
 */
package fenrelin.com.cctv6.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.model.event_bean.WXLogin;

/**
 * 微信回调页，WeChat delivers its responses here. A granted login hands its code to the login
 * screens through the WXLogin event; every response closes this page.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApp.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest callback intent when the activity is
        // reused instead of recreated.
        setIntent(intent);
        BaseApp.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        //微信登录
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The cast to SendAuth.Resp is only reached after the type check confirms a
            // COMMAND_SENDAUTH response, so other response types never hit it.
            EventBus.getDefault().post(new WXLogin(((SendAuth.Resp) baseResp).code));
        }
        // finish() runs for cancelled, denied and non-login responses too, so the page never stays
        // on screen after WeChat returns.
        finish();
    }
}
