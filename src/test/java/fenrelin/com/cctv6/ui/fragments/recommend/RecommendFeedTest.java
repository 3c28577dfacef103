/*
 * Robolectric tests that start the app to its main screen through AppRun and drive the recommended
 * feed tab against the ApiServer stub. Each test checks the requests the stub records in
 * api.received and the screens the app starts. Tests that edit the stub's shared "start" reply
 * keep the original parts in guide and guideTitle or in feedBlocks, and restore() puts them back
 * after every test so later tests see the unchanged feed. Each test begins as a guest, so a tap
 * that needs a user first starts LoginActivity; logIn() then saves user 100001 directly. The
 * static helpers at the end find rows, scroll and simulate a pull gesture.
 */
package fenrelin.com.cctv6.ui.fragments.recommend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import apiserver.ApiServer;
import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.PicsDetail;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.service.PushIntentService;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.activitys.MovieDetailActivity;
import fenrelin.com.cctv6.ui.activitys.MovieNewsActivity;
import fenrelin.com.cctv6.ui.activitys.NewsWebActivity;
import fenrelin.com.cctv6.ui.activitys.PhotoActivity;
import fenrelin.com.cctv6.ui.activitys.Search5Activity;
import fenrelin.com.cctv6.ui.activitys.VideoDetailV5Activity;
import fenrelin.com.cctv6.ui.activitys.WeexActivity;
import fenrelin.com.cctv6.utils.PreferenceUtil;

