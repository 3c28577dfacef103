package fenrelin.com.cctv6;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fenrelin.com.cctv6.ui.activitys.DeepLinkActivity;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.ui.activitys.NewsWebActivity;
import fenrelin.com.cctv6.ui.activitys.PushHandlerActivity;
import fenrelin.com.cctv6.ui.activitys.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deep links: a cctv6:// uri given to the splash opens its screen through the router and the app's callback. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * Each test gets a new Robolectric application. AppRun.api() also clears the cached
     * preferences, so every test starts logged out with privacy not yet agreed.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Another app opens the uri: the manifest's VIEW filter picks the splash. */
    private AppCompatActivity openLink(String link) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setPackage limits resolution to this app, and BROWSABLE matches how a browser sends a
        // link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // Asserting the resolved name proves the manifest's intent filter, not just the test,
        // chooses the splash.
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);
        // setClassName makes the intent explicit, which AppRun.launch needs to find the class to
        // build.
        return (AppCompatActivity) AppRun.launch(intent.setClassName(app, info.activityInfo.name));
    }

    @Test
    public void aColdDeepLinkOpensItsScreenOverTheMainScreenOnce() throws Exception {
        AppRun.api();
        AppCompatActivity splash = openLink("cctv6://client/login");
        AppRun.clickInDialog(splash, R.id.tv_agree);
        assertTrue(AppRun.idleUntil(6000, () -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent toHandler = shadowOf(splash).getNextStartedActivity();
        assertEquals(PushHandlerActivity.class.getName(), toHandler.getComponent().getClassName());
        // The splash's queue is already consumed once, so any second start from it means the link
        // was routed twice.
        assertNull("the router opened the link a second time", shadowOf(splash).getNextStartedActivity());
        Activity handler = AppRun.launch(toHandler);
        // the newest first: the link's screen over the main screen
        assertTrue(AppRun.next(handler) instanceof LoginActivity);
        assertEquals(MainActivity.class.getName(), shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
        // An empty queue after the two screens shows that the handler opened each of them once.
        assertNull(shadowOf(handler).getNextStartedActivity());
    }

    @Test
    public void aColdContentLinkOpensItsItemOnceOverTheMainScreen() throws Exception {
        AppRun.api();
        AppCompatActivity splash = openLink("cctv6://client/content?type=1&arg=1002");
        AppRun.clickInDialog(splash, R.id.tv_agree);
        assertTrue(AppRun.idleUntil(6000, () -> shadowOf(splash).peekNextStartedActivity() != null));
        Activity handler = AppRun.next(splash);
        Activity article = AppRun.routed(handler);
        assertTrue(article instanceof NewsWebActivity);
        // Example: type=1&arg=1002 lands on NewsWebActivity with arg copied into open_content_id
        // as "1002".
        assertEquals("1002", article.getIntent().getStringExtra("open_content_id"));
        assertEquals(MainActivity.class.getName(), shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
        // Only the item and the main screen may come from the handler; a third start fails this
        // check.
        assertNull("the route opened the item or the main screen a second time", shadowOf(handler).getNextStartedActivity());
    }

    // In the running app a link opens as the feed's items open theirs: Routers.open with the app's callback.
    @Test
    public void aMissingRouteFallsBackToTheMainScreen() throws Exception {
        Activity main = AppRun.startToMain();
        // Routers.open returns false for an unknown path, yet the app's callback still starts the
        // main screen.
        assertFalse(Routers.open(main, "cctv6://client/nowhere"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from tab index 0.
        assertEquals(0, next.getIntExtra("extra_tab_index", -1));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void commentsAskForALoginFirstWhenLoggedOut() throws Exception {
        Activity main = AppRun.startToMain();
        // The user is logged out here, so the comments route opens the login screen instead of
        // comments.
        Routers.open(main, "cctv6://client/comments?key_title=Hello");
        assertTrue(AppRun.next(main) instanceof LoginActivity);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aLoggedInUserOpeningTheLoginGoesToTheMainScreen() throws Exception {
        Activity main = AppRun.startToMain();
        // logIn builds its own login screen, and whatever the login starts may land on the queue
        // the assertions below read.
        AppRun.logIn("13800000000", "demo123");
        while (shadowOf(main).getNextStartedActivity() != null) ;
        Routers.open(main, "cctv6://client/login");
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theDeepLinkPageShowsTheUrisParts() {
        Activity page = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(app, DeepLinkActivity.class).setData(Uri.parse("cctv6://client/comments?id=7"))).setup().get();
        assertEquals("Scheme: cctv6\nhost: client\nparams: comments", ((TextView) page.findViewById(R.id.tv_data)).getText().toString());
    }
}
