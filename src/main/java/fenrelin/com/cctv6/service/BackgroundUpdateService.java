/*
 * Downloads an update APK in the background, verifies it and offers installation. start() packs
 * url, version code and MD5 into an intent; onHandleIntent reads them, does nothing if a download
 * for that url is already running, and subscribes to ApkDownloader's stream, passing each progress
 * value to the notification helper. On completion a separate thread checks the file's MD5 and its
 * signature against the installed app, then records a DownloadInfo in AppSettings. If the app is
 * in the background it sets BaseApp's pending-install flag and posts a success notification;
 * otherwise it shows the install dialog through the main-looper handler, which also carries every
 * toast.
 */
package fenrelin.com.cctv6.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.MissingBackpressureException;
import rx.schedulers.Schedulers;

import java.io.File;

import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.Md5Utils;
import fenrelin.com.cctv6.utils.StorageUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.appUpdate.ApkDownloader;
import fenrelin.com.cctv6.widget.appUpdate.ApkSignatureUtil;
import fenrelin.com.cctv6.widget.appUpdate.DownloadInfo;
import fenrelin.com.cctv6.widget.appUpdate.UpdateNotificationHelper;

public class BackgroundUpdateService extends IntentService {
    /**
     * Fixed target path under the disk cache dir, computed once at class load; every download
     * overwrites this same file, and both checks read it from here.
     */
    public static final String apkPath =
            StorageUtils.getDiskCacheDir(BaseApp.getInstance())+ File.separator+"cctv6.apk";


    /**
     * Set from the latest intent and read later by the completion thread through this instance,
     * not copied into it.
     */
    private String url;
    private String md5;
    private String versionCode;
    private Context context;
    /**
     * Main-looper handler used to post toasts and the install dialog from worker threads.
     */
    private Handler uiHandler;
    private UpdateNotificationHelper notificationManager;

    public BackgroundUpdateService() {
        super("BackgroundUpdateService");
    }

    public static void logMessage(String msg) {
        Logger.logError("BackgroundUpdateService:" + msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Bound to the main looper explicitly because onHandleIntent and the verification thread
        // both run off the main thread.
        uiHandler = new Handler(Looper.getMainLooper());
        notificationManager = UpdateNotificationHelper.create(context);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent is ignored.
        if (intent != null) {
            url = intent.getStringExtra("extra_url");
            md5 = intent.getStringExtra("extra_md5");
            versionCode = intent.getStringExtra("extra_version_code");

            // All three extras are required; if any is null or empty nothing happens and no toast
            // is shown.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5) && !TextUtils.isEmpty(versionCode)) {
                // Only a toast is shown when the same url is already downloading, so a second tap
                // cannot start a parallel download.
                if (ApkDownloader.isDownloading(url)) {
                    showToast("后台正在下载中");
                } else {
                    showToast("后台下载中，下载完成后自动安装");
                    // The download runs on the computation scheduler, while all the callbacks
                    // below are delivered on the main thread.
                    ApkDownloader.download(url, new File(apkPath))
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber() {
                                @Override
                                public void onNext(Object o) {
                                    onProgress((ApkDownloader.DownloadProgress) o);
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // A 0-of-1 progress is shown before the first real event so
                                    // the notification appears at once.
                                    notificationManager.showProgress(new ApkDownloader.DownloadProgress(0, 1));
                                }

                                public void onProgress(ApkDownloader.DownloadProgress progress) {
                                    notificationManager.showProgress(progress);
                                }

                                @Override
                                public void onCompleted() {
                                    notificationManager.dismissDownloadNotification();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String fileMd5 = Md5Utils.fileMd5(new File(apkPath));
                                            // Case-sensitive comparison with the server MD5; an
                                            // empty hash also counts as failure, and the file
                                            // stays on disk.
                                            if (TextUtils.isEmpty(fileMd5) || !fileMd5.equals(md5)) {
                                                logMessage("md5 error");
                                                showToast("md5验证失败，请重新下载");
                                                notificationManager.showErrorNotification();
                                                return;
                                            }

                                            // The downloaded APK's signature must equal the
                                            // installed app's; null from either side counts as a
                                            // mismatch.
                                            String apkSign = ApkSignatureUtil.getApkSignature(apkPath);
                                            String appSign = ApkSignatureUtil.getInstalledSignature(context);
                                            if (apkSign == null || appSign == null || !apkSign.contentEquals(appSign)) {
                                                logMessage("sign error");
                                                showToast("签名验证失败，请重新下载");
                                                notificationManager.showErrorNotification();
                                                return;
                                            }

                                            // Recorded only after both checks pass, so the stored
                                            // DownloadInfo always points at a verified file.
                                            AppSettings.setDownloadUpdateApkInfo(
                                                    new DownloadInfo(versionCode, apkPath, url));
                                            showToast("新版本安装包已下载完成");

                                            // In the background the dialog is deferred through
                                            // BaseApp's flag and a notification; in the foreground
                                            // it is posted to the main handler because this is a
                                            // plain worker thread.
                                            if (BaseApp.isRunInBackground()) {
                                                BaseApp.setNeedShowInstallDialog(true);
                                                notificationManager.showSuccessNotification();
                                            } else {
                                                uiHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        BaseApp.getInstance().showInstallDialog();
                                                    }
                                                });
                                            }
                                        }
                                    }).start();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    // A MissingBackpressureException is only printed, leaving the
                                    // notification as it is; any other error replaces the progress
                                    // notification with an error one and shows a toast.
                                    if (!(e instanceof MissingBackpressureException)) {
                                        notificationManager.dismissDownloadNotification();
                                        notificationManager.showErrorNotification();
                                        showToast("更新包下载失败");
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Posts to the main looper; does nothing while uiHandler is still null, that is before
     * onCreate.
     */
    private void showToast(final String text) {
        if (uiHandler != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast(text);
                }
            });
        }
    }

    /**
     * Note the argument order url, versionCode, md5; each is stored under the extra key
     * onHandleIntent reads.
     */
    public static void start(Context context, String url, String versionCode, String md5) {
        Intent intent = new Intent(context, BackgroundUpdateService.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_version_code", versionCode);
        intent.putExtra("extra_md5", md5);
        context.startService(intent);
    }
}
