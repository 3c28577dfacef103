/*
 * Drives the app's login paths under Robolectric: password login from the mine tab, and WeChat
 * sign-in delivered through the callback activity. mineThenLogin opens the login screen from the
 * mine tab, and loggedIn types credentials into it; other test classes reuse both. registered
 * creates an account by calling DataManager directly. It reads the texted code and the captcha
 * figure from lines printed after a mark. The tests judge success by three things: the login
 * activity finishing, the user detail kept by PreferenceUtil, and the name shown on the mine tab.
 */
package fenrelin.com.cctv6.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Opens the mine tab of a started app and taps the user header: the login screen. */
    static Activity[] mineThenLogin() throws Exception {
        Activity main = AppRun.startToMain();
        main.findViewById(R.id.tab_mine).performClick();
        // The condition is never true, so this only waits out 300 ms while the tab switch settles,
        // before the header is tapped.
        AppRun.idleUntil(300, () -> false);
        main.findViewById(R.id.rl_userdetail).performClick();
        Activity login = AppRun.next(main);
        assertTrue(login instanceof LoginActivity);
        // Callers rely on this order: index 0 is the main screen and index 1 is the login screen.
        return new Activity[]{main, login};
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not an EditText. setText
     * sets the text directly, with no key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in from the mine tab of a started app: returns the main screen, on the mine tab. */
    static Activity loggedIn(String phone, String password) throws Exception {
        Activity[] screens = mineThenLogin();
        type(screens[1], R.id.et_username, phone);
        type(screens[1], R.id.et_password, password);
        screens[1].findViewById(R.id.tv_login).performClick();
        // A successful login shows up only as the login activity finishing; if that does not
        // happen within 5 s, the assertion fails.
        assertTrue(AppRun.idleUntil(5000, screens[1]::isFinishing));
        // A fixed wait so the mine tab refresh lands before callers read the username view.
        AppRun.idleUntil(300, () -> false);
        return screens[0];
    }

    /** A new account made on the stand-in (it welcomes it with a system message). */
    static void registered(String phone, String password) throws Exception {
        AppRun.api();
        // The mark is taken before any request so that printed only matches lines produced by this
        // registration, not earlier ones for the same phone.
        int mark = AppRun.mark();
        // toBlocking().first() makes each call finish before the next one, so the SMS and captcha
        // lines are already printed when userRegister reads them.
        fenrelin.com.cctv6.model.net.DataManager.sendVer(phone, "1").toBlocking().first();
        fenrelin.com.cctv6.model.net.DataManager.userGetver().toBlocking().first();
        // Each pattern's first capture group, the digits, is passed as the code and the captcha
        // value.
        fenrelin.com.cctv6.model.net.DataManager.userRegister(phone, password, AppRun.printed("\\[sms\\] to " + phone + ": your code is (\\d+)", mark),
                AppRun.printed("\\[captcha\\] image \\d+ shows (\\d+)", mark), "1").toBlocking().first();
    }

    @Test
    public void loggingInShowsTheUserOnTheMineTab() throws Exception {
        Activity[] screens = mineThenLogin();
        Activity main = screens[0], login = screens[1];
        // Before login, the mine tab's name view shows the login label; later steps wait for it to
        // change.
        assertEquals(login.getString(R.string.login), ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        type(login, R.id.et_username, "13800000000");
        type(login, R.id.et_password, "demo123");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(AppRun.idleUntil(5000, login::isFinishing));
        assertEquals("13800000000", PreferenceUtil.getUserDetail().getUsername());
        TextView name = main.findViewById(R.id.tv_username);
        // The name updates asynchronously, so the test first waits for it to leave the login label
        // and only then compares it with the stored nickname.
        assertTrue(AppRun.idleUntil(3000, () -> !name.getText().toString().equals(login.getString(R.string.login))));
        assertEquals(PreferenceUtil.getUserDetail().getNickname(), name.getText().toString());
    }

    /** What the WeChat app does on a phone once the user grants the sign-in: it opens the callback page with the code. */
    static void weixinGrants(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // setup() takes the callback activity through create, start and resume; onResp is then
        // called on it directly with the prepared response.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void weixinSignInWithACodeShowsItsUserAndAnEmptyCodeStaysWithAMessage() throws Exception {
        Activity[] screens = mineThenLogin();
        Activity main = screens[0], login = screens[1];
        // Reset so that the toast awaited below can only come from this sign-in attempt.
        ShadowToast.reset();
        weixinGrants("");
        assertTrue(AppRun.idleUntil(5000, () -> AppRun.toast() != null));
        // An empty code is refused: a toast appears and the login screen stays open.
        assertFalse(login.isFinishing());
        weixinGrants("granted-7");
        assertTrue(AppRun.idleUntil(5000, login::isFinishing));
        TextView name = main.findViewById(R.id.tv_username);
        assertTrue(AppRun.idleUntil(3000, () -> name.getText().toString().equals(PreferenceUtil.getUserDetail().getNickname())));
        // The expected nickname is the granted code with a leading "u", so the user shown is the
        // one resolved from this code.
        assertEquals("ugranted-7", name.getText().toString());
    }
}
