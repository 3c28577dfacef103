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
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;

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
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.ui.activitys.SplashActivity;
import fenrelin.com.cctv6.service.BackgroundUpdateService;
import fenrelin.com.cctv6.utils.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App update: the update check at the start, the update dialog, the download, its checks and the install prompt. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private JsonObject saved;
    private File apk;

    @Before
    public void offerVersion2() throws Exception {
        JsonObject update = AppRun.api().object("start").getAsJsonObject("update");
        saved = update.deepCopy();
        apk = File.createTempFile("served", ".apk");
        try (InputStream in = new URL(AppRun.api().url() + "files/app/cctv6-2.apk").openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        update.addProperty("needupdate", 1);
        update.addProperty("versioncode", "2");
        update.addProperty("versionname", "2.0");
        update.addProperty("url", "{host}files/app/cctv6-2.apk");
        update.addProperty("md5code", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk.toPath())))));
        // the installed app carries the certificate the update package is signed with
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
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
        AppRun.clickInDialog((AppCompatActivity) splash, R.id.tv_agree);
        AppRun.idleUntil(6000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        splashRun.pause().stop().destroy();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    private static DialogFragment updateDialog(Activity main) {
        AppRun.idleUntil(5000, () -> ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("updateDialog") != null);
        return (DialogFragment) ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("updateDialog");
    }

    private static android.support.v7.app.AlertDialog shown(DialogFragment f) {
        return (android.support.v7.app.AlertDialog) f.getDialog();
    }

    private static Intent startedService(Class<?> cls) {
        Application app = RuntimeEnvironment.getApplication();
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
        assertNotNull("an optional update can be put off", shown(dialog).getButton(DialogInterface.BUTTON_NEUTRAL));
        shown(dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent download = startedService(BackgroundUpdateService.class);
        assertNotNull(download);

        // the user leaves the app while the file comes down
        controller.pause().stop();
        Robolectric.buildService(BackgroundUpdateService.class, download).create().startCommand(0, 1);
        assertTrue("the finished download is announced", AppRun.idleUntil(8000, () -> notification(2) != null));
        assertNull("no prompt while away", ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(BackgroundUpdateService.apkPath, AppSettings.getDownloadUpdateApkInfo().getDownloadFilePath());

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
}
