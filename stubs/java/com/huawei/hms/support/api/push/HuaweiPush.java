/* Stand-in for Huawei HMS 2.x (com.huawei.hms.support.api.push): the push service. A token request succeeds and the device's token, kept across starts, is broadcast to the app's PushReceiver as HMS does. */
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

import java.nio.charset.Charset;
import java.util.UUID;

public class HuaweiPush {

    public static final Api PUSH_API = new Api("HuaweiPush.API");

    public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi() {
        @Override
        public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            if (client == null || !client.isConnected()) {
                return new PendingResult<>(new TokenResult(new Status(907135000)));
            }
            Context context = client.getContext();
            SharedPreferences prefs = context.getSharedPreferences("hms_push", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                // The token is made locally and kept in the app's own preferences, unlike HMS,
                // which gets it from its server; clearing app data gives a new one.
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("token", token).apply();
            }
            Intent intent = new Intent("com.huawei.android.push.intent.REGISTRATION");
            intent.setPackage(context.getPackageName());
            intent.putExtra("device_token", token.getBytes(Charset.forName("UTF-8")));
            context.sendBroadcast(intent);
            return new PendingResult<>(new TokenResult(new Status(0)));
        }
    };
}
