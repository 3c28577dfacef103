/*
 * Tests the film database detail and the screens it leads to: votes on master and play words, the
 * paged master-word list, stills and saving one, related news, hot films and the trailer. Each
 * test opens a detail from the main screen and waits for "More films" to appear. It then finds
 * views by their text with MovieDetailTest's helpers and checks the request parameters the app
 * sent. The 4000dp-tall screen lets the detail list lay out rows far down the page, so text
 * searches find them without scrolling. Votes need a stored login; without one the app sends
 * nothing and starts the login screen instead.
 */
package fenrelin.com.cctv6.detail;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.m1905.videolib.VideoConstant;
import com.m1905.videolib.ZVideoManager;
import com.m1905.videolib.videoplayer.NormalPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.ui.activitys.FilmDetailActivity;
import fenrelin.com.cctv6.ui.activitys.FilmDetailPlayWordActivity;
import fenrelin.com.cctv6.ui.activitys.FilmDetailWordActivity;
import fenrelin.com.cctv6.ui.activitys.FilmPicsActivity;
import fenrelin.com.cctv6.ui.activitys.FullVideoActivity;
import fenrelin.com.cctv6.ui.activitys.HotFilmActivity;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.activitys.MasterWordMoreActivity;
import fenrelin.com.cctv6.ui.activitys.PhotoActivity;
import fenrelin.com.cctv6.ui.activitys.RelateNewsActivity;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.StorageUtils;

