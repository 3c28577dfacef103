/*
 * Push notification tests built on AppRun. tapNotification builds an Umeng message, passes it to
 * PushAgent's click handler as a tap would, then runs every PushIntentService start that the push
 * layer queued. The click tests follow the handler to its target, both with the app running and
 * before the privacy consent. The token tests check that Umeng and Huawei tokens are stored under
 * "token", and that the Huawei one reaches the server's index/huawei_push_token endpoint with
 * is_push "1".
 */
package fenrelin.com.cctv6;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import cctv6.com.fenrelin.client_huawei.PushHandlerActivity;
import com.mixpush.client.core.MixPushClient;
import fenrelin.com.cctv6.service.PushIntentService;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.ui.activitys.NewsWebActivity;
import fenrelin.com.cctv6.ui.activitys.SplashActivity;
import fenrelin.com.cctv6.utils.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: a notification click opens its target, before and after the privacy consent; the token is kept and sent. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the push intent service for what the push stand-in handed it. */
    private void runPushService() {
        // The short idle lets work posted by the push layer run first, so its service starts are
        // queued before the drain.
        AppRun.idleUntil(100, () -> false);
        Intent intent;
        // The drain consumes every started service, so services started earlier in the test are
        // not run again later.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (PushIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(PushIntentService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** The user taps an Umeng notification whose custom content is the given JSON. */
    private void tapNotification(String custom) throws Exception {
        // after_open "go_custom" hands the custom JSON to the app's own handling instead of
        // opening the app or a url.
        JSONObject body = new JSONObject().put("title", "News").put("text", "Tap to read").put("after_open", "go_custom").put("custom", custom);
        UMessage message = new UMessage(new JSONObject().put("display_type", "notification").put("body", body));
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, message);
        runPushService();
    }

    @Test
    public void aPushClickOpensItsArticle() throws Exception {
        Activity main = AppRun.startToMain();
        // Example: pushtype 1 with newsid "1002" opens NewsWebActivity with open_content_id
        // "1002".
        tapNotification("{\"pushtype\":1,\"newsid\":\"1002\",\"title\":\"News\"}");
        Activity handler = AppRun.next(main);
        assertTrue(handler instanceof fenrelin.com.cctv6.ui.activitys.PushHandlerActivity);
        Activity article = AppRun.next(handler);
        assertTrue(article instanceof NewsWebActivity);
        assertEquals("1002", article.getIntent().getStringExtra("open_content_id"));
        // The handler finishes after forwarding, so it stays out of the back stack.
        assertTrue(handler.isFinishing());
    }

    @Test
    public void aPushWithARouteOpensTheRoutedScreen() throws Exception {
        Activity main = AppRun.startToMain();
        // The same newsid is present, yet the login screen opens, so url_router decides the target
        // over newsid.
        tapNotification("{\"pushtype\":1,\"newsid\":\"1002\",\"url_router\":\"cctv6://client/login\"}");
        Activity handler = AppRun.next(main);
        assertTrue(AppRun.next(handler) instanceof LoginActivity);
    }

    @Test
    public void aClickBeforeThePrivacyConsentGoesThroughTheSplash() throws Exception {
        // There is no startToMain here, so the privacy consent has not been given when the
        // notification is tapped.
        AppRun.api();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapNotification("{\"pushtype\":1,\"newsid\":\"1002\"}");
        // The start is read from the application's queue because no activity is running yet.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        AppCompatActivity splash = (AppCompatActivity) AppRun.launch(started);
        AppRun.clickInDialog(splash, R.id.tv_agree);
        assertTrue(AppRun.idleUntil(6000, () -> shadowOf(splash).peekNextStartedActivity() != null));
        Activity handler = AppRun.next(splash);
        assertTrue(handler instanceof fenrelin.com.cctv6.ui.activitys.PushHandlerActivity);
        // the newest first: the article over the main screen
        Activity article = AppRun.next(handler);
        assertTrue(article instanceof NewsWebActivity);
        assertEquals("1002", article.getIntent().getStringExtra("open_content_id"));
        // After the article comes the main screen, so back from the article lands on the main
        // screen.
        assertEquals(MainActivity.class.getName(), shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTokenIsKeptAndAHuaweiTokenIsSent() throws Exception {
        AppRun.api();
        // Draining the services right away stores the Umeng registration token before it is
        // compared.
        runPushService();
        String umengToken = PushAgent.getInstance(app).getRegistrationId();
        assertTrue(!umengToken.isEmpty());
        assertEquals(umengToken, PreferenceUtil.getString("token", ""));

        // Setting the manufacturer to HUAWEI makes MixPushClient pick the huawei channel, as the
        // next assert checks.
        ShadowBuild.setManufacturer("HUAWEI");
        MixPushClient.registerPush(app);
        assertEquals("huawei", MixPushClient.getUsePushName());
        // The registration broadcast carries the token as UTF-8 bytes in device_token, the way the
        // Huawei push layer delivers it.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION")
                .setPackage(app.getPackageName())
                .putExtra("device_token", "hw-token-1".getBytes(StandardCharsets.UTF_8)));
        runPushService();
        // The Huawei token replaces the Umeng one under the same "token" key.
        assertEquals("hw-token-1", PreferenceUtil.getString("token", ""));
        // The upload runs in the background, so the check polls the server's received calls for up
        // to 5 s.
        assertTrue(AppRun.idleUntil(5000, () -> sent("hw-token-1")));
    }

    @Test
    public void aHuaweiNotificationClickOpensItsRoute() throws Exception {
        Activity main = AppRun.startToMain();
        ShadowBuild.setManufacturer("HUAWEI");
        MixPushClient.registerPush(app);
        // This PushHandlerActivity comes from the Huawei client package. It finishes at once, and
        // its route reaches the app through the push service that runs below.
        Activity click = AppRun.launch(new Intent(app, PushHandlerActivity.class).setData(Uri.parse("cctv6://client/login")));
        assertTrue(click.isFinishing());
        runPushService();
        Activity handler = AppRun.next(main);
        assertTrue(handler instanceof fenrelin.com.cctv6.ui.activitys.PushHandlerActivity);
        assertTrue(AppRun.next(handler) instanceof LoginActivity);
    }

    private boolean sent(String token) {
        try {
            // received maps an API path to the parameter maps of every call to it. The result is
            // null until the first call arrives.
            List<Map<String, String>> calls = AppRun.api().received.get("index/huawei_push_token");
            if (calls == null) return false;
            for (Map<String, String> call : calls) {
                if (token.equals(call.get("token")) && "1".equals(call.get("is_push"))) return true;
            }
            return false;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
