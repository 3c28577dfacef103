/*
 * Dialog fragment that offers an app update and drives its download, verification and install.
 * `newInstance` packs a `CheckUpdate` into the arguments, and `onCreateDialog` reads them back and
 * builds an alert whose positive button calls `startDownload`. A forced update downloads in the
 * foreground through `UpdatePresenter`. Its callbacks update a second, non-cancelable progress
 * dialog and the notifications from `UpdateNotificationHelper`, then chain an MD5 check, a
 * signature check, caching in `AppSettings` and the install. An optional update hands the download
 * to a background service and closes. The presenter and the notification helper are created in
 * `onAttach`, before any button can be pressed.
 */
package fenrelin.com.cctv6.widget.appUpdate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.BaseDialogFragment;
import fenrelin.com.cctv6.model.bean.CheckUpdate;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.FileSizeFormatter;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;

/**
 * 版本更新弹窗
 */
public class UpdateDialog extends BaseDialogFragment implements UpdateDialogContract.View2 {
    private static final String TAG = "UpdateDialog";
    private static final String EXTRA_DOWNLOAD_URL = "extra_download_url";
    private static final String EXTRA_MESSAGE = "extra_message";
    private static final String EXTRA_VERSION_CODE = "extra_version_code";
    private static final String EXTRA_VERSION_NAME = "extra_version_name";
    private static final String EXTRA_MD5_CODE = "extra_md5_code";

    /**
     * Set from `CheckUpdate.getForbidden()`; only the value 1 makes the update forced.
     */
    private static final String EXTRA_FORCE_UPDATE = "extra_force_update";

    private String downloadUrl;
    private String message;
    private String versionCode;
    private String versionName;
    private boolean forceUpdate = false;
    private String md5code;

    /**
     * `dialogDownload`, `progressBar` and `tvProgress` are created together by
     * `createDownloadDialog`. `progressBar` and `tvProgress` stay null until the download dialog
     * is first shown.
     */
    private Dialog dialogDownload;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private UpdatePresenter presenter;
    private UpdateNotificationHelper notificationManager;
    /**
     * Kept from `onAttach` for presenter calls that need a `Context`.
     */
    private Context mContext;


    private static void log(String msg) {
        Logger.logError(TAG + ":" + msg);
    }

    /**
     * An empty description on the passed object is overwritten with the default string resource
     * before it is copied into the arguments.
     */
    public static UpdateDialog newInstance(CheckUpdate checkUpdate) {
        log("checkUpdate:\n" + new Gson().toJson(checkUpdate));
        if (StringUtils.isEmpty(checkUpdate.getDes())) {
            checkUpdate.setDes(ResourceUtil.getString(R.string.update_default));
        }
        UpdateDialog dialog = new UpdateDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_DOWNLOAD_URL, checkUpdate.getUrl());
        args.putString(EXTRA_MESSAGE, checkUpdate.getDes());
        args.putString(EXTRA_VERSION_CODE, checkUpdate.getVersioncode());
        args.putString(EXTRA_VERSION_NAME, checkUpdate.getVersionname());
        args.putString(EXTRA_MD5_CODE, checkUpdate.getMd5code());

