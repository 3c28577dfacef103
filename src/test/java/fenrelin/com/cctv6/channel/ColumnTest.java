/*
 * Drives the columns page end to end under Robolectric. A posted tab-change event and a click on
 * the tab bring the main screen to its second page, and tapping the first column opens a film
 * list. Scrolling past the end of that list loads the next page, and tapping an item starts the
 * full-screen player. Request parameters are read back from AppRun.api().received, and after each
 * test the video manager's shared state is released so it cannot carry into the next test.
 */
package fenrelin.com.cctv6.channel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.m1905.videolib.ZVideoManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.event_bean.ChangeMainTab;
import fenrelin.com.cctv6.ui.activitys.FilmListActivity;
import fenrelin.com.cctv6.ui.activitys.FullVideoActivity;
import fenrelin.com.cctv6.widget.player.FullScreenVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Tab 3, the columns page: a column's film list, paged, and an item played full screen. */
@RunWith(RobolectricTestRunner.class)
public class ColumnTest {

    @Before
    public void wifi() {
        // Runs ChannelTabTest's own wifi() setup, so these tests start under the same conditions
        // as that class.
        new ChannelTabTest().wifi();
    }

    @After
    public void release() {
        ZVideoManager.releaseAllVideos();
    }

    /**
     * Measuring and laying out at a fixed 1080-pixel width and the given height makes the
     * RecyclerView bind child views, which getChildAt and findViewByPosition need. A short height
     * such as 300 keeps only a few rows bound, so a scroll reaches the end of the list.
     */
    static RecyclerView laidOut(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    @Test
    public void aColumnOpensItsFilmListWhoseItemPlaysFullScreen() throws Exception {
        Activity main = AppRun.startToMain();
        // 302 asks for the columns page before the tab has built its pages: it is kept until they are.
        EventBus.getDefault().post(new ChangeMainTab(302));
        main.findViewById(R.id.tab_cctv6).performClick();
        ViewPager pages = main.findViewById(R.id.vp_cctv);
        // Waits up to 3000 ms for the pager to have an adapter and to sit on page 1, which shows
        // the event posted earlier was applied once the pages existed.
        assertTrue(AppRun.idleUntil(3000, () -> pages.getAdapter() != null && pages.getCurrentItem() == 1));
        RecyclerView columns = main.findViewById(R.id.column_tab).findViewById(R.id.rc_content);
        assertTrue("columns shown", AppRun.idleUntil(5000, () -> columns.getAdapter() != null && columns.getAdapter().getItemCount() >= 3));
        // The columns list is laid out 1920 pixels tall first, so its first child exists to be
        // clicked.
        laidOut(columns, 1920).getChildAt(0).performClick();
        Activity films = AppRun.next(main);
        assertTrue(films instanceof FilmListActivity);

        RecyclerView list = films.findViewById(R.id.rc_content);
        assertTrue(AppRun.idleUntil(5000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 5));
        assertEquals("c1", last("cctv6/cctv6catlist").get("catid"));
        // The condition never holds, so this just idles for a second and lets pending work finish
        // before the scroll.
        AppRun.idleUntil(1000, () -> false);
        // A 300-pixel viewport scrolled far past its end brings the last row into view, which
        // triggers the page-2 request checked below through pi.
        laidOut(list, 300).scrollBy(0, 100000);
        assertTrue("next page appended", AppRun.idleUntil(5000, () -> list.getAdapter().getItemCount() >= 6));
        assertEquals("2", last("cctv6/cctv6catlist").get("pi"));

        list.scrollToPosition(0);
        // Back at the top and laid out tall, position 1 is bound, so its title can be read before
        // the click.
        laidOut(list, 1920);
        View first = list.getLayoutManager().findViewByPosition(1);
        String title = ((TextView) first.findViewById(R.id.tv_title)).getText().toString();
        first.performClick();
        // The click's intent is captured rather than followed, and AppRun.launch then starts that
        // activity so it can be inspected.
        Intent play = org.robolectric.Shadows.shadowOf(films).getNextStartedActivity();
        assertEquals(FullVideoActivity.class.getName(), play.getComponent().getClassName());
        Activity video = AppRun.launch(play);
        FullScreenVideoPlayer player = video.findViewById(R.id.fullPlayer);
        // The player counts as ready once the video manager's listener is this same player
        // instance.
        assertTrue(AppRun.idleUntil(5000, () -> ZVideoManager.instance().listener() == player));
        assertEquals("2009", last("video/play").get("contentid"));
        assertEquals("Film Talk: sea stories", title);
        assertTrue(player.getmUrl(), player.getmUrl().contains("/files/video/"));
    }

    /**
     * Returns the newest parameter map sent on the path. Throws if the path was never requested
     * (null list) or its list is empty.
     */
    static Map<String, String> last(String path) throws Exception {
        List<Map<String, String>> sent = AppRun.api().received.get(path);
        return sent.get(sent.size() - 1);
    }
}