import static fenrelin.com.cctv6.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 0, the recommended feed, from the app's start: its lists, votes, bookings and entries. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFeedTest {

    /**
     * The guide entry whose first element the refresh test renames. It is null unless that test
     * got that far, so restore() only writes it back when it is set.
     */
    private JsonArray guide;
    /**
     * The first element of guide as the stub served it, saved before the rename.
     */
    private String guideTitle;
    /**
     * The feed blocks taken out of the start reply by the empty-feed test. restore() re-adds them
     * in case that test failed before it restored them itself.
     */
    private JsonArray feedBlocks;

    @Before
    public void asAGuest() {
        // Removing the saved user makes the first praise or booking tap in a test go to
        // LoginActivity.
        PreferenceUtil.clearValue("user_detail");
    }

    @After
    public void restore() throws Exception {
        // guide refers into the stub's reply object itself, as the pull-to-refresh test shows by
        // seeing its rename in the feed. Writing the title back here therefore restores the reply
        // that later tests get.
        if (guide != null) guide.set(0, new com.google.gson.JsonPrimitive(guideTitle));
        PreferenceUtil.clearValue("user_detail");
        // add replaces the "feed" property, so this is harmless when the test already put the
        // blocks back.
        if (feedBlocks != null) AppRun.api().object("start").add("feed", feedBlocks);
    }

    @Test
    public void feedFillsAndPullToRefreshReloadsIt() throws Exception {
        ApiServer api = AppRun.api();
        Activity main = AppRun.startToMain();
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        // A row reading "News" marks the feed as bound. The wait is up to 5 seconds.
        assertTrue(AppRun.idleUntil(5000, () -> find(feed, "News") != null));
        assertNotNull("focus images", find(feed, "Awards night: the red carpet"));
        // Counts the feed requests so far, so the check after the pull can demand exactly one
        // more.
        int loads = api.received.get("pos/index_5").size();

        // Walks the stub's start reply to the second feed block, then to the first entry of its
        // guide array. Index 0 of that entry is the label the feed shows.
        guide = api.object("start").getAsJsonArray("feed").get(1).getAsJsonObject().getAsJsonArray("guide").get(0).getAsJsonArray();
        guideTitle = guide.get(0).getAsString();
        // The new label tells the reloaded rows apart from the old ones. "Film news" can only
        // appear if the rows are rebuilt from a fresh reply.
        guide.set(0, new com.google.gson.JsonPrimitive("Film news"));
        pullDown(main.findViewById(R.id.refreshlayout));

        assertTrue("the pull reloads the feed", AppRun.idleUntil(5000, () -> find(feed, "Film news") != null));
        assertEquals(loads + 1, api.received.get("pos/index_5").size());
        // The old label must be gone, which shows the reload replaces the rows rather than
        // appending to them.
        assertTrue(find(feed, "News") == null);
    }

    @Test
    public void newsChannelOpensFromTheFeedLoadsTheNextPageAndSwitchesSubChannel() throws Exception {
        ApiServer api = AppRun.api();
        Activity main = AppRun.startToMain();
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(5000, () -> find(feed, "News") != null));
        // The click goes to the whole row that holds the label, not to the label view itself.
        itemOf(find(feed, "News")).performClick();
        Activity news = AppRun.next(main);
        assertTrue(news instanceof MovieNewsActivity);

        RecyclerView list = news.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(5000, () -> find(list, "Festival opens with a restored classic") != null));
        // The first channel page is requested with posid "news". last() reads the parameters of
        // the most recent recorded call to the path.
        assertEquals("news", last(api, "pos/news").get("posid"));
        int firstPage = list.getAdapter().getItemCount();
        // A condition that is never true turns idleUntil into a fixed one-second wait. This lets
        // pending UI work, such as the refresh header closing, finish before the scrolling starts.
        AppRun.idleUntil(1000, () -> false); // the refresh header closes

        // Scrolls in 300-pixel steps, at most 100 times, and stops as soon as the adapter has
        // grown. The 20 ms idles let the load-more listener run between steps.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == firstPage; i++) {
            list.scrollBy(0, 300); // a finger flicking up to the end of the list
            AppRun.idleUntil(20, () -> false);
        }
        assertTrue("load more appends page 2", AppRun.idleUntil(5000, () -> list.getAdapter().getItemCount() > firstPage));
        // The appended page is requested with page index "pi" = "2".
        assertEquals("2", last(api, "pos/news").get("pi"));

        RecyclerView channels = news.findViewById(R.id.recyclerview_head);
        // The sub-channel labels live in a separate list, recyclerview_head, above the main list.
        itemOf(find(channels, "Interviews")).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> find(list, "Interview: the composer behind the score") != null));
        assertEquals("news_interviews", last(api, "pos/news").get("posid"));
        // Switching sub-channel starts again from page 1 with the new posid and drops the old
        // channel's rows.
        assertEquals("1", last(api, "pos/news").get("pi"));
        assertTrue(find(list, "Festival opens with a restored classic") == null);
    }

    @Test
    public void praisingAnItemSendsTheVoteAndRaisesItsCount() throws Exception {
        ApiServer api = AppRun.api();
        Activity main = AppRun.startToMain();
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(5000, () -> find(feed, "News") != null));
        // Returns the first laid-out row that contains a praise icon. Its count label is read from
        // the same row.
        View bar = scrollTo(feed, v -> v.findViewById(R.id.iv_praise) != null);
        TextView count = bar.findViewById(R.id.tv_praise_num);
        // parseInt throws, and so fails the test, if the count label is not a plain integer.
        int before = Integer.parseInt(count.getText().toString());

        bar.findViewById(R.id.iv_praise).performClick();
        // As a guest, the tap only starts LoginActivity.
        assertTrue("a guest is sent to log in", shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));

        logIn();
        bar.findViewById(R.id.iv_praise).performClick();
        // contentEquals compares the expected String with the CharSequence from getText. With a
        // count of 12 before the vote, the test waits for "13".
        assertTrue(AppRun.idleUntil(5000, () -> String.valueOf(before + 1).contentEquals(count.getText())));
        assertEquals("1", last(api, "vote/set_vote").get("vote"));
        // The vote carries "vote" = "1" and the usercode that logIn() saved as userid.
        assertEquals("100001", last(api, "vote/set_vote").get("userid"));
    }

    @Test
    public void bookingALiveShowNeedsALoggedInUserAndSendsThePushToken() throws Exception {
        ApiServer api = AppRun.api();
        Activity main = AppRun.startToMain();
        // The push token is delivered before the booking, so the live/sub request can carry it.
        AppRun.deliverPushToken();
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(5000, () -> find(feed, "News") != null));
        // Picks the booking row whose next laid-out row holds the show's title. itemAfter returns
        // the row itself when it is the last child, so a title inside the same row also matches.
        View card = scrollTo(feed, v -> v.findViewById(R.id.iv_order) != null && find(itemAfter(feed, v), "Premiere night: Midnight Harbor") != null);

        card.findViewById(R.id.iv_order).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        logIn();
        card.findViewById(R.id.iv_order).performClick();
        // Waits until any live/sub request has been recorded. The next line then reads the latest
        // one.
        assertTrue(AppRun.idleUntil(5000, () -> api.received.containsKey("live/sub")));
        Map<String, String> sent = last(api, "live/sub");
        assertEquals("6003", sent.get("contentid"));
        assertEquals("100001", sent.get("usercode"));
        assertTrue("push token", !sent.get("device_token").isEmpty());
        // The sent token must be the one the app saved under the "token" preference.
        assertEquals(PreferenceUtil.getString("token", ""), sent.get("device_token"));
    }

    @Test
    public void searchIconAndEventsEntryOpenTheirScreens() throws Exception {
        ApiServer api = AppRun.api();
        Activity main = AppRun.startToMain();
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(5000, () -> find(feed, "Events") != null));

        main.findViewById(R.id.iv_search).performClick();
        assertEquals(Search5Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        itemOf(find(feed, "Events")).performClick();
        // The Events entry does not start a screen at once. It first requests user/get_user_box,
        // so the test waits for the started activity before checking that request.
        assertTrue(AppRun.idleUntil(5000, () -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals("event_list", last(api, "user/get_user_box").get("action"));
        Activity weex = AppRun.next(main);
        assertTrue(weex instanceof WeexActivity);
        // The Weex screen must show the entry's title somewhere in its window's view tree.
        assertNotNull(find(weex.getWindow().getDecorView(), "Events"));
    }

    @Test
    public void anEmptyFeedShowsTheErrorViewAndRetryLoadsItAgain() throws Exception {
        ApiServer api = AppRun.api();
        // The full feed is saved and replaced by an empty array before the app starts, so the very
        // first load gets no blocks.
        feedBlocks = api.object("start").getAsJsonArray("feed");
        api.object("start").add("feed", new JsonArray());
        Activity main = AppRun.startToMain();
        View tab = null;
        // Finds the tab's own view among the main screen's fragments, so the lookups by id below
        // stay inside the recommended tab.
        for (android.support.v4.app.Fragment f : ((android.support.v7.app.AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendVFragment) tab = f.getView();
        }
        View error = tab.findViewById(R.id.rl_error_root);
        assertTrue(AppRun.idleUntil(5000, () -> error.getVisibility() == View.VISIBLE));
        // The error view shows the app's empty-data message.
        assertEquals("数据为空", ((TextView) tab.findViewById(R.id.tv_error_message)).getText().toString());

        api.object("start").add("feed", feedBlocks);
        // The feed is put back before the retry tap, so the retry's load gets the full reply.
        tab.findViewById(R.id.tv_retry).performClick();
        RecyclerView feed = tab.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(5000, () -> find(feed, "News") != null));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void theVideoListPlaysAVideoInPlaceThroughVideoPlay() throws Exception {
        ApiServer api = AppRun.api();
        Activity main = AppRun.startToMain();
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(5000, () -> find(feed, "Videos") != null));
        itemOf(find(feed, "Videos")).performClick();
        Activity videos = AppRun.next(main);
        assertTrue(AppRun.idleUntil(5000, () -> find(videos.getWindow().getDecorView(), "Trailer: The Long Road Home") != null));

        // findViewById returns the first play button in the list screen's tree, the one of the
        // first video row laid out.
        videos.findViewById(R.id.iv_thumb_start).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> api.received.containsKey("video/play")));
        // Playing in place sends video/play with the content id of that row.
        assertEquals("2001", last(api, "video/play").get("contentid"));
    }

    @Test
    public void feedRowsAndTheBannerOpenTheirItemsByTheirRoutes() throws Exception {
        Activity main = AppRun.startToMain();
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(5000, () -> find(feed, "News") != null));

        // AppRun.tap taps the row with the given text, and AppRun.routed returns the screen the
        // tap opened. A film row opens MovieDetailActivity with its id in "extra_id".
        AppRun.tap(feed, "The Lighthouse Keepers: episode 1");
        Activity film = AppRun.routed(main);
        assertTrue(film instanceof MovieDetailActivity);
        assertEquals("9101", film.getIntent().getStringExtra("extra_id"));

        // scrollTo brings the row into the laid-out children first, because a row below the screen
        // has no view to tap.
        AppRun.tap(scrollTo(feed, v -> find(v, "Director talks about shooting in the desert") != null), "Director talks about shooting in the desert");
        Activity article = AppRun.routed(main);
        assertTrue(article instanceof NewsWebActivity);
        // An article row opens NewsWebActivity, which takes its id under a different extra,
        // "open_content_id".
        assertEquals("1003", article.getIntent().getStringExtra("open_content_id"));

        AppRun.tap(scrollTo(feed, v -> find(v, "Trailer: The Long Road Home") != null), "Trailer: The Long Road Home");
        Activity video = AppRun.routed(main);
        assertTrue(video instanceof VideoDetailV5Activity);
        assertEquals("2001", video.getIntent().getStringExtra("extra_id"));
    }

    @Test
    public void channelListRowsOpenTheirItemsByTheirRoutes() throws Exception {
        Activity main = AppRun.startToMain();
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(5000, () -> find(feed, "News") != null));

        itemOf(find(feed, "News")).performClick();
        Activity news = AppRun.next(main);
        RecyclerView list = news.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(5000, () -> find(list, "Festival opens with a restored classic") != null));
        // Rows inside a channel list route by type just like feed rows. This article row opens
        // with id "1004".
        AppRun.tap(scrollTo(list, v -> find(v, "Box office weekend report") != null), "Box office weekend report");
        assertEquals("1004", AppRun.routed(news).getIntent().getStringExtra("open_content_id"));
        AppRun.tap(scrollTo(list, v -> find(v, "Red carpet in pictures") != null), "Red carpet in pictures");
        Activity gallery = AppRun.routed(news);
        assertTrue(gallery instanceof PhotoActivity);
        // A gallery row opens PhotoActivity with a PicsDetail parcelable that carries the row's
        // title.
        assertEquals("Red carpet in pictures", ((PicsDetail) gallery.getIntent().getParcelableExtra("pics_detail")).getTitle());

        // The remaining channels are opened from the feed rows of the main screen, whose list is
        // still bound.
        itemOf(find(feed, "Exclusive")).performClick();
        Activity exclusive = AppRun.next(main);
        assertTrue(AppRun.idleUntil(5000, () -> find(exclusive.getWindow().getDecorView(), "Young actors to watch") != null));
        AppRun.tap(exclusive.getWindow().getDecorView(), "Young actors to watch");
        Activity article = AppRun.routed(exclusive);
        assertTrue(article instanceof NewsWebActivity);
        assertEquals("1007", article.getIntent().getStringExtra("open_content_id"));

        itemOf(find(feed, "Videos")).performClick();
        Activity videos = AppRun.next(main);
        assertTrue(AppRun.idleUntil(5000, () -> find(videos.getWindow().getDecorView(), "Trailer: Midnight Harbor") != null));
        AppRun.tap(videos.getWindow().getDecorView(), "Trailer: Midnight Harbor");
        assertEquals("2002", AppRun.routed(videos).getIntent().getStringExtra("extra_id"));
    }

    // ------------------------------------------------------------------ helpers


    static Map<String, String> last(ApiServer api, String path) {
        List<Map<String, String>> calls = api.received.get(path);
        // Takes the last element of the list recorded for the path. Callers wait for the request
        // first, because the path must have at least one recorded call.
        return calls.get(calls.size() - 1);
    }

    static void logIn() {
        // Only usercode is set. The tests show that a stored UserDetail is enough for the next
        // praise or booking tap to be sent.
        UserDetail user = new UserDetail();
        user.setUsercode("100001");
        PreferenceUtil.saveUserDetail(user);
    }

    /** The list row that holds the view. */
    static View itemOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // The loop stops at the view whose parent is the RecyclerView. That is the row view the
        // adapter bound, and its click listener handles the tap.
        return view;
    }

    /** The row after the given one, or the row itself when it is the last shown. */
    static View itemAfter(RecyclerView list, View row) {
        // indexOfChild counts only the laid-out children, so "after" means the next child on
        // screen, not the next adapter position.
        int i = list.indexOfChild(row);
        return i + 1 < list.getChildCount() ? list.getChildAt(i + 1) : row;
    }

    /** Scrolls the list row by row until a shown row matches; returns that row. */
    static View scrollTo(RecyclerView list, Predicate<View> match) {
        // Steps through every adapter position, scrolling it into view and idling 50 ms for
        // layout. All laid-out children are then tested, so a match may be a row below the current
        // position.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            ((android.support.v7.widget.RecyclerView.LayoutManager) list.getLayoutManager()).scrollToPosition(pos);
            AppRun.idleUntil(50, () -> false);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (match.test(list.getChildAt(i))) return list.getChildAt(i);
            }
        }
        // No laid-out row matched at any position, including after the last one.
        throw new AssertionError("no such row");
    }

    /** Drags the refresh layout down from its top and lets go, as a finger would. */
    static void pullDown(View layout) {
        // One ACTION_DOWN at y 20, then moves every 20 pixels from 40 to 620, then an ACTION_UP at
        // 620. This is a 600-pixel drag at a fixed x of 100. Each event's time is advanced by its
        // y in milliseconds, so the drag takes 700 ms from down to up.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 620; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 620, 0));
    }
}
