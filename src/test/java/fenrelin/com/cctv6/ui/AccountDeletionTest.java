/*
 * Runs account deletion end to end from a logged-in mine tab. The delete helper walks profile,
 * deletion tips, agreement, confirm dialog and authentication. It reads the captcha and SMS codes
 * from printed output after a mark, then returns the result screen. One test deletes a newly
 * registered account and checks logout, navigation back to tab 4 and a refused login. The other
 * shows a member account being refused and staying logged in.
 */
package fenrelin.com.cctv6.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.ui.activitys.mine.AuthenticationActivity;
import fenrelin.com.cctv6.ui.activitys.mine.LogoutAccountActivity;
import fenrelin.com.cctv6.ui.activitys.mine.LogoutResultActivity;
import fenrelin.com.cctv6.utils.PreferenceUtil;

import static fenrelin.com.cctv6.ui.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest {

    /**
     * Group 1 captures the digits the captcha picture shows, and printed's result is typed into
     * the image-code field.
     */
    private static final String CAPTCHA = "\\[captcha\\] image \\d+ shows (\\d+)";

    /** From the logged-in mine tab: profile, delete account, agree, confirm, codes, next: the result screen. */
    private static Activity delete(Activity main, String phone) {
        main.findViewById(R.id.rl_userdetail).performClick();
        Activity detail = AppRun.next(main);
        detail.findViewById(R.id.rl_logout_account_root).performClick();
        Activity tips = AppRun.next(detail);
        assertTrue(tips instanceof LogoutAccountActivity);
        assertTrue(AppRun.idleUntil(5000, () -> tips.findViewById(R.id.rl_loading_root).getVisibility() == View.GONE));
        tips.findViewById(R.id.btn_logout).performClick();
        // Pressing delete before ticking the agreement only shows this toast.
        assertEquals("请先阅读并勾选同意注销协议", AppRun.toast());
        // the tick is the agreement line's left picture
        View agree = tips.findViewById(R.id.tv_agree);
        // Down and up are sent with the same timestamp at x=2, y=2, at the very left edge of the
        // agreement line.
        long t = SystemClock.uptimeMillis();
        agree.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        agree.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2, 2, 0));
        tips.findViewById(R.id.btn_logout).performClick();
        // The condition is never true, so this waits 300 ms for the confirm dialog to appear.
        AppRun.idleUntil(300, () -> false);
        // The mark is taken just before confirming and passed to every printed call below.
        int mark = AppRun.mark();
        // button1 is the dialog's positive button, which confirms the deletion.
        AppRun.clickInDialog((AppCompatActivity) tips, android.R.id.button1);
        AppRun.idleUntil(1000, () -> shadowOf(tips).peekNextStartedActivity() != null);
        Activity auth = AppRun.next(tips);
        assertTrue(auth instanceof AuthenticationActivity);
        assertTrue(AppRun.idleUntil(3000, () -> AppRun.printed(CAPTCHA, mark) != null));
        auth.findViewById(R.id.tv_fast_login_get_code).performClick();
        // The SMS pattern includes this phone number and "(delete)", so only the deletion code
        // sent to this account matches.
        String sms = "\\[sms\\] to " + phone + ": your code is (\\d+) \\(delete\\)";
        assertTrue(AppRun.idleUntil(5000, () -> AppRun.printed(sms, mark) != null));
        type(auth, R.id.et_fast_login_code, AppRun.printed(sms, mark));
        type(auth, R.id.et_fast_login_image_code, AppRun.printed(CAPTCHA, mark));
        auth.findViewById(R.id.tv_next).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> shadowOf(auth).peekNextStartedActivity() != null));
        Activity result = AppRun.next(auth);
        assertTrue(result instanceof LogoutResultActivity);
        return result;
    }

    @Test
    public void aDeletedAccountIsLoggedOutAndCanNoLongerLogIn() throws Exception {
        String phone = "13900000021";
        // The account is registered first so that deleting it can succeed.
        LoginTest.registered(phone, "secret21");
        Activity main = LoginTest.loggedIn(phone, "secret21");
        Activity result = delete(main, phone);
        assertEquals("Your account has been deleted", ((TextView) result.findViewById(R.id.tv_logout_status)).getText().toString());
        assertNull(PreferenceUtil.getUserDetail());
        assertTrue(AppRun.idleUntil(1000, () -> main.getString(R.string.login).equals(((TextView) main.findViewById(R.id.tv_username)).getText().toString())));
        // back from the result goes to the mine tab
        result.onBackPressed();
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Back from the result screen restarts MainActivity on tab index 4.
        assertEquals(4, back.getIntExtra("extra_tab_index", -1));
        main.findViewById(R.id.rl_userdetail).performClick();
        Activity login = AppRun.next(main);
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, "secret21");
        login.findViewById(R.id.tv_login).performClick();
        // Logging in again with the same number and password is refused, which shows the account
        // is gone.
        assertTrue(AppRun.idleUntil(5000, () -> "No account uses this number".equals(AppRun.toast())));
        assertNull(PreferenceUtil.getUserDetail());
    }

    @Test
    public void aMemberAccountIsRefusedWith11001AndStaysLoggedIn() throws Exception {
        // This is a member account. Its deletion is answered with result 11001, which the
        // converter passes on rather than throwing.
        Activity main = LoginTest.loggedIn("13800000001", "member123");
        Activity result = delete(main, "13800000001");
        assertEquals("The account cannot be deleted yet", ((TextView) result.findViewById(R.id.tv_logout_status)).getText().toString());
        assertNotNull(PreferenceUtil.getUserDetail());
        assertEquals("13800000001", PreferenceUtil.getUserDetail().getUsername());
    }
}
