/*
 * Follows a server skin from fetch to use. The first start makes the app start SkinService for a
 * skin that differs from the stored one, and the test runs that service by hand. Once its MD5 is
 * stored and the zip exists, a second launch walks from the splash screen to MainActivity. The
 * test then checks the tab bar's text, colours and icons, and the toolbar colour, against the
 * skin.
 */
package fenrelin.com.cctv6.skin;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.service.SkinService;
import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.ui.presenter.MainPresenter;
import fenrelin.com.cctv6.utils.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server skin: asked at the start, downloaded and checked by SkinService, taken by the tab bar and top bars on the next start. */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    @Test
    public void aNewSkinIsDownloadedCheckedAndTakenByTheTabBarAndTopBarOnTheNextStart() throws Exception {
        AppRun.startToMain();
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda below assign the intent it finds.
        Intent[] skin = new Intent[1];
        assertTrue("a skin differing from the stored one is fetched", AppRun.idleUntil(5000, () -> {
            // Every started service intent is drained each time. The last one aimed at SkinService
            // is kept.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (new ComponentName(app, SkinService.class).equals(i.getComponent())) skin[0] = i;
            }
            return skin[0] != null;
        }));
        // Robolectric does not run started services itself, so the service is created and given
        // the captured intent with flags 0 and start id 1.
        Robolectric.buildService(SkinService.class, skin[0]).create().startCommand(0, 1);
        // This waits up to 8000 ms. A non-empty skin_md5_key shows that the download passed its
        // MD5 check.
        assertTrue("kept once its MD5 matches", AppRun.idleUntil(8000, () -> !PreferenceUtil.getString("skin_md5_key", "").isEmpty()));
        assertTrue(new File(MainPresenter.configZipPath).isFile());

        // the next start
        Activity splash = AppRun.launch();
        Activity next = null;
        // Each activity from the splash screen on gets up to 6000 ms to start the next one, until
        // MainActivity is reached or the chain stops.
        for (Activity a = splash; a != null && !(a instanceof MainActivity); a = next) {
            Activity from = a;
            assertTrue(AppRun.idleUntil(6000, () -> shadowOf(from).peekNextStartedActivity() != null));
            next = AppRun.next(from);
        }
        Activity main = next;
        assertNotNull(main);
        RadioButton home = main.findViewById(R.id.tab_recommend);
        // The condition is never true, so this always waits 3000 ms for the skin to be applied
        // before checking.
        AppRun.idleUntil(3000, () -> false);
        assertTrue("the tab bar takes the skin", AppRun.idleUntil(5000, () -> "Home".equals(home.getText().toString())));
        // The checked state takes the skin's highlight colour, and the default state takes its
        // grey.
        assertEquals(Color.parseColor("#B3261E"), home.getTextColors().getColorForState(new int[]{android.R.attr.state_checked}, 0));
        assertEquals(Color.parseColor("#8C8C8C"), home.getTextColors().getDefaultColor());
        // Index 1 of the compound drawables is the icon above the text.
        assertNotNull("and its icons", home.getCompoundDrawables()[1]);
        assertTrue("the top bar takes its colour", AppRun.idleUntil(3000, () -> main.findViewById(R.id.toolbar).getBackground() instanceof ColorDrawable
                && ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor() == Color.parseColor("#B3261E")));
    }
}