        // 强制更新
        args.putBoolean(EXTRA_FORCE_UPDATE, checkUpdate.getForbidden() == 1);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are loaded here so that `message` and `forceUpdate` are set before the builder
        // reads them.
        loadArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle("软件有新版本了，请更新升级")
                .setMessage(message)
                .setPositiveButton("现在升级", null);
        // Only an optional update gets the "later" and "ignore" buttons. A forced update shows
        // only the upgrade button, and `setCancelable(false)` also blocks back and outside taps.
        if (!forceUpdate) {
            builder.setNeutralButton("我需要多用一阵再看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dismiss();
                }
            })
                    .setNegativeButton("狠心拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // 以后忽略此版本的提示
                            presenter.ignoreVersion(versionCode);
                            dismiss();
                        }
                    });
        }
        // 设置弹窗按钮点击事件 在OnShow中
        AlertDialog updateDialog = builder.create();
        // `getButton` returns the button only once the dialog has been shown, which is why the
        // listener is attached in `onShow`.
        updateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog ad = (AlertDialog) dialog;

                Button positionBtn = ad.getButton(AlertDialog.BUTTON_POSITIVE);
                positionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDownload();
                    }
                });
            }
        });
        return updateDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        log("onAttach");
        // A new presenter is created on every attach, and its constructor also resets the static
        // `UpdatePresenter.apkPath`.
        presenter = new UpdatePresenter();
        presenter.attachView(this);
        notificationManager = UpdateNotificationHelper.create(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log("onDetach");
        // After `detachView`, presenter callbacks find no view and are dropped.
        presenter.detachView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false); // 点击外部无法取消

        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);//dialog填充整个屏幕

    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            downloadUrl = args.getString(EXTRA_DOWNLOAD_URL);
            message = args.getString(EXTRA_MESSAGE);
            versionCode = args.getString(EXTRA_VERSION_CODE);
            md5code = args.getString(EXTRA_MD5_CODE);
            forceUpdate = args.getBoolean(EXTRA_FORCE_UPDATE);
            versionName = args.getString(EXTRA_VERSION_NAME);
        }
    }

    // presenter回调
    @Override
    public void onDownloadStart() {
        log("onDownloadStart");
        notificationManager.dismissErrorNotification();
    }

    /**
     * `progressBar` exists here because `startDownload` showed the download dialog before starting
     * the request. `verifyMd5` runs synchronously and calls back `onMd5Verified` or `onMd5Failed`
     * before the notification updates below.
     */
    @Override
    public void onDownloadSuccess(String path) {
        log("onDownloadSuccess");
        dismissDownloadDialog();
        progressBar.setMax(100);
        progressBar.setProgress(100);
        presenter.verifyMd5(md5code, path);

        notificationManager.dismissErrorNotification();
        notificationManager.dismissDownloadNotification();
        notificationManager.showSuccessNotification();
    }

    @Override
    public void onDownloadProgress(ApkDownloader.DownloadProgress progress) {
        long hasRead = progress.getBytesRead();
        long contentLength = progress.getContentLength();
        // Shows the download dialog again if it was dismissed.
        showDownloadDialog();
        log("onDownloadProgress:" + hasRead + " " + contentLength);
        // Float division, then truncation to int. Example: 5,242,880 of 10,485,760 bytes gives 0.5
        // × 100 = 50.
        int pro = (int) (hasRead / (float) contentLength * 100);
        log("onDownloadProgress:" + pro);
        progressBar.setMax(100);
        progressBar.setProgress(pro);
        CharSequence progressValue = FileSizeFormatter.formatSize(hasRead)
                + "/"
                + FileSizeFormatter.formatSize(contentLength);
        tvProgress.setText(progressValue);

        notificationManager.showProgress(progress);
    }

    /**
     * No retry is started. The error notification it shows also clears the cached `DownloadInfo`.
     */
    @Override
    public void onDownloadFail() {
        log("onDownloadFail");
        ToastUtils.showShortToast("下载失败");
        dismissDownloadDialog();

        notificationManager.dismissDownloadNotification();
        notificationManager.showErrorNotification();
    }

    /**
     * Creates the dialog on first use, and shows it only when it is not already showing, so
     * repeated progress events do not stack windows.
     */
    private void showDownloadDialog() {
        log("showDownloadLayout");
        // 检查是否显示
        if (dialogDownload == null || !dialogDownload.isShowing()) {
            if (dialogDownload == null) {
                createDownloadDialog();
            }
            dialogDownload.show();
        }
    }

    private void dismissDownloadDialog() {
        log("showUpdateLayout");
        if (dialogDownload != null && dialogDownload.isShowing()) {
            dialogDownload.dismiss();
        }
    }

    private void createDownloadDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_app_update_download, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        tvProgress = (TextView) view.findViewById(R.id.tv_progress);
        dialogDownload = new android.app.AlertDialog.Builder(getContext())
                .setView(view)
                .create();
        dialogDownload.setCancelable(false);
        dialogDownload.setCanceledOnTouchOutside(false);
        // Consuming the back key, together with `setCancelable(false)`, means only code can close
        // the progress dialog.
        dialogDownload.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 监听到返回按钮点击事件
                    return true;// 拦截返回键
                }
                return false;
            }
        });
    }

    /**
     * A passed MD5 check leads straight to the signature check. That check ends in `onApkReady` or
     * `onSignatureFailed`.
     */
    @Override
    public void onMd5Verified(String path) {
        log("onCheckMd5Success");
        presenter.verifySignature(mContext, path);
    }

    @Override
    public void onMd5Failed() {
        ToastUtils.showShortToast("md5验证失败，请重新下载");
    }

    /**
     * Caches the verified file so that a later press for the same version installs it without
     * downloading again.
     */
    @Override
    public void onApkReady(String path) {
        DownloadInfo downloadInfo = new DownloadInfo(versionCode, path, downloadUrl);
        AppSettings.setDownloadUpdateApkInfo(downloadInfo);

        installApk(path);
    }

    @Override
    public void onSignatureFailed() {
        ToastUtils.showShortToast("签名验证失败，请重新下载");
    }

    /**
     * Forced: reuse the cached file if its versionCode matches and the file exists. Otherwise
     * download in the foreground with the progress dialog, and this dialog stays open. Optional: a
     * cached entry for the same version whose file exists goes straight to the installer. Any other
     * entry is cleared, then the background service downloads and this dialog closes.
     */
    private void startDownload() {
        log("download:" + forceUpdate + " " + downloadUrl);
        if (forceUpdate) {
            DownloadInfo downloadInfo = AppSettings.getDownloadUpdateApkInfo();
            // The cached and offered version codes are compared as strings.
            if (downloadInfo != null && downloadInfo.getVersionCode().equals(versionCode)) {
                File file = new File(downloadInfo.getDownloadFilePath());
                if (file.exists() && file.isFile()) {
                    installApk(downloadInfo.getDownloadFilePath());
                    return;
                }
            }

            // Shown first so that `progressBar` and `tvProgress` exist before they are reset.
            showDownloadDialog();
            tvProgress.setText("");
            progressBar.setProgress(0);
            presenter.downloadApk(downloadUrl);
        } else {
            DownloadInfo downloadInfo = AppSettings.getDownloadUpdateApkInfo();
            if (downloadInfo != null) {
                log("cache download info:" + new Gson().toJson(downloadInfo));
                if (downloadInfo.getVersionCode().equals(versionCode)
                        && new File(downloadInfo.getDownloadFilePath()).isFile()) {
                    // Installs directly through the presenter, without the foreground/background
                    // check in `installApk`.
                    presenter.installApk(mContext, downloadInfo.getDownloadFilePath());
                    return;
                } else {
                    // A cached entry for another version, or one whose file is gone, is cleared
                    // before the new download.
                    AppSettings.setDownloadUpdateApkInfo(null);
                }
            }

            log("downloadByManager:" + downloadUrl);
            presenter.startBackgroundDownload(mContext, downloadUrl, versionCode, md5code);
            // Closes immediately; the download then continues in the background service.
            dismiss();
        }
    }

    /**
     * When the app is in the background, only a flag is set on `BaseApp`. The install prompt is
     * left to whatever code reads that flag.
     */
    private void installApk(String downloadFilePath) {
        log("checkInstallPermissionForAndroidO:" + downloadFilePath);

        if (BaseApp.isRunInBackground()) {
            //App在后台时不弹出安装弹窗，仅记录状态
            BaseApp.setNeedShowInstallDialog(true);
        } else {
            //App在前台 直接弹出安装框
            presenter.installApk(mContext, downloadFilePath);
        }
    }

    /**
     * Any install dialog is closed first. Exceptions from `show` are printed and swallowed, so in
     * that case the dialog simply does not appear.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        //先关闭安装弹窗
        BaseApp.getInstance().dismissInstallDialog();
        try {
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every close of this fragment goes through `dismissAllowingStateLoss`, so it can run even
     * after the activity state has been saved.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }
}
