/*
 * Start-up tests of the privacy dialog on the splash screen. Agreeing leads to MainActivity with
 * five tabs, five pages and a feed filled from the local API, and stores the consent. Refusing
 * twice finishes the splash without storing consent or starting any other screen.
 */
package fenrelin.com.cctv6;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.utils.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreeingToPrivacyOpensTheMainScreenWithTheFeed() throws Exception {
        Activity main = AppRun.startToMain();
        assertTrue(main instanceof MainActivity);
        // The radio group's five children and the pager's five pages have to stay in step;
        // changing the tabs changes both counts.
        assertEquals(5, ((RadioGroup) main.findViewById(R.id.rg_menu)).getChildCount());
        assertEquals(5, ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter().getCount());
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        assertTrue("feed filled from the API stand-in",
                AppRun.idleUntil(5000, () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0));
        assertTrue(AppSettings.isPrivacyAgreed());
    }

    @Test
    public void refusingPrivacyTwiceClosesTheApp() throws Exception {
        Activity splash = AppRun.launch();
        AppRun.clickInDialog((AppCompatActivity) splash, R.id.tv_disagree);
        // The short idle lets the first refusal's dialog change run, so the second click finds a
        // dialog that shows tv_disagree.
        AppRun.idleUntil(200, () -> false);
        AppRun.clickInDialog((AppCompatActivity) splash, R.id.tv_disagree);
        // The wait ends early once the splash is finishing, but the asserts below still check the
        // final state.
        AppRun.idleUntil(500, splash::isFinishing);
        assertTrue(splash.isFinishing());
        assertFalse(AppSettings.isPrivacyAgreed());
        // Refusing must not start any screen, so the splash's queue stays empty.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
