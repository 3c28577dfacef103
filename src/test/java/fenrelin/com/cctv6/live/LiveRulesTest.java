/*
 * Checks the booking, paging and polling rules of the live tab and live room against the shared
 * API server by counting and reading the requests it recorded through count and last. Some tests
 * edit the server's live fixture through show to set up a case. Every edit is undone in a finally
 * block, because the same server keeps serving the tests that run later. Booking state is read
 * from the button background's source drawable: btn_order before booking and btn_order_disable
 * after.
 */
package fenrelin.com.cctv6.live;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.activitys.LiveRoomActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the live tab and the live room rest on: booking states, paging, polling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LiveRulesTest {

    @Test
    public void withAPushTokenABookingGoesStraightAndABookedShowIsNotSentAgain() throws Exception {
        ApiServer api = AppRun.api();
        Activity main = AppRun.startToMain();
        // The delivered token must not be empty, because it is later expected verbatim as
        // device_token in the booking.
        String token = AppRun.deliverPushToken();
        assertFalse(token.isEmpty());
        AppRun.storeLogin("13800000001", "member123");
        RecyclerView list = LiveRun.liveTab(main);
        int before = count(api, "live/sub");

        // No push check service may be bound here: with a token the presenter is called at once.
        LiveRun.upcoming(list, "Q and A with the cast of Paper Kites").findViewById(R.id.btn_live_appointment).performClick();
        // Exactly one new live/sub request must arrive, for 6004, carrying that token.
        assertTrue(AppRun.idleUntil(5000, () -> count(api, "live/sub") == before + 1));
        Map<String, String> sent = last(api, "live/sub");
        assertEquals("6004", sent.get("contentid"));
        assertEquals(token, sent.get("device_token"));
        AppRun.idleUntil(300, () -> false);
        View button = LiveRun.upcoming(list, "Q and A with the cast of Paper Kites").findViewById(R.id.btn_live_appointment);
        assertEquals(R.drawable.btn_order_disable, shadowOf(button.getBackground()).getCreatedFromResId());

        // Clicking a booked show again sends nothing, so after a one-second wait the count is
        // still before + 1.
        button.performClick();
        AppRun.idleUntil(1000, () -> false);
        assertEquals("a booked show is not sent again", before + 1, count(api, "live/sub"));
    }

    @Test
    public void aShowThatWentLiveMeanwhileIsNotMarkedBooked() throws Exception {
        ApiServer api = AppRun.api();
        Activity main = AppRun.startToMain();
        AppRun.deliverPushToken();
        AppRun.storeLogin("13800000001", "member123");
        RecyclerView list = LiveRun.liveTab(main);
        JsonObject show = show(api, "6005");
        // Saves the original start so the finally block can restore it whether or not the
        // assertion passes.
        int start = show.get("start").getAsInt();
        // With start set to -1, booking this show must give the already-live toast, and the button
        // keeps btn_order instead of turning to the booked drawable.
        show.addProperty("start", -1);
        try {
            View row = LiveRun.upcoming(list, "Closing ceremony");
            row.findViewById(R.id.btn_live_appointment).performClick();
            assertTrue(AppRun.idleUntil(5000, () -> "The show is already live".equals(LiveRun.toast())));
        } finally {
            show.addProperty("start", start);
        }
        View button = LiveRun.upcoming(list, "Closing ceremony").findViewById(R.id.btn_live_appointment);
        assertEquals(R.drawable.btn_order, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void loadingMoreAppendsTheNextPageOfReplaysStopsAtTheLastAndARefreshStartsOver() throws Exception {
        ApiServer api = AppRun.api();
        Activity main = AppRun.startToMain();
        RecyclerView list = LiveRun.liveTab(main);
        // The tab starts with 3 items; one load-more adds one item, giving 4, from page 2 of
        // live/index_5.
        assertEquals(3, list.getAdapter().getItemCount());

        list.scrollBy(0, 100000);
        assertTrue(AppRun.idleUntil(5000, () -> list.getAdapter().getItemCount() == 4));
        assertEquals("2", last(api, "live/index_5").get("pi"));
        int requests = count(api, "live/index_5");
        // Past the last page, a second scroll to the end must send no new live/index_5 request and
        // leave the count at 4.
        AppRun.idleUntil(500, () -> false);
        list.scrollBy(0, 100000);
        AppRun.idleUntil(1000, () -> false);
        assertEquals("past the last page nothing is asked", requests, count(api, "live/index_5"));
        assertEquals(4, list.getAdapter().getItemCount());

        AppRun.idleUntil(500, () -> false);
        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        // A refresh on the list's parent SmartRefreshLayout drops the appended page, going back to
        // 3 items with pi 1.
        assertTrue("a refresh starts again from page 1", AppRun.idleUntil(5000, () -> list.getAdapter().getItemCount() == 3));
        assertEquals("1", last(api, "live/index_5").get("pi"));
    }

    @Test
    public void theRoomPollsNewPostsAndStopsPollingWhenItCloses() throws Exception {
        ApiServer api = AppRun.api();
        JsonObject show = show(api, "6002");
        // Sets looptime to 1 on show 6002 for this test only; the finally block removes it again.
        show.addProperty("looptime", 1);
        try {
            Activity main = AppRun.startToMain();
            LiveRoomActivity.startLive(main, "6002");
            ActivityController<LiveRoomActivity> room = LiveRun.room(main);
            RecyclerView posts = room.get().findViewById(R.id.livepics).findViewById(R.id.rc_content);
            assertTrue(AppRun.idleUntil(3000, () -> LiveHomeTest.hasText(posts, "The talk begins.")));

            // Appending to the fixture's posts array is enough for the open room to show the new
            // post without a refresh.
            show.getAsJsonArray("posts").add("The first question comes from the back row.");
            assertTrue("a new post arrives without a refresh",
                    AppRun.idleUntil(5000, () -> LiveHomeTest.hasText(posts, "The first question comes from the back row.")));

            room.pause().stop().destroy();
            // After destroy, the 500 ms wait lets a poll already under way be recorded before
            // counting; then 2.5 seconds must pass with no new live/get_teletext request.
            AppRun.idleUntil(500, () -> false);
            int polls = count(api, "live/get_teletext");
            AppRun.idleUntil(2500, () -> false);
            assertEquals("no polls after the room closed", polls, count(api, "live/get_teletext"));
        } finally {
            show.remove("looptime");
            // Removes index 1, the post added above, which relies on the fixture's posts holding
            // exactly one entry beforehand.
            show.getAsJsonArray("posts").remove(1);
        }
    }

    /**
     * Searches the live fixture's shows in order by id string; the returned object is the array
     * element itself, so edits to it stay in the fixture until undone. It throws an AssertionError
     * when no show matches.
     */
    static JsonObject show(ApiServer api, String id) {
        for (com.google.gson.JsonElement e : api.object("live").getAsJsonArray("shows")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no show " + id);
    }

    static int count(ApiServer api, String path) {
        // Reads under the map's own lock, and a path never called counts as 0.
        synchronized (api.received) {
            List<Map<String, String>> got = api.received.get(path);
            return got == null ? 0 : got.size();
        }
    }

    static Map<String, String> last(ApiServer api, String path) {
        synchronized (api.received) {
            // Unlike count, this throws when the path has no recorded calls.
            List<Map<String, String>> got = api.received.get(path);
            return got.get(got.size() - 1);
        }
    }
}
