/*
 * Runs the update steps for `UpdateDialog` and reports each outcome to the attached view.
 * `downloadApk` subscribes to `ApkDownloader` on a computation thread and delivers start,
 * progress, completion and failure on the main thread. `verifyMd5` and `verifySignature` run
 * synchronously on the caller's thread and report through the view. The other methods delegate to
 * the background service, the installer and `AppSettings`. Every callback checks `mView`, so
 * results that arrive after `detachView` are dropped.
 */
package fenrelin.com.cctv6.widget.appUpdate;

import android.content.Context;

import java.io.File;

import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.service.BackgroundUpdateService;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.Md5Utils;
import fenrelin.com.cctv6.utils.StorageUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.MissingBackpressureException;
import rx.schedulers.Schedulers;

/**
 * 专门处理更新弹窗中的逻辑
 */
public class UpdatePresenter extends RxPresenter<UpdateDialogContract.View2> {
    private static final String TAG = "AppUpdatePresenter";

    /**
     * Static and reassigned by every constructor, so all instances download to the same fixed file
     * in the disk cache directory.
     */
    public static String apkPath;

    public UpdatePresenter() {
        apkPath = StorageUtils.getDiskCacheDir(BaseApp.getInstance()) + File.separator + "cctv6.apk";
    }

    // 在Presenter中完成下载
    public void downloadApk(final String url) {
        Observable<ApkDownloader.DownloadProgress> observable = ApkDownloader.download(url, new File(apkPath));
        // The download runs on a computation thread, and every callback below is moved to the main
        // thread, where the view touches widgets.
        addSubscribe(observable.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApkDownloader.DownloadProgress>() {
                    @Override
                    public void onNext(ApkDownloader.DownloadProgress progress) {
                        handleProgress(progress);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mView != null) {
                            mView.onDownloadStart();
                        }
                    }

                    // Reports the fixed `apkPath`; the view passes it on to `verifyMd5`.
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onDownloadSuccess(apkPath);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A MissingBackpressureException is only printed and not reported to the
                        // view as a failure.
                        if (!(e instanceof MissingBackpressureException) && mView != null) {
                            mView.onDownloadFail();
                        }
                    }

                    private void handleProgress(ApkDownloader.DownloadProgress progress) {
                        if (mView != null) {
                            mView.onDownloadProgress(progress);
                        }
                    }
                }));
    }

    public void startBackgroundDownload(Context context, String url, String versionCode, String md5code) {
        BackgroundUpdateService.start(context, url, versionCode, md5code);
    }

    public void installApk(Context context, String path) {
        ApkInstaller.install(context, path);
    }


    // 设置不再提醒此更新
    public void ignoreVersion(String versionCode) {
        AppSettings.setNoRemindAppVersion(versionCode);
    }

    /**
     * The download passes only when both signatures are non-null and equal as text; a missing
     * value on either side counts as failure. No callback fires when no view is attached.
     */
    public void verifySignature(Context context, String path) {
        String downloadSignature = ApkSignatureUtil.getApkSignature(path);
        String installedSignature = ApkSignatureUtil.getInstalledSignature(context);
        if (mView != null) {
            if (downloadSignature != null && installedSignature != null && downloadSignature.contentEquals(installedSignature)) {
                mView.onApkReady(path);
            } else {
                mView.onSignatureFailed();
            }
        }
    }

    /**
     * The comparison uses `equals`, so the case must match exactly. An empty or null file hash, or
     * a null expected hash, leads to `onMd5Failed`.
     */
    public void verifyMd5(String md5code, String path) {
        String fileMd5 = Md5Utils.fileMd5(new File(path));
        Logger.logError(TAG + ":" + "localMd5:" + fileMd5 + " md5:" + md5code);
        if (mView != null) {
            if (!StringUtils.isEmpty(fileMd5) && fileMd5.equals(md5code)) {
                mView.onMd5Verified(path);
            } else {
                mView.onMd5Failed();
            }
        }
    }
}
