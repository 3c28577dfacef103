/*
 * Robolectric tests that build an ActionRouter on the main screen's root view and call dispatch
 * directly. Each call passes a url router string, a type number and further string arguments; the
 * tests then check which screen the main activity started and with which extras. started() waits
 * up to 5 seconds for a started activity, takes it off the queue and checks its class. Each
 * dispatch that opens a screen is therefore followed by exactly one started() call, in order, so
 * the next check never sees an earlier screen.
 */
package fenrelin.com.cctv6.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.recommend.NewsDetail;
import fenrelin.com.cctv6.ui.activitys.FilmDetailActivity;
import fenrelin.com.cctv6.ui.activitys.LiveRoomActivity;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.activitys.MovieDetailActivity;
import fenrelin.com.cctv6.ui.activitys.NewsWebActivity;
import fenrelin.com.cctv6.ui.activitys.VideoDetailV5Activity;
import fenrelin.com.cctv6.ui.activitys.WebActivity;
import fenrelin.com.cctv6.ui.activitys.WeexActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ActionRouter, the dispatch of taps: a url_router opens its route, otherwise the type picks the screen. */
@RunWith(RobolectricTestRunner.class)
public class ActionRouterTest {

    /**
     * Set by startMain(), which every test calls first.
     */
    private Activity main;
    private ActionRouter router;

    private void startMain() throws Exception {
        main = AppRun.startToMain();
        // The router is given the first child of the window's content view. The cast requires the
        // main layout's root to be a RootView.
        router = new ActionRouter((RootView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
    }

    private Intent started(Class<?> screen) {
        assertTrue(AppRun.idleUntil(5000, () -> shadowOf(main).peekNextStartedActivity() != null));
        // getNextStartedActivity removes the intent from the queue, unlike the peek used while
        // waiting.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aUrlRouterOpensItsRouteWhateverTheType() throws Exception {
        startMain();
        router.dispatch("cctv6://client/login", 1, "1001");
        started(LoginActivity.class);
        // Type 1 alone opens NewsWebActivity, as the next test shows. The empty queue here proves
        // a url router wins over the type.
        assertNull("the type is not used", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutAUrlRouterTheTypePicksTheScreen() throws Exception {
        startMain();
        // Both an empty string (here) and null (the type 6 call below) count as no url router, so
        // the type decides.
        router.dispatch("", 1, "1001");
        assertEquals("1001", started(NewsWebActivity.class).getStringExtra("open_content_id"));
        router.dispatch("", 3, "3001");
        assertEquals("3001", started(FilmDetailActivity.class).getStringExtra("key_id"));
        router.dispatch("", 9, "9101", "9", "The Long Road Home");
        assertEquals("9101", started(MovieDetailActivity.class).getStringExtra("extra_id"));
        // Type 6 turns its second argument into the int extra "key_type": "1" gives 1, and in the
        // next call "3" gives 2.
        router.dispatch(null, 6, "6001", "1");
        Intent live = started(LiveRoomActivity.class);
        assertEquals("6001", live.getStringExtra("key_content_id"));
        assertEquals(1, live.getIntExtra("key_type", 0));
        router.dispatch("", 6, "6006", "3", "6006");
        assertEquals(2, started(LiveRoomActivity.class).getIntExtra("key_type", 0));
        // Type 13 packs its url and share url into a NewsDetail parcelable under "detail" instead
        // of separate extras.
        router.dispatch("", 13, "http://127.0.0.1/page?id=1001", "http://127.0.0.1/share", "A page", "About it", "");
        NewsDetail page = started(WebActivity.class).getParcelableExtra("detail");
        assertEquals("http://127.0.0.1/page?id=1001", page.getUrl());
        assertEquals("http://127.0.0.1/share", page.getShareurl());
    }

    @Test
    public void videoAndWeexTypesLoadTheirDetailFirst() throws Exception {
        ApiServer api = AppRun.api();
        startMain();
        router.dispatch("", 2, "2001");
        assertEquals("2001", started(VideoDetailV5Activity.class).getStringExtra("extra_id"));
        // The action in the url's query, event_list, appears as the "action" of the
        // user/get_user_box request made before WeexActivity starts.
        router.dispatch("", 100, "Events", "http://127.0.0.1/box?action=event_list&page=1");
        started(WeexActivity.class);
        java.util.List<java.util.Map<String, String>> boxes = api.received.get("user/get_user_box");
        assertEquals("event_list", boxes.get(boxes.size() - 1).get("action"));
    }

    @Test
    public void theChannelTypeSwitchesTheMainScreenToTheChannelTab() throws Exception {
        startMain();
        router.dispatch("", 7);
        // Type 7 starts no screen, so a fixed 500 ms wait lets the tab switch happen before the
        // checked radio button is read.
        AppRun.idleUntil(500, () -> false);
        assertEquals(R.id.tab_cctv6, ((RadioGroup) main.findViewById(R.id.rg_menu)).getCheckedRadioButtonId());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
