/*
 * Activity opened by a notification tap. onCreate turns the data URI of the launching intent into
 * a PushMessage, hands it to the stored callback's onClick, and finishes at once.
 */
package cctv6.com.fenrelin.client_huawei;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mixpush.client.core.PushMessage;

/**
 * 接收通知点击事件，点击进来
 */

public class PushHandlerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is handled before finish, so the callback receives this still-live activity
        // as its context.
        handleIntent();
        finish();
    }

    /**
     * 处理onCreate方法传递的intent
     * 点击通知，获取数据
     */
    private void handleIntent() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        try {
            // If no callback has been set, the tap is ignored.
            if(HuaweiPushProvider.pushClient==null){
                return;
            }
            PushMessage pushMessage = new PushMessage();
            pushMessage.setPlatform("huawei");
            // Fields with no source here are set to empty strings and pushtype 1, so only the
            // platform and the URL carry data from the tap.
            pushMessage.setNewsid("");
            pushMessage.setPush_interface("");
            pushMessage.setAps("");
            pushMessage.setTitle("");
            pushMessage.setPushtype(1);
            pushMessage.setDescription("");
            pushMessage.setUrl_router(uri.toString());
            HuaweiPushProvider.pushClient.onClick(PushHandlerActivity.this, pushMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
