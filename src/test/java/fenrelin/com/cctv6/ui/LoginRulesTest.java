/*
 * Checks the login screen's rules beyond a plain success. A wrong password shows the server's
 * text, and the next attempt brings up the captcha row. Empty username, password or captcha are
 * refused on the phone without a request. WeChat, QQ and Weibo logins answer as they would on a
 * phone without those apps. The tests count requests recorded by AppRun.api() to prove what was or
 * was not sent.
 */
package fenrelin.com.cctv6.ui;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.utils.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void aWrongPasswordShowsTheServersMessageThenTheCaptchaIsAsked() throws Exception {
        ApiServer api = AppRun.api();
        Activity login = LoginTest.mineThenLogin()[1];
        View captchaRow = login.findViewById(R.id.ll_captcha_root);
        // The captcha row is hidden until the server asks for it.
        assertEquals(View.GONE, captchaRow.getVisibility());
        LoginTest.type(login, R.id.et_username, "13800000000");
        LoginTest.type(login, R.id.et_password, "wrong1");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> "Wrong password".equals(AppRun.toast())));
        // the server now wants the picture's code: the row shows with a new picture
        LoginTest.type(login, R.id.et_password, "demo123");
        int mark = AppRun.mark();
        login.findViewById(R.id.tv_login).performClick();
        // The row must be visible and a user/get_ver request must have been made, that is, a new
        // picture was requested.
        assertTrue(AppRun.idleUntil(5000, () -> captchaRow.getVisibility() == View.VISIBLE && api.received.containsKey("user/get_ver")));
        assertFalse(login.isFinishing());
        // an empty code is refused on the phone
        int logins = api.received.get("user/login").size();
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(login.getString(R.string.captcha_dont_empty), AppRun.toast());
        assertEquals(logins, api.received.get("user/login").size());
        AppRun.idleUntil(3000, () -> AppRun.printed("\\[captcha\\] image \\d+ shows (\\d+)", mark) != null);
        // The digits read from the printed captcha line are typed as the code, and the third
        // attempt then finishes the login.
        LoginTest.type(login, R.id.et_captcha, AppRun.printed("\\[captcha\\] image \\d+ shows (\\d+)", mark));
        login.findViewById(R.id.tv_login).performClick();
        // The login screen finishing is the sign of success, and the stored user detail confirms
        // it.
        assertTrue(AppRun.idleUntil(5000, login::isFinishing));
        assertNotNull(PreferenceUtil.getUserDetail());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnythingIsSent() throws Exception {
        ApiServer api = AppRun.api();
        Activity login = LoginTest.mineThenLogin()[1];
        // getOrDefault is needed because no login request may have been recorded yet, which leaves
        // no key.
        int logins = api.received.getOrDefault("user/login", java.util.Collections.emptyList()).size();
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(login.getString(R.string.username_not_null), AppRun.toast());
        LoginTest.type(login, R.id.et_username, "13800000000");
        login.findViewById(R.id.tv_login).performClick();
        // Once a username is given, the password check is the next one that refuses.
        assertEquals(login.getString(R.string.password_not_null), AppRun.toast());
        // The condition is never true, so this waits 300 ms to let any stray request arrive before
        // counting.
        AppRun.idleUntil(300, () -> false);
        assertEquals(logins, api.received.getOrDefault("user/login", java.util.Collections.emptyList()).size());
        assertFalse(login.isFinishing());
    }

    @Test
    public void thirdPartyLoginsAnswerAsOnAPhoneWithoutThoseApps() throws Exception {
        Activity login = LoginTest.mineThenLogin()[1];
        login.findViewById(R.id.ll_weixin_root).performClick();
        // WeChat and QQ answer at once with an install message.
        assertEquals(login.getString(R.string.install_weixin), AppRun.toast());
        login.findViewById(R.id.ll_qq_root).performClick();
        assertEquals(login.getString(R.string.install_qq), AppRun.toast());
        login.findViewById(R.id.ll_weibo_root).performClick();
        // Weibo answers asynchronously, so the test waits up to 2000 ms for a toast that starts
        // with the auth-error text.
        assertTrue(AppRun.idleUntil(2000, () -> AppRun.toast().startsWith(login.getString(R.string.sina_auth_error))));
        assertNull(PreferenceUtil.getUserDetail());
        assertFalse(login.isFinishing());
    }
}
