/*
 * Shows device diagnostics and reports them to a server. onCreate gathers the channel id, cached
 * system info, device id, screen size, stored push token and network info, and writes them as
 * lines into one EditText. It then calls uploadErrorCollection with the device and user fields.
 * That call runs DataManager.indexErrorCollection on an IO thread and delivers the response on the
 * main thread to showFeedback. showFeedback appends the returned IP, SN and message to the text
 * already shown, so it relies on onCreate having filled the view first.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.app.AppConstants;
import fenrelin.com.cctv6.model.bean.mine.Feedback;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.DeviceUtils;
import fenrelin.com.cctv6.utils.DeviceUtil;

public class DeviceActivity extends AppCompatActivity {

    private EditText tv_result;
    private UserDetail userDetail;

    public static void start(Context context) {
        Intent intent = new Intent(context, DeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        tv_result = findViewById(R.id.tv_result);

        // The channel id is read as an int from application metadata under
        // AppConstants.channelIdKey and converted to a string for display.
        String channel = String.valueOf(DeviceUtils.getMetaDataInt(BaseApp.getInstance(), AppConstants.channelIdKey));
        String version = DeviceUtil.getCachedSystemInfo();
        String deviceID = DeviceUtils.getUniqueDeviceId();
        String dpi = DeviceUtils.getScreenSize();
        // A missing token falls back to the literal text "null", and that same text is also sent
        // in the upload.
        String token = PreferenceUtil.getString("token", "null");
        String channelResult = "渠道ID: " + channel;
        String versionResult = "版本号: " + version;
        String deviceIDResult = "设备ID: " + deviceID;
        String resultResult = "屏幕分辨率: " + dpi;
        String tokenResult = "推送Token: " + token;
        String networkResult = DeviceUtil.getNetworkInfo();
        tv_result.setText(channelResult + "\n" + versionResult + "\n" + deviceIDResult + "\n" + resultResult + "\n" + tokenResult + "\n" + networkResult);
        userDetail = PreferenceUtil.getUserDetail();
        String usercode;
        // With no stored user detail, the user code is sent as an empty string.
        if (userDetail != null) {
            usercode = userDetail.getUsercode();
        } else {
            usercode = "";
        }
        String manufacturer = DeviceUtil.getDeviceManufacturer();
        String brand = DeviceUtil.getDeviceManufacturer();
        String systemVersion = DeviceUtil.getOsVersion();
        // sn and mac are always sent empty, and platform is fixed to "Android".
        String sn = "";
        String mac = "";
        String platform = "Android";
        uploadErrorCollection(manufacturer, deviceID, brand, systemVersion, sn, mac, platform, token, usercode);
    }

    /**
     * onCreate calls this once, so each time the activity is created, rotation included, the
     * upload runs again.
     */
    public void uploadErrorCollection(String manufacturer, String deviceID,
                                      String brand, String systemVersion,
                                      String sn, String mac, String platform,
                                      String token, String usercode) {
        // The response is first mapped through ExceptionHandler. subscribeOn runs the request on
        // the IO scheduler, and observeOn moves the callbacks to the main thread, which
        // showFeedback needs because it changes a view. Errors are only printed.
        DataManager.indexErrorCollection(manufacturer, deviceID, brand, systemVersion, sn, mac, platform, token, usercode)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        Logger.logDebug("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        Logger.logDebug("onNext了");
                        // Each emitted item is cast to Feedback, so the mapped stream must emit
                        // Feedback objects.
                        showFeedback((Feedback) o);
                    }
                });
    }

    /**
     * Builds on the current text so the diagnostic lines stay above the server's IP, SN and
     * message lines. Each call appends another such block.
     */
    public void showFeedback(Feedback feedback) {
        String result = tv_result.getText().toString();
        StringBuilder stringBuilder = new StringBuilder(result);
        stringBuilder.append("IP: " + feedback.getIp() + "\n");
        stringBuilder.append("SN: " + feedback.getSn() + "\n");
        stringBuilder.append("message: " + feedback.getMessage());
        tv_result.setText(stringBuilder.toString());
    }
}
