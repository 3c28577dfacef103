/*
 * Checks the user box page that the feed's "Events" tile opens. The test starts the main screen,
 * finds the tile by its text and clicks the nearest ancestor that has a click listener. It then
 * checks that a user/get_user_box request with action event_list was recorded and that a
 * WeexActivity opened with its title bar and a visible container. The container's first child is a
 * TextView whose text ends with the page file path. Tapping retry hides the container until a
 * second request brings it back.
 */
package fenrelin.com.cctv6;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import fenrelin.com.cctv6.ui.activitys.WeexActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Weex user box: the feed's "Events" tile asks /user/get_user_box for the page and shows it. */
@RunWith(RobolectricTestRunner.class)
public class WeexTest {

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. It returns the
     * first match in child order, or null when no view in the tree matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theEventsTileOpensTheUserBoxPage() throws Exception {
        Activity main = AppRun.startToMain();
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(5000, () -> findText(feed, "Events") != null));
        View tile = findText(feed, "Events");
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        assertTrue(AppRun.idleUntil(5000, () -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null));
        // Copied into a new list so that requests recorded later do not change its size; that size
        // is the baseline for the retry checks below.
        List<Map<String, String>> asked = new java.util.ArrayList<>(AppRun.api().received.get("user/get_user_box"));
        // The last recorded request is the one the tile click sent.
        assertEquals("event_list", asked.get(asked.size() - 1).get("action"));

        Activity box = AppRun.next(main);
        assertTrue(box instanceof WeexActivity);
        // The condition is never true, so this simply runs the loop for the full 2000 ms to let
        // the page finish loading.
        AppRun.idleUntil(2000, () -> false);
        assertEquals("Events", ((TextView) box.findViewById(R.id.tv_center)).getText().toString());
        assertEquals("Mine", ((TextView) box.findViewById(R.id.tv_right)).getText().toString());
        FrameLayout container = box.findViewById(R.id.container);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The cast relies on the container's first child being a TextView that shows the loaded
        // page path.
        TextView page = (TextView) container.getChildAt(0);
        assertNotNull(page);
        assertTrue(page.getText().toString().endsWith("files/weex/event_list.js"));

        // retry (the page's error view) loads the box again through the presenter
        box.findViewById(R.id.tv_retry).performClick();
        // The container is hidden at once on retry, before any reply arrives.
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(AppRun.idleUntil(5000, () -> container.getVisibility() == View.VISIBLE));
        // Exactly one more request: with 2 requests before, the new one sits at index 2, which is
        // asked.size().
        assertEquals(asked.size() + 1, AppRun.api().received.get("user/get_user_box").size());
        assertEquals("event_list", AppRun.api().received.get("user/get_user_box").get(asked.size()).get("action"));
        assertTrue(((TextView) container.getChildAt(0)).getText().toString().endsWith("files/weex/event_list.js"));
    }
}