import static fenrelin.com.cctv6.detail.MovieDetailTest.sent;
import static fenrelin.com.cctv6.detail.MovieDetailTest.shows;
import static fenrelin.com.cctv6.detail.MovieDetailTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The film database detail, its votes, stills, master and play words. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class FilmDetailTest {

    private Activity open(String id) throws Exception {
        // Starts from the main screen so the detail has an activity to start from. AppRun.next
        // returns the activity that was started, and the "More films" text marks the detail as
        // loaded.
        Activity main = AppRun.startToMain();
        FilmDetailActivity.start(main, id);
        Activity detail = AppRun.next(main);
        assertTrue(AppRun.idleUntil(5000, () -> shows(detail, "More films")));
        return detail;
    }

    /** The clickable view holding the text under root. */
    static View tap(View root, String text) {
        // Takes the first view whose text contains the given text and climbs its parents to the
        // first one with a click listener, since a row's label often has none but its container
        // does. With no match, get(0) throws IndexOutOfBoundsException.
        View v = texts(root, text).get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        return v;
    }

    /** A finger drags the view up from near its bottom. */
    static void pullUp(View v) {
        // Builds a synthetic drag. The finger goes down 20 px above the bottom edge at the
        // horizontal centre, makes ten moves 60 px apart at 10 ms steps, and lifts 600 px above
        // the start. For a height of 1000, that is down at 980 and up at 380.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() - 20;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** The praise label beside the master word on the film's page. */
    private static TextView masterPraise(Activity detail) {
        return masterPraise(detail, "We shot every mile");
    }

    private static TextView masterPraise(Activity detail, String word) {
        // Climbs from the word's text to the first ancestor that holds a tv_prise view, so the
        // label returned belongs to that word's own row and not to another word's row.
        View item = texts(detail.findViewById(R.id.rc_content), word).get(0);
        while (item.findViewById(R.id.tv_prise) == null) item = (View) item.getParent();
        return item.findViewById(R.id.tv_prise);
    }

    @Test
    public void filmDetailShownAndAVoteCountedOncePerUser() throws Exception {
        AppRun.api();
        AppRun.storeLogin("13800000000", "demo123");
        Activity detail = open("3001");
        assertTrue(shows(detail, "The Long Road Home"));
        assertTrue(shows(detail, "Memorable lines"));
        assertTrue(shows(detail, "Related news"));
        TextView praise = masterPraise(detail);
        // The label is empty before any vote. The wait below polls until it reads "1".
        assertEquals("", praise.getText().toString());
        praise.performClick();
        assertTrue(AppRun.idleUntil(5000, () -> "1".equals(praise.getText().toString())));
        // A master-word vote goes out with type filmreview, while the play-word test expects
        // starreview.
        assertEquals("filmreview", MovieDetailTest.last("vote/set_vote").get("type"));

        // The same user on a new page of the film: the stand-in counts the vote once.
        FilmDetailActivity.start(detail, "3001");
        Activity again = AppRun.next(detail);
        assertTrue(AppRun.idleUntil(5000, () -> shows(again, "More films")));
        TextView praise2 = masterPraise(again);
        // The new page reads the count back as "1", so the earlier vote was kept and was not
        // doubled.
        assertEquals("1", praise2.getText().toString());
    }

    @Test
    public void aVoteWithoutAUserAsksForLoginAndSendsNothing() throws Exception {
        Activity detail = open("3002");
        // Counts the vote requests sent so far, so the final check catches any new one whatever
        // earlier requests exist.
        int before = sent("vote/set_vote").size();
        masterPraise(detail, "The fog did half").performClick();
        // The text is read from the app's own toast layout through MovieDetailTest.toast.
        assertEquals("请先登录", MovieDetailTest.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Idles half a second so a vote request, if one had been queued, would arrive before the
        // count is compared.
        AppRun.idleUntil(500, () -> false);
        assertEquals(before, sent("vote/set_vote").size());
    }

    @Test
    public void masterWordsMoreListsThemPageByPage() throws Exception {
        Activity detail = open("3001");
        // tap matches the first text containing "More" in the list and climbs to its clickable
        // row.
        tap(detail.findViewById(R.id.rc_content), "More");
        Activity more = AppRun.next(detail);
        assertTrue(more instanceof MasterWordMoreActivity);
        assertTrue(AppRun.idleUntil(5000, () -> shows(more, "We shot every mile") && shows(more, "Mary waits")));
        assertEquals("1", MovieDetailTest.last("film/master_list").get("pi"));
        // All of them came on page 1 (its totalpage is 1): pulling up asks for no page 2 and says so.
        pullUp(more.findViewById(R.id.refreshlayout));
        assertTrue(AppRun.idleUntil(2000, () -> shows(more, "没有更多")));
        // Only requests carrying this film's id are counted, so master-list requests for other
        // films cannot change the result.
        assertEquals(1, sent("film/master_list").stream().filter(m -> "3001".equals(m.get("id"))).count());

        // A word of the list opens its own page.
        tap(more.getWindow().getDecorView(), "Mary waits");
        Activity word = AppRun.next(more);
        assertTrue(word instanceof FilmDetailWordActivity);
        assertTrue(AppRun.idleUntil(5000, () -> shows(word, "Mary waits, but she is never idle.") && shows(word, "June Price")));
    }

    @Test
    public void aPlayWordsPageShowsItAndTakesAVote() throws Exception {
        AppRun.api();
        AppRun.storeLogin("13800000001", "member123");
        Activity detail = open("3001");
        tap(detail.findViewById(R.id.rc_content), "Every road ends at a door.");
        Activity word = AppRun.next(detail);
        assertTrue(word instanceof FilmDetailPlayWordActivity);
        assertTrue(AppRun.idleUntil(5000, () -> shows(word, "Every road ends at a door.")));
        TextView num = word.findViewById(R.id.tv_news_vote_num);
        // The same view is clicked and then polled until its text reads "1".
        word.findViewById(R.id.tv_news_vote_num).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> "1".equals(num.getText().toString())));
        assertEquals("starreview", MovieDetailTest.last("vote/set_vote").get("type"));
    }

    /** Saving hands the file to the media store, which decodes it: that needs the real graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stillsOpenedAndOneSaved() throws Exception {
        Activity detail = open("3001");
        tap(detail.findViewById(R.id.rc_content), "更多图片");
        Activity pics = AppRun.next(detail);
        assertTrue(pics instanceof FilmPicsActivity);
        RecyclerView grid = pics.findViewById(R.id.rc_content);
        // More than one child means at least two stills are bound. Child 1 is clicked, which is
        // why the viewer opens at "2/4".
        assertTrue(AppRun.idleUntil(5000, () -> grid.getChildCount() > 1));
        grid.getChildAt(1).performClick();
        // Waits for the started-activity intent instead of checking at once, because the start can
        // follow asynchronous work.
        assertTrue(AppRun.idleUntil(5000, () -> shadowOf(pics).peekNextStartedActivity() != null));
        Activity photo = AppRun.next(pics);
        assertTrue(photo instanceof PhotoActivity);
        // The id is split on "-" and only its first part is checked, so only the film-id prefix
        // matters.
        assertEquals("3001", MovieDetailTest.last("pic/detail").get("id").split("-")[0]);
        TextView index = photo.findViewById(R.id.tv_title);
        assertEquals("2/4", index.getText().toString());
        ViewPager pager = photo.findViewById(R.id.vp_content);
        // setCurrentItem is zero-based, so item 2 makes the title read "3/4".
        pager.setCurrentItem(2);
        assertEquals("3/4", index.getText().toString());
        File dir = new File(StorageUtils.getAppDir());
        // Counting the files before saving lets the last check expect exactly one new file.
        // dir.list() returns null if the directory is missing, and the length call would then
        // fail.
        int before = dir.list().length;
        // A long click on a photo view opens the dialog whose download item saves the picture.
        pager.getChildAt(0).findViewById(R.id.pv_content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download).performClick();
        assertTrue(AppRun.idleUntil(8000, () -> "保存成功".equals(MovieDetailTest.toast())));
        assertEquals(before + 1, dir.list().length);
    }

    @Test
    public void relatedNewsMoreListsThem() throws Exception {
        Activity detail = open("3001");
        // Several texts contain these characters, such as the stills link, so the exact-match
        // filter picks the bare label.
        View more = MovieDetailTest.texts(detail.findViewById(R.id.rc_content), "更多").stream()
                .filter(v -> v.getText().toString().equals("更多")).findFirst().get();
        more.performClick();
        Activity news = AppRun.next(detail);
        assertTrue(news instanceof RelateNewsActivity);
        assertTrue(AppRun.idleUntil(5000, () -> shows(news, "Director talks about shooting in the desert")
                && shows(news, "Trailer: The Long Road Home")));
        assertEquals("3001", MovieDetailTest.last("film/relatenews").get("id"));
    }

    @Test
    public void hotFilmsOpenAFilmDetail() throws Exception {
        Activity main = AppRun.startToMain();
        // Opens the hot-film list directly with the key "hotfilm".
        HotFilmActivity.start(main, "hotfilm");
        Activity hot = AppRun.next(main);
        assertTrue(AppRun.idleUntil(5000, () -> shows(hot, "Paper Kites")));
        tap(hot.getWindow().getDecorView(), "Paper Kites");
        Activity film = AppRun.next(hot);
        assertTrue(film instanceof FilmDetailActivity);
        assertTrue(AppRun.idleUntil(5000, () -> shows(film, "Two sisters build kites")));
    }

    @Test
    public void itsTrailerPlaysFullScreen() throws Exception {
        // Gives every data source a 600000 ms duration with no preparation delay, so the shadow
        // media player can prepare and play the trailer.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        Activity detail = open("3001");
        detail.findViewById(R.id.iv_video).performClick();
        Activity full = AppRun.next(detail);
        assertTrue(full instanceof FullVideoActivity);
        NormalPlayer player = full.findViewById(R.id.fullPlayer);
        assertTrue(AppRun.idleUntil(5000, () -> player.getmUrl() != null && player.getmUrl().endsWith("/files/video/2001.mp4")));
        // The player first shows a mobile-data prompt, and playback starts only once that prompt's
        // button is tapped.
        MovieDetailTest.texts(player, "mobile data").get(0).performClick();
        assertTrue(AppRun.idleUntil(5000, player::isPlayingOrPause));
        assertEquals("2001", MovieDetailTest.last("video/play").get("contentid"));
        // The video manager and the mobile-data flag are library statics, so they are reset here
        // for later tests in the same process.
        ZVideoManager.releaseAllVideos();
        VideoConstant.isAlowUseFlow = false;
    }
}
