/*
 * Tests the movie detail opened the way the movie library opens it. It covers the shown text,
 * playback with the detail's token, related films, the error and retry path, choosing episodes and
 * paging through them, sharing, comments and playback-trace uploads. Each test gives the shadow
 * media player a fixed duration, opens the detail from the main screen and waits on visible text.
 * Requests are then checked through the per-path parameter maps in AppRun.api().received. The
 * text-search, request-reading, toast and reflection helpers here are also used by FilmDetailTest,
 * and after each test the player library's statics are reset.
 */
package fenrelin.com.cctv6.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.m1905.videolib.VideoConstant;
import com.m1905.videolib.ZVideoManager;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.media_trace.MediaUploadService;
import fenrelin.com.cctv6.ui.activitys.MovieDetailActivity;
import fenrelin.com.cctv6.widget.player.MoviePlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The movie detail from the app's start, its playing, episodes, share and playback trace. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MovieDetailTest {

    @Before
    public void media() throws Exception {
        // MediaInfo takes the duration and then the preparation delay: 600000 ms long and prepared
        // at once, for any data source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /** One process per test on a phone: the player library's statics start fresh. */
    @After
    public void release() {
        ZVideoManager.releaseAllVideos();
        VideoConstant.isAlowUseFlow = false;
    }

    /** The views under root whose text contains the given text. */
    static List<TextView> texts(View root, String text) {
        // Walks the tree depth first, adding a TextView before its descendants in child-index
        // order, which callers that take get(0) rely on. Matching is by substring, so "More" also
        // matches "More films".
        List<TextView> out = new ArrayList<>();
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), text));
        }
        return out;
    }

    static boolean shows(Activity a, String text) {
        // True when any view in the activity's window has text containing the given text.
        return !texts(a.getWindow().getDecorView(), text).isEmpty();
    }

    /** What the app sent to the stand-in on a path. */
    static List<Map<String, String>> sent(String path) {
        try {
            // Locks the received map while copying, so the caller gets a snapshot that other
            // threads cannot change underneath it. A path never requested yields an empty list,
            // not null.
            synchronized (AppRun.api().received) {
                List<Map<String, String>> l = AppRun.api().received.get(path);
                return l == null ? new ArrayList<>() : new ArrayList<>(l);
            }
        } catch (java.io.IOException e) {
            // Rethrows an IOException from AppRun.api() as an AssertionError, so callers need no
            // throws clause.
            throw new AssertionError(e);
        }
    }

    /** What the app sent last on a path. */
    static Map<String, String> last(String path) {
        List<Map<String, String>> l = sent(path);
        // Throws IndexOutOfBoundsException when nothing was sent on the path.
        return l.get(l.size() - 1);
    }

    /** Opens a library film the way the movie library does and waits for its detail. */
    private Activity open(String id, String title) throws Exception {
        Activity main = AppRun.startToMain();
        // Passes "9" as the model id, which the relateindex request is later checked to carry as
        // modelid.
        MovieDetailActivity.start(main, id, "9", title);
        Activity detail = AppRun.next(main);
        // "You may also like" appearing marks the detail as loaded.
        assertTrue(AppRun.idleUntil(5000, () -> shows(detail, "You may also like")));
        return detail;
    }

    /** Taps "go on" over mobile data and waits until the player plays. */
    private MoviePlayer play(Activity detail, String file) {
        MoviePlayer player = detail.findViewById(R.id.player);
        // Waits until the player's URL ends with the expected file, then taps the first view
        // mentioning mobile data. isPlayingOrPause then confirms that playback began.
        assertTrue(AppRun.idleUntil(5000, () -> player.getmUrl() != null && player.getmUrl().endsWith(file)));
        texts(player, "mobile data").get(0).performClick();
        assertTrue(AppRun.idleUntil(5000, player::isPlayingOrPause));
        return player;
    }

    @Test
    public void detailShownAndPlayedWithItsSecToken() throws Exception {
        Activity detail = open("9101", "The Lighthouse Keepers");
        assertTrue(shows(detail, "The Lighthouse Keepers: episode 1"));
        assertTrue(shows(detail, "A film by"));
        assertTrue(shows(detail, "Salt and Wind"));
        play(detail, "/files/video/9101.mp4");
        // Detail and relates were asked for together; the play request carried the detail's token.
        assertEquals("9", last("cctv6film/relateindex").get("modelid"));
        Map<String, String> playRequest = last("cctv6film/filmplayurl");
        assertEquals("9101", playRequest.get("contentid"));
        // Reads the private videoPlayDetail field by reflection to get the token the detail
        // received, then compares it with the one sent in the play request.
        String token = ((fenrelin.com.cctv6.model.bean.VideoPlayDetail) field(detail, "videoPlayDetail")).getSec_token();
        assertEquals(token, playRequest.get("sec_token"));

        // A related film opens its own detail.
        View related = texts(detail.getWindow().getDecorView(), "Salt and Wind").get(0);
        while (!related.hasOnClickListeners()) related = (View) related.getParent();
        related.performClick();
        Activity other = AppRun.next(detail);
        assertTrue(other instanceof MovieDetailActivity);
        // The related film's id reaches the new activity as the extra_id extra.
        assertEquals("9006", other.getIntent().getStringExtra("extra_id"));
        assertTrue(AppRun.idleUntil(5000, () -> shows(other, "Salt and Wind") && shows(other, "You may also like")));
    }

    @Test
    public void aFilmThatIsGoneShowsTheErrorAndAsksNoPlayUrl() throws Exception {
        Activity main = AppRun.startToMain();
        MovieDetailActivity.start(main, "9999", "9", "Gone");
        Activity detail = AppRun.next(main);
        TextView message = detail.findViewById(R.id.tv_error_message);
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(AppRun.idleUntil(5000, () -> message.isShown()));
        assertEquals("The content does not exist or has been removed", message.getText().toString());
        // No play-URL request names this id, so the error stopped the flow before a play URL was
        // asked for.
        assertTrue(sent("cctv6film/filmplayurl").stream().noneMatch(m -> "9999".equals(m.get("contentid"))));
        // Retry asks for the detail again.
        int asked = sent("cctv6film/detail").size();
        detail.findViewById(R.id.tv_retry).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> sent("cctv6film/detail").size() > asked));
    }

    @Test
    public void anotherEpisodeChosenPlaysThatOne() throws Exception {
        Activity detail = open("9101", "The Lighthouse Keepers");
        play(detail, "/files/video/9101.mp4");
        RecyclerView episodes = detail.findViewById(R.id.rc_content);
        // Waits for at least three episode rows, so child 2 (the third episode) exists.
        assertTrue(AppRun.idleUntil(2000, () -> episodes.getChildCount() > 2));
        episodes.getChildAt(2).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> shows(detail, "The Lighthouse Keepers: episode 3")));
        MoviePlayer player = detail.findViewById(R.id.player);
        assertTrue(AppRun.idleUntil(5000, () -> player.getmUrl().endsWith("/files/video/9103.mp4") && player.isPlayingOrPause()));
        assertEquals("9103", last("cctv6film/filmplayurl").get("contentid"));
    }

    @Test
    public void theSeriesRowPagesOnToLaterEpisodes() throws Exception {
        Activity detail = open("9101", "The Lighthouse Keepers");
        RecyclerView episodes = detail.findViewById(R.id.rc_content);
        // The first series page holds 5 episodes. After paging it holds 8, so page 2 adds 3.
        assertEquals(5, episodes.getAdapter().getItemCount());
        episodes.scrollToPosition(4);
        // Idles after the scroll so the row rests at its end before the drag starts.
        AppRun.idleUntil(300, () -> false);
        // The finger drags the row to the left past its end.
        View row = detail.findViewById(R.id.refresh_layout);
        // Builds a leftward drag starting 10 px inside the right edge at mid height. It makes ten
        // moves 40 px apart and lifts 400 px left of the start. For a width of 1080, that is down
        // at 1070 and up at 670.
        long t = android.os.SystemClock.uptimeMillis();
        float x = row.getWidth() - 10;
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x - 400, y, 0));
        assertTrue(AppRun.idleUntil(5000, () -> episodes.getAdapter().getItemCount() == 8));
        // The load-more request asked for page index "2".
        assertEquals("2", last("cctv6film/series_filmlist").get("pi"));
    }

    @Test
    public void shareLinkCopied() throws Exception {
        Activity detail = open("9005", "The Quiet Shore");
        detail.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.ll_copy).performClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy item puts a link ending in the film's page query into the clipboard, and it
        // also closes the dialog.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/page?id=9005"));
        assertTrue(!share.isShowing());

        // Full screen, the player's own share window copies the link too; back leaves full screen first.
        clip.setPrimaryClip(android.content.ClipData.newPlainText("", ""));
        MoviePlayer player = detail.findViewById(R.id.player);
        player.getFullscreenButton().performClick();
        assertTrue(player.isIfCurrentIsFullscreen());
        detail.findViewById(R.id.iv_share).performClick();
        // In full screen the share button shows a PopupWindow rather than a Dialog, and the popup
        // is found through the application's shadow.
        android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window instanceof fenrelin.com.cctv6.widget.MovieShareWindow && window.isShowing());
        texts(window.getContentView(), "复制链接").get(0).performClick();
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/page?id=9005"));
        detail.onBackPressed();
        // Back while in full screen only leaves full screen; the activity is not finishing.
        assertTrue(!player.isIfCurrentIsFullscreen() && !detail.isFinishing());
    }

    @Test
    public void playbackTraceReportsReachTheCollector() throws Exception {
        Activity detail = open("9006", "Salt and Wind");
        play(detail, "/files/video/9006.mp4");
        // The system runs the upload service for every trace the player handed to it.
        Intent started;
        // Robolectric records started services without running them. Each queued
        // MediaUploadService intent is run by hand through an IntentService controller, and other
        // queued services are drained and skipped.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (MediaUploadService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildIntentService(MediaUploadService.class, started).create().get().onStart(started, 1);
            }
        }
        // Preparing, prepared and playing: each once (the uploads run side by side, in any order).
        assertTrue(states().toString(), AppRun.idleUntil(5000, () -> states().size() == 3
                && states().containsAll(java.util.Arrays.asList("2000", "6000", "7000"))));
        Map<String, String> first = null;
        // The loop overwrites first on every match, so if a state repeated, the last matching
        // trace would be the one kept.
        for (Map<String, String> m : sent("app/collect.html")) if ("9006".equals(m.get("cid")) && "6000".equals(m.get("videoState"))) first = m;
        assertNotNull(first);
        // Checks the fields of that trace: ref must be "10,1", id must be 15 characters, sys must
        // carry the Android_ prefix, and url must be the played file.
        assertEquals("10,1", first.get("ref"));
        assertEquals(15, first.get("id").length());
        assertTrue(first.get("sys").startsWith("Android_"));
        assertTrue(first.get("url").endsWith("/files/video/9006.mp4"));
    }

    @Test
    public void aCommentPostedListsUnderAllComments() throws Exception {
        AppRun.api();
        AppRun.storeLogin("13800000000", "demo123");
        Activity detail = open("9007", "Three Hats");
        detail.findViewById(R.id.tv_comment).performClick();
        Dialog write = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) write.findViewById(R.id.et_comments)).setText("Funny from start to end");
        write.findViewById(R.id.bt_done).performClick();
        // The wait polls the latest toast until it shows the expected confirmation text.
        assertTrue(AppRun.idleUntil(5000, () -> "评论成功，正在审核".equals(toast())));
        detail.findViewById(R.id.tv_comment_num).performClick();
        Activity all = AppRun.next(detail);
        assertTrue(all instanceof fenrelin.com.cctv6.ui.activitys.AllCommentActivity);
        assertTrue(AppRun.idleUntil(5000, () -> shows(all, "Funny from start to end")));
    }

    /**
     * Collects the videoState of every trace sent for film 9006, in send order. Duplicates are
     * kept, so a size of 3 shows each state arrived once.
     */
    private static List<String> states() {
        List<String> out = new ArrayList<>();
        for (Map<String, String> m : sent("app/collect.html")) if ("9006".equals(m.get("cid"))) out.add(m.get("videoState"));
        return out;
    }

    /** The text of the toast shown last (ToastUtils shows its own layout). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        // The app's toast uses its own layout, so the text is read from that layout's tv_toast
        // child. Returns null when no toast has been shown.
        return t == null ? null : String.valueOf(((TextView) t.getView().findViewById(R.id.tv_toast)).getText());
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's runtime class, not its superclasses.
        // setAccessible lets a private field be read.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
