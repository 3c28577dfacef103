/*
 * Checks the programme tab: a week of seven days, the live stream, look-back playback that moves
 * on to the next programme, and the three-minute poll. Setup makes the network look like connected
 * Wi-Fi and gives every media source a 600000 ms (ten-minute) duration. Some steps shorten that to
 * 1000 ms so a look-back ends quickly. Static helpers open the tab, lay out one day's list and
 * find a programme's badge by title. reset clears the RxJava hooks and releases players so that no
 * scheduler or player listener carries over between tests.
 */
package fenrelin.com.cctv6.channel;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.adapters.CCTV6TabPagerAdapter;
import fenrelin.com.cctv6.widget.player.CCTV6VideoPlayer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.m1905.videolib.ZVideoManager;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 3, the programme page: a week of programmes, the live stream, look-backs and the poll. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTabTest {

    /**
     * Virtual time: it moves only when advanceTimeBy is called, and it is installed as the
     * computation scheduler only in the polling test.
     */
    private final TestScheduler clock = new TestScheduler();

    /** On Wi-Fi (the player asks first on mobile data), with media the player can open. */
    @Before
    public void wifi() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void reset() {
        // Without this reset the TestScheduler hook would stay active in later tests.
        RxJavaHooks.reset();
        ZVideoManager.releaseAllVideos();
    }

    static ViewPager openChannel(Activity main) {
        main.findViewById(R.id.tab_cctv6).performClick();
        ViewPager week = main.findViewById(R.id.cctv6_tab).findViewById(R.id.vp_week);
        // Waits until the week pager has its seven day pages.
        assertTrue("week shown", AppRun.idleUntil(5000, () -> week.getAdapter() != null && week.getAdapter().getCount() == 7));
        return week;
    }

    /** The rows of one day's programme list, laid out. */
    static RecyclerView day(ViewPager week, int index) {
        // Takes the day fragment's view straight from the adapter and lays its list out at
        // 1080x4000, so rows exist even for days that are not shown.
        View page = ((CCTV6TabPagerAdapter) week.getAdapter()).getItem(index).getView();
        RecyclerView list = page.findViewById(R.id.rc_content);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Taps the week's first day title. */
    static void pickFirstDay(Activity main) {
        RecyclerView titles = main.findViewById(R.id.cctv6_tab).findViewById(R.id.rc_title);
        // The title strip must be laid out before its first child, the first day, exists to be
        // clicked.
        titles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        titles.layout(0, 0, 1080, 4000);
        titles.getChildAt(0).performClick();
    }

    static TextView badge(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.tv_title);
            // Only rows that are currently laid out are searched; a missing title fails the test
            // with the title in the message.
            if (t != null && title.contentEquals(t.getText())) return row.findViewById(R.id.tv_seeback);
        }
        throw new AssertionError("no programme " + title);
    }

    static int sent(String path) throws Exception {
        List<Map<String, String>> s = AppRun.api().received.get(path);
        // Returns 0 when the path has never been requested.
        return s == null ? 0 : s.size();
    }

    @Test
    public void theProgrammeOnAirIsShownLiveAndAnotherDayPlaysALookBack() throws Exception {
        Activity main = AppRun.startToMain();
        ViewPager week = openChannel(main);
        // The stand-in repeats one schedule each day from 06:00; before 06:00 yesterday's late show is on air.
        boolean early = LocalTime.now().isBefore(LocalTime.of(6, 0));
        // At 05:30 the expected index is 4; at 07:00 it is 5.
        assertEquals("the day on air is chosen", early ? 4 : 5, week.getCurrentItem());
        RecyclerView today = day(week, week.getCurrentItem());
        TextView live = null;
        for (int i = 0; i < today.getChildCount(); i++) {
            TextView b = today.getChildAt(i).findViewById(R.id.tv_seeback);
            // Keeps the last visible badge that reads "Live now".
            if (b.getVisibility() == View.VISIBLE && "Live now".contentEquals(b.getText())) live = b;
        }
        assertTrue("a programme is marked live", live != null);
        // Before the first start of the day, the last programme of the day before is still on.
        JsonArray schedule = AppRun.api().object("channel").getAsJsonArray("schedule");
        // The starting value is the day's last title, which is still on air before the first start
        // time.
        String onAir = schedule.get(schedule.size() - 1).getAsJsonObject().get("title").getAsString();
        for (JsonElement p : schedule) {
            // Each programme whose start time is not after now replaces the guess, so with a
            // schedule listed in time order the last one already started wins. For example, with
            // starts at 06:00 and 12:00 and the clock at 13:00, the 12:00 programme is on air.
            if (!LocalTime.parse(p.getAsJsonObject().get("time").getAsString()).isAfter(LocalTime.now())) {
                onAir = p.getAsJsonObject().get("title").getAsString();
            }
        }
        assertEquals("the programme on air by the clock", onAir,
                ((TextView) ((View) live.getParent()).findViewById(R.id.tv_title)).getText().toString());
        CCTV6VideoPlayer player = main.findViewById(R.id.nice_video_player);
        live.performClick();
        AppRun.idleUntil(300, () -> false);
        assertTrue(player.getmUrl().endsWith("files/video/channel-live.m3u8"));
        // The player that was clicked must be the one registered as ZVideoManager's listener.
        assertSame(player, ZVideoManager.instance().listener());

        pickFirstDay(main);
        assertEquals(0, week.getCurrentItem());
        // With a 1000 ms duration the look-back ends within the 1500 ms idle below.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        badge(day(week, 0), "Film Talk").performClick();
        AppRun.idleUntil(300, () -> false);
        String filmTalk = player.getmUrl();
        assertTrue(filmTalk, filmTalk.contains("channel-"));
        assertSame(player, ZVideoManager.instance().listener());
        // At its end the next look-back plays; the film programme between has none and is passed over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(player.getmUrl(), player.getmUrl().contains("channel-") && !player.getmUrl().equals(filmTalk));
        // The next programme that has a look-back now shows the "Playing" badge.
        assertEquals("Playing", badge(day(week, 0), "News at noon").getText().toString());

        main.onBackPressed();
        AppRun.idleUntil(300, () -> false);
        // Going back releases playback, so the manager no longer has a listener.
        assertNull("leaving stops the player", ZVideoManager.instance().listener());
    }

    @Test
    public void aProgrammeWithoutAnIdIsStillListedAndALookBackEndingBeforeItPlaysTheNext() throws Exception {
        // For this test only, "Classic Theatre" comes without current_id on every day.
        Map<String, ApiServer.Handler> routes = ReflectionHelpers.getField(AppRun.api(), "routes");
        ApiServer.Handler index = routes.get("cctv6/index");
        AppRun.api().route("Cctv6/index", r -> {
            // The wrapper takes the original reply and removes current_id from every "Classic
            // Theatre" entry in each day's epglist.
            JsonObject reply = (JsonObject) index.handle(r);
            for (JsonElement d : reply.getAsJsonArray("weeklist")) {
                for (JsonElement p : d.getAsJsonObject().getAsJsonArray("epglist")) {
                    if ("Classic Theatre".equals(p.getAsJsonObject().get("title").getAsString())) p.getAsJsonObject().remove("current_id");
                }
            }
            return reply;
        });
        try {
            Activity main = AppRun.startToMain();
            ViewPager week = openChannel(main);
            // Only checks that the row is still listed; badge throws if it is not.
            badge(day(week, week.getCurrentItem()), "Classic Theatre");
            CCTV6VideoPlayer player = main.findViewById(R.id.nice_video_player);
            pickFirstDay(main);
            ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            badge(day(week, 0), "Film Talk").performClick();
            AppRun.idleUntil(300, () -> false);
            String filmTalk = player.getmUrl();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertTrue(player.getmUrl(), !player.getmUrl().equals(filmTalk));
            assertEquals("Playing", badge(day(week, 0), "News at noon").getText().toString());
        } finally {
            // Puts the original handler back so later tests get the unmodified reply.
            AppRun.api().route("Cctv6/index", index);
        }
    }

    @Test
    public void theWeekIsPolledEveryThreeMinutesWhileShownAndNotOnceLeft() throws Exception {
        Activity main = AppRun.startToMain();
        // Installed before the tab opens, so the poll's timer is built on the virtual clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        openChannel(main);
        AppRun.idleUntil(500, () -> false);
        // The baseline is counted after the first load has settled.
        int before = sent("cctv6/index");
        // Three minutes of virtual time trigger exactly one more index request.
        clock.advanceTimeBy(3, TimeUnit.MINUTES);
        assertTrue(AppRun.idleUntil(5000, () -> {
            try {
                return sent("cctv6/index") == before + 1;
            } catch (Exception e) {
                return false;
            }
        }));
        main.findViewById(R.id.tab_recommend).performClick();
        AppRun.idleUntil(300, () -> false);
        // Nine more minutes would cause three more polls if the timer were still running; the
        // count must stay at before + 1.
        clock.advanceTimeBy(9, TimeUnit.MINUTES);
        AppRun.idleUntil(500, () -> false);
        assertEquals(before + 1, sent("cctv6/index"));
    }
}
