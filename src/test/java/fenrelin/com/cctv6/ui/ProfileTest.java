/*
 * Tests the profile screen reached by tapping the user header on the mine tab while logged in:
 * nickname and sex edits, avatar upload from a picked picture, and logout. profile opens
 * UserDetailActivity from the main screen. Each edit is made through a dialog found by
 * ShadowDialog.getLatestDialog. Results are checked in three places: on the profile screen, in
 * PreferenceUtil's stored user detail, and in the parameters the ApiServer received. Logout runs
 * the flow backwards and checks that the header leads to login again.
 */
package fenrelin.com.cctv6.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import apiserver.ApiServer;
import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.activitys.UserDetailActivity;
import fenrelin.com.cctv6.utils.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static Activity profile(Activity main) {
        // Logged in, the header opens the profile screen; the last test shows that it opens login
        // once logged out.
        main.findViewById(R.id.rl_userdetail).performClick();
        Activity detail = AppRun.next(main);
        assertTrue(detail instanceof UserDetailActivity);
        return detail;
    }

    @Test
    public void nicknameAndSexAreChangedOnTheServerAndShown() throws Exception {
        ApiServer api = AppRun.api();
        Activity main = LoginTest.loggedIn("13800000000", "demo123");
        Activity detail = profile(main);
        detail.findViewById(R.id.rl_nikename_root).performClick();
        // The latest dialog is the one just opened by the click, so it must be read right after
        // the click.
        Dialog nick = ShadowDialog.getLatestDialog();
        // too short for the nickname rule: nothing is sent
        ((EditText) nick.findViewById(R.id.et_nikename)).setText("Owl");
        nick.findViewById(R.id.bt_done).performClick();
        // A rejected nickname gives a toast synchronously and leaves the dialog open for a second
        // try.
        assertEquals(detail.getString(R.string.nike_name_rule), AppRun.toast());
        ((EditText) nick.findViewById(R.id.et_nikename)).setText("Nightowl");
        nick.findViewById(R.id.bt_done).performClick();
        TextView shown = detail.findViewById(R.id.tv_nikename);
        assertTrue(AppRun.idleUntil(5000, () -> "Nightowl".equals(shown.getText().toString())));
        assertEquals("Nightowl", PreferenceUtil.getUserDetail().getNickname());
        // The new nickname reaches the main screen's name view asynchronously.
        assertTrue(AppRun.idleUntil(2000, () -> "Nightowl".equals(((TextView) main.findViewById(R.id.tv_username)).getText().toString())));
        detail.findViewById(R.id.rl_sex_root).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.rb_women).performClick();
        sex.findViewById(R.id.bt_done).performClick();
        TextView sexShown = detail.findViewById(R.id.tv_sex);
        assertTrue(AppRun.idleUntil(5000, () -> detail.getString(R.string.women).equals(sexShown.getText().toString())));
        // Only the latest update request is read; choosing women is expected to send the value
        // "2".
        assertEquals("2", api.received.get("user/updateuserinfo").get(api.received.get("user/updateuserinfo").size() - 1).get("value"));
    }

    @Test
    public void aPickedPictureIsUploadedAsTheAvatar() throws Exception {
        ApiServer api = AppRun.api();
        Activity detail = profile(LoginTest.loggedIn("13800000000", "demo123"));
        detail.findViewById(R.id.rl_header_root).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_from_galley).performClick();
        AppRun.idleUntil(500, () -> false);
        // The gallery choice starts an ACTION_GET_CONTENT intent for a result; the test answers
        // that intent itself below.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(detail.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 300×200 PNG file is written so that the app has a decodable picture to read
            // from the returned file URI.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String usercode = PreferenceUtil.getUserDetail().getUsercode();
        // toast() is null-checked before equals, because no toast may have appeared yet.
        assertTrue(AppRun.idleUntil(8000, () -> AppRun.toast() != null && AppRun.toast().equals(detail.getString(R.string.update_success))));
        HttpURLConnection avatar = (HttpURLConnection) new URL(api.url() + "user/avatar?usercode=" + usercode).openConnection();
        // Only the content type the server reports for this user's avatar is checked, not the
        // picture bytes.
        assertEquals("image/jpeg", avatar.getContentType());
        assertTrue(api.received.containsKey("user/avatar_upload"));
    }

    @Test
    public void loggingOutClearsTheUserAndTheMineTabOffersLogin() throws Exception {
        Activity main = LoginTest.loggedIn("13800000000", "demo123");
        Activity detail = profile(main);
        detail.findViewById(R.id.tv_logout).performClick();
        // Logout finishes the profile screen and clears the stored user before control returns to
        // the test.
        assertTrue(detail.isFinishing());
        assertNull(PreferenceUtil.getUserDetail());
        AppRun.idleUntil(500, () -> false);
        // After a short wait, the mine tab shows the login label again.
        assertEquals(main.getString(R.string.login), ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        main.findViewById(R.id.rl_userdetail).performClick();
        assertEquals("fenrelin.com.cctv6.ui.activitys.LoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
