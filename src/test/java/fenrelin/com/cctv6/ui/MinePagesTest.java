/*
 * End-to-end checks of the screens reached from the mine tab: feedback, settings, about and
 * protocol pages, followed subjects, bookings, the user's comments and the rating prompt. Each
 * test starts the app through AppRun and usually logs in through LoginTest helpers. It opens
 * entries through MineTabTest.tap and follows the activity chain with AppRun.next. Server side
 * effects are checked through ApiServer.received, a map from endpoint path to the list of
 * parameter maps sent there; the last element is the most recent request. Fresh phone numbers are
 * registered where a test needs empty lists or exact counts.
 */
package fenrelin.com.cctv6.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.activitys.AboutActivity;
import fenrelin.com.cctv6.ui.activitys.AssetProtocolActivity;
import fenrelin.com.cctv6.ui.activitys.FeedbackActivity;
import fenrelin.com.cctv6.ui.activitys.FeedbackListActivity;
import fenrelin.com.cctv6.ui.activitys.SettingActivity;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.ui.activitys.mine.MyCommentActivity;
import fenrelin.com.cctv6.ui.activitys.mine.MySpecialActivity;
import fenrelin.com.cctv6.ui.activitys.mine.MySubLiveActivity;
import fenrelin.com.cctv6.utils.PreferenceUtil;

