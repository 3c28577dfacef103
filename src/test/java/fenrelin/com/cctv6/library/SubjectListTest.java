/*
 * Follows a subject from the movie index through to its page. On the index, a subject's top bar
 * opens SubjectWebActivity and its "more" link opens SubjectListActivity. There, following while
 * logged out opens the login screen; logged in, a follow goes to mae/addspecial and a confirmed
 * unfollow to mae/delspecial. A row then opens its web page, and scrolling to the end asks
 * special/nmindex for page 2. Each step is checked by the follow label's text and by the last
 * recorded request for a path, and the list is laid out again before every read.
 */
package fenrelin.com.cctv6.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.activitys.SubjectListActivity;
import fenrelin.com.cctv6.ui.activitys.SubjectWebActivity;
import fenrelin.com.cctv6.utils.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Subjects: the list the movie index opens, following and unfollowing, and a subject's page. */
@RunWith(RobolectricTestRunner.class)
public class SubjectListTest {

    /**
     * Lays the list out again at 4000 pixels on each call so the label read belongs to the
     * currently bound child at index 1, which reflects the latest follow state.
     */
    static TextView followButton(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(1).findViewById(R.id.tv_attention);
    }

    /**
     * Returns the recorded queries for a path, or null when the app never called it.
     */
    static List<Map<String, String>> sent(String path) throws Exception {
        return AppRun.api().received.get(path);
    }

    /** The last call of this path (other tests in the run may have called it before). */
    static Map<String, String> last(String path) throws Exception {
        // Throws a NullPointerException when the path has no calls, since sent then returns null.
        List<Map<String, String>> calls = sent(path);
        return calls.get(calls.size() - 1);
    }

    @Test
    public void aSubjectIsFollowedThenUnfollowedAndOpens() throws Exception {
        Activity main = AppRun.startToMain();
        RecyclerView index = MovieLibraryTest.openLibrary(main);
        // The loop below climbs from the subject pager to the index's direct child, so the clicks
        // hit that row's own top bar and "more" link.
        View row = index.findViewById(R.id.vp_sugject);
        while (row.getParent() != index) row = (View) row.getParent();
        row.findViewById(R.id.rl_top).performClick();
        // peek waits without consuming the started intent; the getNext call on the following line
        // consumes it, so later checks see only later starts.
        assertTrue("the index's subject opens its page through the router", AppRun.idleUntil(5000,
                () -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(SubjectWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row.findViewById(R.id.tv_subject_more).performClick();
        Activity subjects = AppRun.next(main);
        assertTrue(subjects instanceof SubjectListActivity);
        RecyclerView list = subjects.findViewById(R.id.rc_content);
        assertTrue(AppRun.idleUntil(5000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));

        followButton(list).performClick();
        assertEquals("logged out, following opens the login screen", LoginActivity.class.getName(),
                shadowOf(subjects).getNextStartedActivity().getComponent().getClassName());

        AppRun.storeLogin("13800000000", "demo123");
        followButton(list).performClick();
        // Once logged in, the follow changes the label to "已关注"; the id sent to mae/addspecial is
        // kept so the unfollow can be matched against it.
        assertTrue(AppRun.idleUntil(5000, () -> "已关注".contentEquals(followButton(list).getText())));
        String id = last("mae/addspecial").get("special_id");

        followButton(list).performClick();
        // Unfollowing asks for confirmation first; only the positive button sends mae/delspecial,
        // whose special_ids is a JSON array holding that one id, such as ["42"] for id 42.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> "关注".contentEquals(followButton(list).getText())));
        assertEquals("[\"" + id + "\"]", last("mae/delspecial").get("special_ids"));

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(subjects).getNextStartedActivity();
        assertEquals(SubjectWebActivity.class.getName(), opened.getComponent().getClassName());
        Activity web = AppRun.launch(opened);
        String title = ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString();
        assertEquals(title, ((TextView) web.findViewById(R.id.rl_title_root).findViewById(R.id.tv_title)).getText().toString());
        // The page loads with the followed id, which shows that row 1 is the subject that was
        // followed and unfollowed.
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.wb_content)).getLastLoadedUrl().endsWith("page?id=" + last("mae/addspecial").get("special_id")));

        int firstPage = list.getAdapter().getItemCount();
        // At 300 pixels tall the list ends inside the view area, so scrolling far down reaches the
        // end and appends the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        list.scrollBy(0, 100000);
        assertTrue("the next page is appended", AppRun.idleUntil(5000, () -> list.getAdapter().getItemCount() > firstPage));
        assertEquals("2", last("special/nmindex").get("pi"));
    }
}
