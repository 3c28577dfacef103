/*
 * Lets the user clear the app cache and turn push messages on or off. onCreate shows the current
 * cache size, restores the push switch from the "is_get_push" preference and re-applies that
 * choice to both push clients. A switch change goes through onCheckedChanged, which first toggles
 * the clients and stores the choice. Then, only when the active push channel is "huawei", it
 * reports the new state and the stored token to the server. The back arrow and the clear-cache row
 * share one click handler.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import rx.functions.Action1;

import com.gyf.immersionbar.ImmersionBar;
import com.mixpush.client.core.PushLogger;
import com.mixpush.client.core.MixPushClient;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.utils.CacheManager;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView tv_title_text;
    private ImageView iv_back;
    private TextView tv_cache_size;
    private CheckBox cb_push;
    private View rl_push_setting_root;
    private View rl_clear_cache_root;

    /**
     * Launches the screen from the caller's Context with no extras.
     */
    public static void start(Context content) {
        Intent intent = new Intent(content, SettingActivity.class);
        content.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .init();
        rl_push_setting_root = findViewById(R.id.rl_push_setting_root);
        cb_push = findViewById(R.id.cb_push);
        rl_clear_cache_root = findViewById(R.id.rl_clear_cache_root);
        tv_cache_size = findViewById(R.id.tv_cache_size);
        tv_title_text = findViewById(R.id.tv_title_text);
        iv_back = findViewById(R.id.iv_back);

        tv_title_text.setText(R.string.setting);
        // The size text is read once here and changes afterwards only through the clear-cache
        // branch in onClick.
        String cacheSize = CacheManager.getInstance().getCacheSize();
        tv_cache_size.setText(cacheSize);

        // 清除缓存
        rl_clear_cache_root.setOnClickListener(this);
        //是否接收pushMessage
        boolean isGetPush = PreferenceUtil.getBoolean("is_get_push", true);
        // Defaults to true, so push is on until the user turns it off. The state is set before the
        // listener is attached, so restoring it does not fire onCheckedChanged or send a token
        // sync.
        cb_push.setChecked(isGetPush);
        cb_push.setOnCheckedChangeListener(this);

        iv_back.setOnClickListener(this);
        // Re-applies the stored choice to both push clients each time the screen is created,
        // without any server sync.
        togglePush(isGetPush);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_clear_cache_root:
                //清除缓存
                CacheManager.getInstance().clearMemoryCache();
                CacheManager.getInstance().clearDiskCache();
                //显示文件大小
                tv_cache_size.setText("0kb");
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
        // The local toggle runs before the server sync, and both receive the same flag.
        togglePush(ischeck);
        syncPushToken(ischeck);
    }

    /**
     * 打开/关闭推送
     *
     * @param isPush
     */
    private void togglePush(boolean isPush) {
        // Stores the choice at once, before either client reports back. The success callbacks
        // below write the same value again, and a failure leaves the requested value stored.
        PreferenceUtil.putBoolean("is_get_push", isPush);
        if (isPush) {
            // MixPushClient and the Umeng PushAgent are always switched together, in the same
            // direction.
            MixPushClient.registerPush(getApplicationContext());
            // enable and disable report back asynchronously; the callbacks only log, except that
            // success stores the flag again.
            PushAgent.getInstance(BaseApp.getInstance()).enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    Logger.logDebug("启用推送成功");
                    PreferenceUtil.putBoolean("is_get_push", true);
                }

                @Override
                public void onFailure(String errorString, String errorCode) {
                    Logger.logDebug("启用推送失败" + errorString + "  " + errorCode);
                }
            });
        } else {
            MixPushClient.unRegisterPush(getApplicationContext());
            PushAgent.getInstance(BaseApp.getInstance()).disable(new IUmengCallback() {

                @Override
                public void onSuccess() {
                    Logger.logDebug("禁止使用推送成功");
                    PreferenceUtil.putBoolean("is_get_push", false);
                }

                @Override
                public void onFailure(String errorString, String errorCode) {
                    Logger.logDebug("禁止使用推送失败" + errorString + "  " + errorCode);
                }
            });
        }
    }


    /**
     * 推送开关变化后，同步华为推送的客户端token
     *
     * @param isBlock
     */
    private void syncPushToken(boolean isBlock) {
        // Runs only when the active channel name equals "huawei"; other channels make no server
        // call.
        if (MixPushClient.getUsePushName().equals("huawei")) {
            // Sends the stored "token" preference, or an empty string when none is stored, with 1
            // when push was switched on and 0 when switched off. The request runs on the io
            // scheduler, passes through ExceptionHandler and delivers its result on the main
            // thread.
            DataManager.hxPushToken(PreferenceUtil.getString("token", ""), isBlock ? 1 : 0)
                    .map(new ExceptionHandler<String>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // The returned string is only passed to PushLogger.log.
                            onToken(s);
                        }

                        public void onToken(String token) {
                            PushLogger.log(token);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onError(throwable);
                        }

                        public void onError(Throwable e) {
                        }
                    });
        }
    }
}