import static fenrelin.com.cctv6.ui.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {

    @Test
    public void aSentFeedbackListsBack() throws Exception {
        ApiServer api = AppRun.api();
        // A fresh account, so the feedback list starts empty and shows its empty view.
        LoginTest.registered("13900000041", "secret41");
        Activity main = LoginTest.loggedIn("13900000041", "secret41");
        MineTabTest.tap(main, main.getString(R.string.feedback));
        Activity list = AppRun.next(main);
        assertTrue(list instanceof FeedbackListActivity);
        assertTrue(AppRun.idleUntil(5000, () -> list.findViewById(R.id.rl_empty_root).getVisibility() == View.VISIBLE));
        list.findViewById(R.id.tv_right).performClick();
        Activity write = AppRun.next(list);
        assertTrue(write instanceof FeedbackActivity);
        // an empty text is refused on the phone
        int sent = api.received.getOrDefault("index/error_collection", java.util.Collections.emptyList()).size();
        write.findViewById(R.id.bt_done).performClick();
        // The toast is read right after the click, so the empty-text refusal is reported
        // synchronously.
        assertEquals(write.getString(R.string.input_not_null), AppRun.toast());
        type(write, R.id.et_feedback, "The schedule page shows yesterday");
        write.findViewById(R.id.bt_done).performClick();
        assertTrue(AppRun.idleUntil(5000, write::isFinishing));
        // The endpoint must have been called by now, so get() is not null here.
        assertEquals(sent + 1, api.received.get("index/error_collection").size());
        // opened again, the list shows it
        MineTabTest.tap(main, main.getString(R.string.feedback));
        Activity again = AppRun.next(main);
        RecyclerView items = again.findViewById(R.id.rc_content);
        // Waits for both data and a laid-out first row; findViewHolderForAdapterPosition returns
        // null until the row is bound.
        assertTrue(AppRun.idleUntil(5000, () -> items.getAdapter().getItemCount() > 0 && items.findViewHolderForAdapterPosition(0) != null));
        assertEquals("The schedule page shows yesterday",
                ((TextView) items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void pushIsSwitchedOffAndSentAndTheCacheIsCleared() throws Exception {
        ApiServer api = AppRun.api();
        // The build manufacturer is set before login; the test then expects the push switch to be
        // reported on the matching push token endpoint.
        ShadowBuild.setManufacturer("HUAWEI");
        Activity main = LoginTest.loggedIn("13800000000", "demo123");
        MineTabTest.tap(main, main.getString(R.string.setting));
        Activity settings = AppRun.next(main);
        assertTrue(settings instanceof SettingActivity);
        CheckBox push = settings.findViewById(R.id.cb_push);
        // The push box starts checked for this account, so one click turns it off.
        assertTrue(push.isChecked());
        push.performClick();
        // The preference is checked right after the click; the default true means a missing key
        // would also fail this assertion.
        assertFalse(PreferenceUtil.getBoolean("is_get_push", true));
        assertTrue(AppRun.idleUntil(5000, () -> {
            List<Map<String, String>> sent = api.received.get("index/huawei_push_token");
            // Only the latest request is checked, because earlier requests to this endpoint may
            // carry a different is_push.
            return sent != null && "0".equals(sent.get(sent.size() - 1).get("is_push"));
        }));
        settings.findViewById(R.id.rl_clear_cache_root).performClick();
        // Clearing the cache updates the size label synchronously to "0kb".
        assertEquals("0kb", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());
    }

    @Test
    public void aboutAndTheProtocolPagesOpenWithoutLogin() throws Exception {
        Activity main = AppRun.startToMain();
        main.findViewById(R.id.tab_mine).performClick();
        // Nobody is logged in here; these entries must open without the login screen.
        AppRun.idleUntil(500, () -> false);
        MineTabTest.tap(main, main.getString(R.string.about));
        Activity about = AppRun.next(main);
        assertTrue(about instanceof AboutActivity);
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("v"));
        MineTabTest.tap(main, main.getString(R.string.privacy_policy));
        Activity privacy = AppRun.next(main);
        assertTrue(privacy instanceof AssetProtocolActivity);
        // Protocol pages load local asset files; only the URL suffix is compared, so the scheme
        // and prefix may vary.
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("android_asset/privacy.html"));
        MineTabTest.tap(main, main.getString(R.string.service_protocol));
        Activity service = AppRun.next(main);
        assertTrue(shadowOf((WebView) service.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("android_asset/dy-service.html"));
    }

    @Test
    public void aFollowedSubjectListsAndIsUnfollowed() throws Exception {
        ApiServer api = AppRun.api();
        LoginTest.registered("13900000042", "secret42");
        Activity main = LoginTest.loggedIn("13900000042", "secret42");
        // followed from the subject page (another job's screen)
        DataManager.addSpecial("1202").toBlocking().first();
        MineTabTest.tap(main, main.getString(R.string.mine_attention));
        Activity mine = AppRun.next(main);
        assertTrue(mine instanceof MySpecialActivity);
        RecyclerView rows = mine.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(5000, () -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null));
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Stories of the sea", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.tv_focus).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> rows.getAdapter().getItemCount() == 0));
        // The server is queried too, so an emptied adapter alone cannot pass the test.
        assertEquals(0, DataManager.querySpecial().toBlocking().first().getData().getList().size());
    }

    @Test
    public void aBookedShowListsInMyBookings() throws Exception {
        LoginTest.registered("13900000043", "secret43");
        Activity main = LoginTest.loggedIn("13900000043", "secret43");
        // booked on the live tab (another job's screen): the first show still to come
        String booked = null;
        // Tries ids 6001 to 6011 in turn and stops at the first one that books; a refused booking
        // surfaces as a RuntimeException from the blocking call.
        for (int id = 6001; id <= 6011 && booked == null; id++) {
            try {
                DataManager.addAppointment(String.valueOf(id)).toBlocking().first();
                booked = String.valueOf(id);
            } catch (RuntimeException alreadyOnOrOver) {
                // only shows still to come can be booked
            }
        }
        assertTrue(booked != null);
        MineTabTest.tap(main, main.getString(R.string.mine_appointment));
        Activity mine = AppRun.next(main);
        assertTrue(mine instanceof MySubLiveActivity);
        RecyclerView rows = mine.findViewById(R.id.recyclerview);
        // getChildCount() == 1 makes sure the row is laid out as a child before getChildAt(0) is
        // clicked.
        assertTrue(AppRun.idleUntil(5000, () -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1));
        rows.getChildAt(0).performClick();
        Activity handler = AppRun.next(mine);
        // The activity opened by the row finishes itself and leaves a toast instead of staying
        // open.
        assertTrue(AppRun.idleUntil(5000, () -> handler.isFinishing()));
        assertEquals("a booked show still to come opens as not live yet", mine.getString(R.string.no_live), AppRun.toast());
    }

    @Test
    public void myCommentsAskTheCommentServicesUserIdNotTheUsercode() throws Exception {
        ApiServer api = AppRun.api();
        Activity main = LoginTest.loggedIn("13800000000", "demo123");
        MineTabTest.tap(main, main.getString(R.string.mine_message));
        Activity kinds = AppRun.next(main);
        RecyclerView rows = kinds.findViewById(R.id.recyclerview);
        // The message screen lists three kinds; position 1 opens the user's comments.
        assertTrue(AppRun.idleUntil(5000, () -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(1) != null));
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity comments = AppRun.next(kinds);
        assertTrue(comments instanceof MyCommentActivity);
        // The request goes out asynchronously after the screen opens, so the test waits for the
        // endpoint key to appear.
        assertTrue(AppRun.idleUntil(5000, () -> api.received.containsKey("changyan/get_user_comments")));
        List<Map<String, String>> asked = api.received.get("changyan/get_user_comments");
        String userid = asked.get(asked.size() - 1).get("userid");
        assertFalse(userid == null || userid.isEmpty());
        // The userid sent must be non-empty and must differ from the account's usercode.
        assertFalse(userid.equals(PreferenceUtil.getUserDetail().getUsercode()));
    }

    @Test
    public void theRatingPromptShowsTheServersChoicesAndReportingAProblemOpensFeedback() throws Exception {
        ApiServer api = AppRun.api();
        // The "start" response object is changed in place; after_starts is set to 0 here and put
        // back in finally, so later starts see the original value.
        com.google.gson.JsonObject prompt = api.object("start").getAsJsonObject("go_score");
        com.google.gson.JsonElement every = prompt.get("after_starts");
        prompt.addProperty("after_starts", 0);
        try {
            Activity main = AppRun.startToMain();
            android.support.v4.app.FragmentManager fragments = ((android.support.v7.app.AppCompatActivity) main).getSupportFragmentManager();
            assertTrue(AppRun.idleUntil(5000, () -> fragments.findFragmentByTag("parseDialog") != null));
            // The prompt is a DialogFragment found by the "parseDialog" tag; its Dialog holds the
            // choice buttons.
            android.app.Dialog dialog = ((android.support.v4.app.DialogFragment) fragments.findFragmentByTag("parseDialog")).getDialog();
            List<android.widget.Button> choices = new java.util.ArrayList<>();
            collectButtons(dialog.getWindow().getDecorView(), choices);
            assertEquals(3, choices.size());
            // The index relies on the depth-first order that collectButtons uses.
            assertEquals("Report a problem", choices.get(1).getText().toString());
            choices.get(1).performClick();
            // Choosing to report a problem dismisses the prompt, then routes to the feedback
            // screen.
            assertTrue(AppRun.idleUntil(2000, () -> fragments.findFragmentByTag("parseDialog") == null));
            assertTrue(AppRun.routed(main) instanceof fenrelin.com.cctv6.ui.activitys.FeedbackActivity);
        } finally {
            prompt.add("after_starts", every);
        }
    }

    /**
     * Walks the view tree depth-first in child order and collects only Buttons without an id.
     * Buttons that have an id are skipped, and so are views that are not Buttons.
     */
    private static void collectButtons(View view, List<android.widget.Button> into) {
        if (view instanceof android.widget.Button && view.getId() == View.NO_ID) into.add((android.widget.Button) view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collectButtons(((android.view.ViewGroup) view).getChildAt(i), into);
        }
    }
}
