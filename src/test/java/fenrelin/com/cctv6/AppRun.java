/*
 * Shared Robolectric helpers that the tests chain together. api() starts one local ApiServer per
 * JVM and copies all stdout into a buffer. printed() and mark() then search that buffer for codes
 * the server prints. launch, next and routed build activities from started intents. tap, find and
 * clickInDialog drive views. idleUntil pumps the main looper in real time while background work
 * finishes. Most entry points call api() first, because that also resets PreferenceUtil's static
 * preferences for the new test application.
 */
package fenrelin.com.cctv6;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the API stand-in, the app started from its launcher, and waits on the main looper. */
public final class AppRun {

    /**
     * Shared by every test in the JVM, and null until the first api() call. It is never reset, so
     * the server and its received history outlive single tests.
     */
    private static ApiServer api;
    /** What was printed since the stand-in started: it prints the SMS and image codes it sends. */
    private static final StringBuffer printed = new StringBuffer();

    private AppRun() {
    }

    /** Starts the API stand-in once per test JVM and points the app at it. */
    public static ApiServer api() throws IOException {
        // PreferenceUtil keeps the preferences of the first app it saw; each test has a new app.
        org.robolectric.util.ReflectionHelpers.setStaticField(fenrelin.com.cctv6.utils.PreferenceUtil.class, "sharedPreferences", null);
        // The stdout tee is installed only with the first server. Installing it again would wrap
        // the previous tee, and every byte would be appended to the buffer twice.
        if (api == null) {
            final java.io.PrintStream out = System.out;
            System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    // Each byte becomes one char, so ASCII text such as digit codes matches as
                    // printed. A multi-byte UTF-8 character ends up as several separate chars.
                    printed.append((char) b);
                }
            }, true));
            api = ApiServer.start(0);
            System.setProperty("api.host", api.url());
        }
        return api;
    }

    /** The first group of the last printed line that matches, e.g. a code the stand-in sent. */
    public static String printed(String regex) {
        // Mark 0 searches everything printed since the tee was installed.
        return printed(regex, 0);
    }

    /** How much has been printed so far: a mark for printed(regex, mark). */
    public static int mark() {
        return printed.length();
    }

    /** As printed(regex), among what was printed after the mark. */
    public static String printed(String regex, int mark) {
        // The regex needs a capturing group, because group(1) is read. Example: after "code 1234"
        // and then "code 5678", the regex "code (\\d+)" returns "5678". With no match the result
        // is null.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(printed.substring(mark));
        String last = null;
        while (m.find()) last = m.group(1);
        return last;
    }

    /** Starts the manifest's launcher activity the way the launcher would. */
    public static Activity launch() throws IOException {
        // api() runs before the application is used, so the preferences are reset and the server
        // is up before the first activity starts.
        api();
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted on the shadow application before the activity is built, so
        // the launch never waits on a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return launch(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            // The class comes from the intent's explicit component, so an intent without a
            // component cannot be launched here. An unknown class name becomes an AssertionError.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the activity through create, start, postCreate, resume and visible.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for up to `millis` of real time, or until `done` holds. */
    public static boolean idleUntil(long millis, java.util.function.BooleanSupplier done) {
        // The deadline is wall-clock time rather than looper time. Background threads such as
        // network calls need real time to post their results back to the main looper.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each round runs every task that is due on the main looper, then checks the
            // condition. The 20 ms sleep gives background threads time to post, so a 5000 ms wait
            // makes at most about 250 rounds.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the caller can still see it, and the wait
                // reports failure.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last idle and check after the deadline counts a result that was posted during the
        // final sleep. With millis 0 the looper still idles once.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** The activity that the given one started last, created and resumed. */
    public static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so repeated calls step through
        // everything the activity started. The peek calls elsewhere only look and leave the queue
        // unchanged.
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) return null;
        return launch(started);
    }

    /** Follows a tapped url_router through the content route: the screen that the route's handler opened, created and resumed. */
    public static Activity routed(Activity from) {
        Activity handler = next(from);
        // The route handler's type is checked first, so a wrong screen fails with its name instead
        // of failing later on an empty queue.
        if (!(handler instanceof fenrelin.com.cctv6.ui.activitys.PushHandlerActivity)) throw new AssertionError("not the content route: " + handler);
        // The handler starts its target after some looper or background work, so the wait peeks
        // without consuming the intent, and next() then takes it.
        if (!idleUntil(5000, () -> shadowOf(handler).peekNextStartedActivity() != null)) throw new AssertionError("the route opened nothing");
        return next(handler);
    }

    /** Taps the view under root that shows the text, or the nearest of its parents that takes taps, as a finger on the text would. */
    public static void tap(View root, String text) {
        // The search is depth-first in child order, so when several views show the same text, the
        // first one in the tree is tapped.
        View view = find(root, text);
        if (view == null) throw new AssertionError("nothing shows " + text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** The view under root that shows the text, or null. */
    public static View find(View view, String text) {
        // contentEquals compares characters whatever the CharSequence type, including spanned
        // text. The match is exact and case-sensitive.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        // The loop condition re-checks instanceof, so a view that is not a group runs zero
        // iterations and returns null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Starts the app, agrees to the privacy dialog and waits out the splash: returns the main screen. */
    public static Activity startToMain() throws IOException {
        Activity splash = launch();
        // The privacy dialog has to be agreed before the splash starts anything; without the click
        // the wait below fails.
        clickInDialog((AppCompatActivity) splash, R.id.tv_agree);
        // Peeking leaves the started intent queued, so next(splash) can still take it.
        if (!idleUntil(6000, () -> shadowOf(splash).peekNextStartedActivity() != null)) {
            throw new AssertionError("the splash opened nothing");
        }
        return next(splash);
    }

    /** The text of the toast shown last (ToastUtils shows its own layout). */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        // The text is read from the tv_toast view in the toast's own layout. The result is null
        // when no toast has been shown.
        return t == null ? null : String.valueOf(((android.widget.TextView) t.getView().findViewById(R.id.tv_toast)).getText());
    }

    /** Clicks a view of a dialog fragment shown by the activity. */
    public static void clickInDialog(AppCompatActivity activity, int id) {
        // Dialog fragments whose dialog is null are skipped, and the first dialog that contains
        // the id gets the click. Finding no such view is an AssertionError rather than a silent
        // no-op.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View v = ((DialogFragment) f).getDialog().findViewById(id);
                if (v != null) {
                    v.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no dialog view " + id);
    }

    /** Logs in on the login screen, as a user would: returns once the user is stored. */
    public static void logIn(String mobile, String password) throws IOException {
        api();
        // The login screen is built on its own, outside any running activity stack, so it can be
        // used before or after other screens are open.
        Activity login = Robolectric.buildActivity(fenrelin.com.cctv6.ui.activitys.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.et_username)).setText(mobile);
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        // Success is detected through the stored user detail rather than a screen change. A login
        // that stores nothing within 5 s fails.
        if (!idleUntil(5000, () -> fenrelin.com.cctv6.utils.PreferenceUtil.getUserDetail() != null)) {
            throw new AssertionError("the login failed");
        }
    }

    /** Logs in through the app's login call and stores the user the way LoginView does after a login. */
    public static fenrelin.com.cctv6.model.bean.mine.UserDetail storeLogin(String mobile, String password) throws IOException {
        api();
        // toBlocking().first() waits on the calling thread for the first emitted user, so no
        // looper idling is needed. An error from the call is thrown here.
        fenrelin.com.cctv6.model.bean.mine.UserDetail user = fenrelin.com.cctv6.model.net.DataManager.login(mobile, password, "")
                .map(new fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler<fenrelin.com.cctv6.model.bean.mine.UserDetail>())
                .toBlocking().first();
        fenrelin.com.cctv6.utils.PreferenceUtil.saveUserDetail(user);
        fenrelin.com.cctv6.utils.AppSettings.saveCyanUser(user);
        return user;
    }

    /** Runs the push service that the push platform started with its token, as the system would: returns the token. */
    public static String deliverPushToken() {
        Application app = RuntimeEnvironment.getApplication();
        // The loop drains the whole started-service queue. Intents for other services are consumed
        // and dropped, and only PushIntentService runs.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (fenrelin.com.cctv6.service.PushIntentService.class.getName().equals(i.getComponent().getClassName())) {
                // startCommand(0, 1) passes flags 0 and start id 1, as the first start of a
                // service would.
                Robolectric.buildService(fenrelin.com.cctv6.service.PushIntentService.class, i).create().startCommand(0, 1);
            }
        }
        // The result is "" when no token was stored.
        return fenrelin.com.cctv6.utils.PreferenceUtil.getString("token", "");
    }
}
