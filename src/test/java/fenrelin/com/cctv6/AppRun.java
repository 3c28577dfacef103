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

    private static ApiServer api;

    private AppRun() {
    }

    /** Starts the API stand-in once per test JVM and points the app at it. */
    public static ApiServer api() throws IOException {
        if (api == null) {
            api = ApiServer.start(0);
            System.setProperty("api.host", api.url());
        }
        return api;
    }

    /** Starts the manifest's launcher activity the way the launcher would. */
    public static Activity launch() throws IOException {
        api();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return launch(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for up to `millis` of real time, or until `done` holds. */
    public static boolean idleUntil(long millis, java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** The activity that the given one started last, created and resumed. */
    public static Activity next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) return null;
        return launch(started);
    }

    /** Starts the app, agrees to the privacy dialog and waits out the splash: returns the main screen. */
    public static Activity startToMain() throws IOException {
        Activity splash = launch();
        clickInDialog((AppCompatActivity) splash, R.id.tv_agree);
        if (!idleUntil(6000, () -> shadowOf(splash).peekNextStartedActivity() != null)) {
            throw new AssertionError("the splash opened nothing");
        }
        return next(splash);
    }

    /** Clicks a view of a dialog fragment shown by the activity. */
    public static void clickInDialog(AppCompatActivity activity, int id) {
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
}
