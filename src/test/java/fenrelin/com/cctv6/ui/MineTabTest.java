/*
 * Covers the mine tab on the main screen: the entries it loads from the server, the unread dot,
 * reloading when the main screen resumes, login gating for logged-out users, the system message
 * list and the test page's links. entries and list read the tab's RecyclerView and its MineAdapter
 * data. tap finds an entry by title, scrolls it into view and clicks its row. LoginTest and
 * MinePagesTest reuse these helpers, so they assume the main screen is already on the mine tab.
 */
package fenrelin.com.cctv6.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import apiserver.ApiServer;
import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.MainResume;
import fenrelin.com.cctv6.model.bean.mine.MyManager;
import fenrelin.com.cctv6.ui.activitys.AboutActivity;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.activitys.MovieDetailActivity;
import fenrelin.com.cctv6.ui.activitys.NewsWebActivity;
import fenrelin.com.cctv6.ui.activitys.TestActivity;
import fenrelin.com.cctv6.ui.activitys.VideoDetailV5Activity;
import fenrelin.com.cctv6.ui.activitys.mine.MySpecialActivity;
import fenrelin.com.cctv6.ui.activitys.mine.MySubLiveActivity;
import fenrelin.com.cctv6.ui.activitys.mine.MyMsgActivity;
import fenrelin.com.cctv6.ui.activitys.mine.MyMsgListActivity;
import fenrelin.com.cctv6.ui.adapters.MineAdapter;
import fenrelin.com.cctv6.utils.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    static List<MyManager.ActivityListBean> entries(Activity main) {
        // The cast assumes the tab's list always uses MineAdapter; getData returns the adapter's
        // current entries.
        return ((MineAdapter) list(main).getAdapter()).getData();
    }

    static RecyclerView list(Activity main) {
        // The search is scoped to the R.id.mine view, so an rc_content elsewhere on the main
        // screen is not picked up.
        return main.findViewById(R.id.mine).findViewById(R.id.rc_content);
    }

    /** Taps the mine entry with the given title. */
    static void tap(Activity main, String title) {
        RecyclerView list = list(main);
        // entries(main) is read again on each pass, so the current data is used; the first entry
        // whose title matches wins.
        for (int i = 0; i < entries(main).size(); i++) {
            if (entries(main).get(i).getTitle().equals(title)) {
                list.scrollToPosition(i);
                // The short wait lets the scroll lay out the row; otherwise
                // findViewHolderForAdapterPosition returns null and the click throws.
                AppRun.idleUntil(100, () -> false);
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        // Reached only when no entry has this exact title.
        throw new AssertionError("no entry " + title);
    }

    @Test
    public void loggedInTheTabShowsTheUserTheServersEntriesAndTheUnreadCount() throws Exception {
        ApiServer api = AppRun.api();
        // A fresh account whose only unread message is the welcome, so the count below is exactly
        // 1.
        LoginTest.registered("13900000031", "secret31");
        Activity main = LoginTest.loggedIn("13900000031", "secret31");
        assertEquals(PreferenceUtil.getUserDetail().getNickname(), ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        // the welcome message is unread: the message entry (first) shows its dot
        assertTrue(AppRun.idleUntil(5000, () -> entries(main).get(0).getMsg_number() == 1));
        RecyclerView list = list(main);
        AppRun.idleUntil(200, () -> false);
        // The dot is checked on the bound row after a short wait, not just in the data.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_dot).getVisibility());
        int size = entries(main).size();
        // The server's entry list for this account has 9 items, including a rating entry.
        assertEquals(9, size);
        assertTrue(entries(main).stream().anyMatch(e -> "Rate this app".equals(e.getTitle())));
        // the main screen coming back reloads the entries, which don't pile up
        int loads = api.received.get("user/my_manage").size();
        EventBus.getDefault().post(new MainResume());
        // Posting MainResume makes the tab request user/my_manage again; the request count must
        // grow.
        assertTrue(AppRun.idleUntil(5000, () -> api.received.get("user/my_manage").size() > loads));
        AppRun.idleUntil(500, () -> false);
        // The same size after reloading shows that the reload replaces the entries rather than
        // appending to them.
        assertEquals(size, entries(main).size());
    }

    @Test
    public void loggedOutEntriesNeedingLoginOpenTheLoginScreenFirst() throws Exception {
        Activity main = AppRun.startToMain();
        main.findViewById(R.id.tab_mine).performClick();
        AppRun.idleUntil(500, () -> false);
        for (int title : new int[]{R.string.mine_message, R.string.setting, R.string.feedback}) {
            tap(main, main.getString(title));
            // getNextStartedActivity takes the intent off the queue, so each pass of the loop sees
            // only the intent its own tap started.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        tap(main, main.getString(R.string.about));
        // About is not gated: it opens its own screen directly.
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSystemMessagesListTheWelcome() throws Exception {
        LoginTest.registered("13900000032", "secret32");
        Activity main = LoginTest.loggedIn("13900000032", "secret32");
        tap(main, main.getString(R.string.mine_message));
        Activity kinds = AppRun.next(main);
        assertTrue(kinds instanceof MyMsgActivity);
        RecyclerView rows = kinds.findViewById(R.id.recyclerview);
        // Kind 0 of the three message kinds holds the system messages.
        assertTrue(AppRun.idleUntil(5000, () -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(0) != null));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity messages = AppRun.next(kinds);
        assertTrue(messages instanceof MyMsgListActivity);
        RecyclerView list = messages.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(5000, () -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null));
        assertEquals("Welcome! Your account has been created.",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void theTestEntryOpensTheTestPageWhoseWordsOpenTheirScreens() throws Exception {
        Activity main = LoginTest.loggedIn("13800000000", "demo123");
        // This entry is checked as visible for the demo123 account.
        View entry = main.findViewById(R.id.tv_test_5_0);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Activity test = AppRun.next(main);
        assertTrue(test instanceof TestActivity);
        int[] ids = {R.id.text_1, R.id.text_2, R.id.text_3, R.id.text_4, R.id.text_5};
        // ids and screens are matched by index; both arrays must stay the same length and in the
        // same order.
        Class<?>[] screens = {NewsWebActivity.class, MySpecialActivity.class, MySubLiveActivity.class, MovieDetailActivity.class, VideoDetailV5Activity.class};
        for (int i = 0; i < ids.length; i++) {
            TextView word = test.findViewById(ids[i]);
            // isShown requires the word and all its parents to be visible, and each word must have
            // text before it is clicked.
            assertTrue(word.isShown() && word.getText().length() > 0);
            word.performClick();
            assertEquals(screens[i].getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
