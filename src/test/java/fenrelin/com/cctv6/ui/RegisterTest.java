/*
 * Tests the phone-code screen used for both sign-up and password reset, then the set-password step
 * after it. codes opens the code screen from the login screen and fills it in, reading the captcha
 * figure and the texted code from lines printed after a mark. setPassword fills the next screen.
 * After sign-up, the new user must be logged in and back on the main screen; after a reset, the
 * login screen returns and the new password must work there.
 */
package fenrelin.com.cctv6.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.ui.activitys.RegisterActivity;
import fenrelin.com.cctv6.ui.activitys.SetPasswordActivity;
import fenrelin.com.cctv6.utils.PreferenceUtil;

import static fenrelin.com.cctv6.ui.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * %s is filled with the phone number, so only the code texted to that number matches; the
     * group captures the digits.
     */
    private static final String SMS = "\\[sms\\] to %s: your code is (\\d+)";
    /**
     * Any image number matches; the group captures the figure the picture shows.
     */
    private static final String CAPTCHA = "\\[captcha\\] image \\d+ shows (\\d+)";

    /** Fills the code screen: phone, the texted code (asked for), the picture's code, the agreement. */
    private static Activity codes(Activity login, int opener, String phone) {
        // The mark comes first, so the captcha printed when the screen opens and the SMS line
        // count as this run's.
        int mark = AppRun.mark();
        login.findViewById(opener).performClick();
        Activity register = AppRun.next(login);
        assertTrue(register instanceof RegisterActivity);
        // The result is not asserted; a missing captcha surfaces later when its value is typed.
        AppRun.idleUntil(3000, () -> AppRun.printed(CAPTCHA, mark) != null);
        // The phone must be typed before the get-code tap so that the code is texted to this
        // number.
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.tv_getcaptcha).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> AppRun.printed(String.format(SMS, phone), mark) != null));
        type(register, R.id.et_img_captcha, AppRun.printed(CAPTCHA, mark));
        register.findViewById(R.id.iv_select).performClick();
        return register;
    }

    private static Activity setPassword(Activity register, String password) {
        Activity setPass = AppRun.next(register);
        assertTrue(setPass instanceof SetPasswordActivity);
        type(setPass, R.id.et_password, password);
        // The same text goes into both fields, so the confirmation always matches.
        type(setPass, R.id.et_pass_confirm, password);
        setPass.findViewById(R.id.tv_login).performClick();
        return setPass;
    }

    @Test
    public void registeringWithTheTextedCodeLogsTheNewUserIn() throws Exception {
        Activity[] screens = LoginTest.mineThenLogin();
        Activity main = screens[0];
        String phone = "13900000007";
        Activity register = codes(screens[1], R.id.tv_register_by_phone, phone);
        // a wrong code is refused by the server and the screen stays
        type(register, R.id.et_captcha, "000000".equals(AppRun.printed(String.format(SMS, phone))) ? "111111" : "000000");
        register.findViewById(R.id.tv_register).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> "The code from the text message is wrong".equals(AppRun.toast())));
        // peek leaves the queue untouched; null means the wrong code started no screen.
        assertNull(shadowOf(register).peekNextStartedActivity());
        type(register, R.id.et_captcha, AppRun.printed(String.format(SMS, phone)));
        register.findViewById(R.id.tv_register).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> shadowOf(register).peekNextStartedActivity() != null));
        Activity setPass = setPassword(register, "secret77");
        assertTrue(AppRun.idleUntil(5000, () -> shadowOf(setPass).peekNextStartedActivity() != null));
        // After the password is set, the app goes back to MainActivity with the new user stored.
        Intent back = shadowOf(setPass).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(phone, PreferenceUtil.getUserDetail().getUsername());
        TextView name = main.findViewById(R.id.tv_username);
        assertTrue(AppRun.idleUntil(3000, () -> name.getText().toString().equals(PreferenceUtil.getUserDetail().getNickname())));
    }

    @Test
    public void resettingThePasswordReturnsToLoginWhereTheNewOneWorks() throws Exception {
        ApiServer api = AppRun.api();
        Activity login = LoginTest.mineThenLogin()[1];
        String phone = "13800000000";
        // The reset link opens the same code screen as sign-up.
        Activity register = codes(login, R.id.tv_fgtpas, phone);
        type(register, R.id.et_captcha, AppRun.printed(String.format(SMS, phone)));
        register.findViewById(R.id.tv_register).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> shadowOf(register).peekNextStartedActivity() != null));
        // the seeded password is set again, as other tests log in with it
        Activity setPass = setPassword(register, "demo123");
        assertTrue(AppRun.idleUntil(5000, () -> shadowOf(setPass).peekNextStartedActivity() != null));
        // Only the latest findpass request is read, and it must carry the new password.
        assertEquals("demo123", api.received.get("user/findpass").get(api.received.get("user/findpass").size() - 1).get("password"));
        Activity again = AppRun.next(setPass);
        // A reset leads back to the login screen rather than the main screen.
        assertTrue(again instanceof LoginActivity);
        type(again, R.id.et_username, phone);
        type(again, R.id.et_password, "demo123");
        again.findViewById(R.id.tv_login).performClick();
        assertTrue(AppRun.idleUntil(5000, again::isFinishing));
        assertEquals(phone, PreferenceUtil.getUserDetail().getUsername());
    }
}
