/*
 * Robolectric tests of the update flow: the update dialog on the main screen, the download by
 * BackgroundUpdateService, the MD5 check, and the install prompt or installer intent. Before each
 * test, offerVersion2 resets process-wide state so each start behaves like a fresh process. It
 * then fetches the stub's version-2 package into a temp file, makes the stub's update reply offer
 * it with its real MD5, and gives the installed app that package's signing certificate; restore()
 * puts the reply back and deletes the file. The private startToMain keeps the MainActivity
 * controller so tests can leave and return to the app.
 */
package fenrelin.com.cctv6.update;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.StandardCopyOption;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.service.CheckUpdateManager;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.ui.activitys.ShowActivity;
import fenrelin.com.cctv6.ui.activitys.SplashActivity;
import fenrelin.com.cctv6.utils.Md5Utils;
import fenrelin.com.cctv6.utils.StorageUtils;
import fenrelin.com.cctv6.service.BackgroundUpdateService;
import fenrelin.com.cctv6.utils.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App update: the update check at the start, the update dialog, the download, its checks and the install prompt. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * A deep copy of the update reply taken before the edits, restored after the test.
     */
    private JsonObject saved;
    private File apk;

    @Before
    public void offerVersion2() throws Exception {
        // each start here is a new process on a phone: no update check in flight, no reply kept from before,
        // and the file provider reads the new data directories
        CheckUpdateManager.setUpdateStatus(0);
        EventBus.getDefault().removeAllStickyEvents();
        // FileProvider's private static cache is cleared by reflection. getDeclaredField throws
        // NoSuchFieldException if the field is absent, which fails every test in setup.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        JsonObject update = AppRun.api().object("start").getAsJsonObject("update");
        // deepCopy matters because the addProperty calls below change this object in place.
        saved = update.deepCopy();
        apk = File.createTempFile("served", ".apk");
        // The package bytes come from the stub itself, so the MD5 and the certificate below match
        // what the app will download.
        try (InputStream in = new URL(AppRun.api().url() + "files/app/cctv6-2.apk").openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        update.addProperty("needupdate", 1);
        update.addProperty("versioncode", "2");
        update.addProperty("versionname", "2.0");
        update.addProperty("url", "{host}files/app/cctv6-2.apk");
        // BigInteger with signum 1 reads the digest as a positive number, and %032x pads it to 32
        // hex digits. A digest starting with byte 0x0a therefore still gives "0a..." and not
        // "a...".
        update.addProperty("md5code", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk.toPath())))));
        // the installed app carries the certificate the update package is signed with
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Replaces the installed package's signatures with the package's own certificate.
        installed.signatures = new Signature[]{new Signature(signer(apk))};
    }

    @After
    public void restore() throws Exception {
        AppRun.api().object("start").add("update", saved);
        apk.delete();
    }

    private static byte[] signer(File apk) throws Exception {
        try (JarFile jar = new JarFile(apk)) {
            JarEntry e = jar.getJarEntry("AndroidManifest.xml");
            // Reading the entry to its end is required: a JarEntry's certificates are only
            // available after its data has been fully read.
            jar.getInputStream(e).readAllBytes();
            return e.getCertificates()[0].getEncoded();
        }
    }

    /** The start as in AppRun.startToMain, keeping the main screen's controller; the splash is stopped as the platform does once it finishes. */
    private static ActivityController<MainActivity> startToMain() throws Exception {
        AppRun.api();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splashRun = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Activity splash = splashRun.get();
        // Agrees to the terms in the splash dialog. startAgain() relies on this having been done
        // once.
        AppRun.clickInDialog((AppCompatActivity) splash, R.id.tv_agree);
        AppRun.idleUntil(6000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash is taken through its lifecycle before the main screen is built from the
        // intent it started.
        splashRun.pause().stop().destroy();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** A later start: the privacy terms are agreed already. */
    private static ActivityController<MainActivity> startAgain() throws Exception {
        ActivityController<SplashActivity> splashRun = Robolectric.buildActivity(SplashActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup();
        Activity splash = splashRun.get();
        assertTrue(AppRun.idleUntil(6000, () -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        splashRun.pause().stop().destroy();
        // With an image kept from an earlier reply, the splash starts ShowActivity first, and the
        // main screen intent comes from that screen.
        if (ShowActivity.class.getName().equals(next.getComponent().getClassName())) {
            // the splash image of an earlier reply shows first
            ActivityController<ShowActivity> showRun = Robolectric.buildActivity(ShowActivity.class, next).setup();
            assertTrue(AppRun.idleUntil(4000, () -> shadowOf(showRun.get()).peekNextStartedActivity() != null));
            next = shadowOf(showRun.get()).getNextStartedActivity();
            showRun.pause().stop().destroy();
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    private static DialogFragment updateDialog(Activity main) {
        // Returns null when no dialog tagged "updateDialog" appears within 5 seconds. The
        // no-dialog checks rely on this and always wait the full time.
        AppRun.idleUntil(5000, () -> ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("updateDialog") != null);
        return (DialogFragment) ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("updateDialog");
    }

    private static android.support.v7.app.AlertDialog shown(DialogFragment f) {
        return (android.support.v7.app.AlertDialog) f.getDialog();
    }

    private static Intent startedService(Class<?> cls) {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService removes each intent from the queue, so started services of other
        // classes are dropped while searching.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (new ComponentName(app, cls).equals(i.getComponent())) return i;
        }
        return null;
    }

    private static Notification notification(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    private static Intent installIntent() {
        // Drains the app's started activities, returning the first ACTION_VIEW intent and dropping
        // the others; null when none is left.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) return i;
        }
        return null;
    }

    @Test
    public void aNewerVersionIsDownloadedInTheBackgroundAndOfferedForInstallWhenTheAppReturns() throws Exception {
        ActivityController<MainActivity> controller = startToMain();
        Activity main = controller.get();
        DialogFragment dialog = updateDialog(main);
        assertNotNull("the update dialog is offered", dialog);
        // The neutral button, to put off an optional update, is shown.
        assertEquals("an optional update can be put off", View.VISIBLE, shown(dialog).getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        shown(dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive tap starts BackgroundUpdateService instead of downloading inside the
        // dialog.
        Intent download = startedService(BackgroundUpdateService.class);
        assertNotNull(download);

        // the user leaves the app while the file comes down
        controller.pause().stop();
        // The service is built and started by hand from the recorded intent, with flags 0 and
        // start id 1, while the main screen is stopped.
        Robolectric.buildService(BackgroundUpdateService.class, download).create().startCommand(0, 1);
        // Notification id 2 announces the finished download.
        assertTrue("the finished download is announced", AppRun.idleUntil(8000, () -> notification(2) != null));
        assertNull("no prompt while away", ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(BackgroundUpdateService.apkPath, AppSettings.getDownloadUpdateApkInfo().getDownloadFilePath());

        // Returning to the main screen shows the install prompt and cancels notification 2.
        controller.restart().start().resume();
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the install prompt on return", install);
        assertNull("the notification goes with it", notification(2));
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idleUntil(500, () -> false);
        Intent view = installIntent();
        assertNotNull("the installer is asked", view);
        assertEquals("application/vnd.android.package-archive", view.getType());
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndDownloadsWithProgressToTheInstaller() throws Exception {
        // forbidden = 1 makes the update forced: the dialog cannot be dismissed and has no buttons
        // to put it off.
        AppRun.api().object("start").getAsJsonObject("update").addProperty("forbidden", 1);
        Activity main = startToMain().get();
        DialogFragment dialog = updateDialog(main);
        assertFalse(dialog.isCancelable());
        assertNotEquals(View.VISIBLE, shown(dialog).getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        assertNotEquals(View.VISIBLE, shown(dialog).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        shown(dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The lambda can only capture effectively final locals, so the found intent is passed out
        // through a one-element array.
        Intent[] view = new Intent[1];
        assertTrue("a good file goes to the installer", AppRun.idleUntil(8000, () -> (view[0] = installIntent()) != null));
        assertTrue("the dialog stays", dialog.getDialog().isShowing());
        // The finished download is recorded with the offered version code "2".
        assertEquals("2", AppSettings.getDownloadUpdateApkInfo().getVersionCode());
    }

    @Test
    public void aFileThatFailsTheMd5IsRefused() throws Exception {
        JsonObject update = AppRun.api().object("start").getAsJsonObject("update");
        update.addProperty("forbidden", 1);
        // A digest that differs from the served file's, in the same 32-hex-digit form.
        update.addProperty("md5code", "0123456789abcdef0123456789abcdef");
        Activity main = startToMain().get();
        shown(updateDialog(main)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the file is refused", AppRun.idleUntil(8000, () -> "md5验证失败，请重新下载".equals(toast())));
        // A refused file leaves no recorded download and starts no installer.
        assertNull(AppSettings.getDownloadUpdateApkInfo());
        assertNull(installIntent());
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // The app's toasts use a custom view, so the text is read from its tv_toast label.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void noDialogForAVersionTheServerDoesNotOfferOrTheUserRefused() throws Exception {
        JsonObject update = AppRun.api().object("start").getAsJsonObject("update");
        update.addProperty("needupdate", 0);
        // With needupdate 0, this start shows no dialog.
        ActivityController<? extends Activity> run = startToMain();
        assertNull(updateDialog(run.get()));

        update.addProperty("needupdate", 1);
        // The edits to the update reply take effect on the next start, which requests the reply
        // again.
        run.pause().stop().destroy();
        run = startAgain();
        DialogFragment dialog = updateDialog(run.get());
        // The negative button records version "2" as one not to remind about.
        shown(dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.idleUntil(300, () -> false);
        assertEquals("2", AppSettings.getNoRemindAppVersion());
        run.pause().stop().destroy();
        run = startAgain();
        assertNull("the refused version is not offered again", updateDialog(run.get()));

        // A higher version code than the refused one is offered again.
        update.addProperty("versioncode", "3");
        run.pause().stop().destroy();
        run = startAgain();
        assertNotNull("a later one is", updateDialog(run.get()));
    }

    @Test
    public void theSplashImageOfTheUpdateReplyIsShownOnTheNextStart() throws Exception {
        startToMain();
        Application app = RuntimeEnvironment.getApplication();
        String url = AppRun.api().url() + "files/img/splash.png";
        // The kept image's file name is the app directory, plus the MD5 hex of the image url, plus
        // the url's file extension.
        File saved = new File(StorageUtils.getAppDir() + Md5Utils.md5Hex(url) + StorageUtils.getFileExtension(url));
        assertTrue("the image is kept", AppRun.idleUntil(8000, saved::isFile));

        Activity splash = AppRun.launch();
        assertTrue(AppRun.idleUntil(6000, () -> shadowOf(splash).peekNextStartedActivity() != null));
        Activity show = AppRun.next(splash);
        assertTrue(show instanceof ShowActivity);
        // On the next start, ShowActivity receives the kept file's path in the "bitmap" extra.
        assertEquals(saved.getPath(), show.getIntent().getStringExtra("bitmap"));
        assertTrue("then the main screen", AppRun.idleUntil(4000, () -> shadowOf(show).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
    }
}
