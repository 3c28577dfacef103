/*
 * Opens the live room from the live tab on a phone-sized screen, once for a live show and once for
 * a replay. The live test checks playback, pause and resume, full screen, sharing, the
 * picture-text posts and the comment tab; the replay test checks the replay label and the seek
 * bar. Before each room opens, the platform media player is set to open any source and the network
 * is reported as Wi-Fi. The room's controller is kept in opened so the @After step can close it
 * even when an assertion fails. Player controls are found by layout position rather than id, and
 * tabTitle finds a tab by its text.
 */
package fenrelin.com.cctv6.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.m1905.videolib.ZVideoManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import apiserver.ApiServer;
import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.activitys.LiveRoomActivity;
import fenrelin.com.cctv6.widget.MovieShareWindow;
import fenrelin.com.cctv6.widget.player.LiveRoomPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LiveRoomTest {

    /**
     * Set by a test once its room is open, and still null if the test fails earlier, which the
     * teardown checks.
     */
    private ActivityController<LiveRoomActivity> opened;

    @After
    public void leaveTheRoom() {
        // Takes the room through pause, stop and destroy so it does not stay open into the next
        // test.
        if (opened != null) opened.pause().stop().destroy();
    }

    /**
     * Every source is reported as 600000 ms, or ten minutes, long and becomes ready after a 50 ms
     * preparation delay.
     */
    @Before
    public void phone() {
        // The platform player opens any stream.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 50));
    }

    static void onWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected network of type TYPE_WIFI the active one for anything that queries
        // ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void theLiveRoomPlaysTheStreamShowsThePostsAndListsAPostedComment() throws Exception {
        ApiServer api = AppRun.api();
        Activity main = AppRun.startToMain();
        onWifi(main);
        AppRun.storeLogin("13800000000", "demo123");
        RecyclerView list = LiveRun.liveTab(main);
        ((View) list.findViewById(R.id.iv_poster).getParent()).performClick();
        // The click on the poster's parent row above opens the room for show 6001, and its
        // controller is stored for the teardown.
        opened = LiveRun.room(main);
        Activity room = opened.get();

        // The stream of Live/detail plays; the start button pauses it; full screen and back.
        LiveRoomPlayer player = room.findViewById(R.id.lr_player);
        // The room must play on its own, with the URL taken from the live/detail answer for 6001.
        assertTrue(AppRun.idleUntil(5000, () -> ZVideoManager.instance().isPlaying()));
        assertEquals("6001", LiveRulesTest.last(api, "live/detail").get("contentid"));
        assertTrue(player.getmUrl().endsWith("files/video/live-6001.m3u8"));
        assertEquals("Awards night: the red carpet", ((TextView) room.findViewById(R.id.tv_live_title)).getText().toString());
        // For a live stream the seek bar is hidden, while the replay test expects it to be
        // visible.
        assertTrue("a live stream can't be sought", seekBar(player).getVisibility() != View.VISIBLE);
        // The start button toggles playback: the first click pauses it and the second resumes it.
        startButton(player).performClick();
        assertFalse(ZVideoManager.instance().isPlaying());
        startButton(player).performClick();
        assertTrue(ZVideoManager.instance().isPlaying());
        fullScreenButton(player).performClick();
        assertTrue(player.isIfCurrentIsFullscreen());
        player.findViewById(R.id.iv_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(share);
        assertTrue(share instanceof MovieShareWindow && share.isShowing());
        share.dismiss();
        // In full screen, back only leaves full screen, and the activity is not finishing.
        room.onBackPressed();
        assertFalse(player.isIfCurrentIsFullscreen());
        assertFalse(room.isFinishing());

        // The first tab shows the picture-text posts, newest first.
        RecyclerView posts = room.findViewById(R.id.livepics).findViewById(R.id.rc_content);
        assertTrue(AppRun.idleUntil(3000, () -> LiveHomeTest.hasText(posts, "Lights down.")));

        // On the second tab a posted comment is listed after a pull to refresh.
        tabTitle(room, R.string.talk_with_others).performClick();
        View chat = room.findViewById(R.id.live_comment);
        // Waits for the empty panel before commenting, but the result is not checked.
        AppRun.idleUntil(1000, () -> chat.findViewById(R.id.rl_empty_root).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.tv_comment_show).performClick();
        Dialog write = ShadowDialog.getLatestDialog();
        ((TextView) write.findViewById(R.id.et_comments)).setText("What a night");
        write.findViewById(R.id.bt_done).performClick();
        // The toast confirms submission, but the comment appears in the list only after a refresh.
        assertTrue(AppRun.idleUntil(2000, () -> room.getString(R.string.submit_success_checking).equals(LiveRun.toast())));
        ((SmartRefreshLayout) chat.findViewById(R.id.refreshlayout)).autoRefresh();
        RecyclerView comments = chat.findViewById(R.id.rc_content);
        assertTrue(AppRun.idleUntil(3000, () -> LiveHomeTest.hasText(comments, "What a night")));
        assertEquals(View.GONE, chat.findViewById(R.id.rl_empty_root).getVisibility());
    }

    @Test
    public void aReplayOpensTheSameRoomInReplayMode() throws Exception {
        ApiServer api = AppRun.api();
        Activity main = AppRun.startToMain();
        onWifi(main);
        RecyclerView list = LiveRun.liveTab(main);
        // The replay grid sits in the last item, so scrolling there binds it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.idleUntil(2000, () -> list.findViewById(R.id.gl_live_play_back) != null));
        GridView replays = list.findViewById(R.id.gl_live_play_back);
        // Equal counts mean every replay cell is laid out as a child.
        assertEquals("every replay is listed", replays.getAdapter().getCount(), replays.getChildCount());
        assertEquals("Documentary day: Northern Lights",
                ((TextView) replays.getChildAt(0).findViewById(R.id.tv_live_playback_title)).getText().toString());
        replays.performItemClick(replays.getChildAt(0), 0, 0);
        opened = LiveRun.room(main);
        Activity room = opened.get();

        LiveRoomPlayer player = room.findViewById(R.id.lr_player);
        assertTrue(AppRun.idleUntil(5000, () -> ZVideoManager.instance().isPlaying()));
        assertEquals("6011", LiveRulesTest.last(api, "video/play").get("contentid"));
        assertTrue(player.getmUrl().contains("replay-6011"));
        TextView label = room.findViewById(R.id.tv_live_status);
        assertEquals(View.VISIBLE, label.getVisibility());
        // Replay mode shows the "回看" label, and the stream came from video/play for 6011 rather
        // than from live/detail.
        assertEquals("回看", label.getText().toString());
        assertEquals("a replay can be sought", View.VISIBLE, seekBar(player).getVisibility());
        assertEquals("Documentary day: Northern Lights", ((TextView) room.findViewById(R.id.tv_live_title)).getText().toString());
    }

    static View seekBar(LiveRoomPlayer player) {
        // Takes index 1 of the bottom bar, the slot that fullScreenButton checks for a SeekBar, so
        // this returns that seek bar.
        return ((ViewGroup) fullScreenButton(player).getParent()).getChildAt(1);
    }

    static View startButton(LiveRoomPlayer player) {
        // The start button is the player's own centred image, the one child image that is not hidden.
        for (int i = 0; i < player.getChildCount(); i++) {
            View v = player.getChildAt(i);
            // Only direct children are checked, and the first visible ImageView with a click
            // listener is returned, so another such image placed earlier would be picked instead.
            if (v instanceof ImageView && v.hasOnClickListeners() && v.getVisibility() == View.VISIBLE) return v;
        }
        throw new AssertionError("no start button");
    }

    static View fullScreenButton(LiveRoomPlayer player) {
        // The full-screen button ends the bottom bar, the row with the seek bar.
        for (int i = 0; i < player.getChildCount(); i++) {
            View v = player.getChildAt(i);
            // Takes the first direct ViewGroup child with a SeekBar at index 1 as the bottom bar
            // and returns its last child.
            if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 1 && ((ViewGroup) v).getChildAt(1) instanceof SeekBar) {
                return ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1);
            }
        }
        throw new AssertionError("no full-screen button");
    }

    static View tabTitle(Activity room, int title) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case,
        // so exactly one match is required to rule out a tab whose title merely contains it.
        room.findViewById(R.id.indicator_tabs).findViewsWithText(found, room.getString(title), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }
}
