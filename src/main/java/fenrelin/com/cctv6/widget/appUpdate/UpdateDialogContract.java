/*
 * Callbacks through which `UpdatePresenter` reports download events and verification results to
 * `UpdateDialog`. Each successful check triggers the next: MD5, then signature, then `onApkReady`.
 */
package fenrelin.com.cctv6.widget.appUpdate;

/**
 * 更新弹窗的View
 */
public interface UpdateDialogContract {

    interface View2 {
        // 下载事件回调
        void onDownloadStart();

        void onDownloadSuccess(String path);

        void onDownloadProgress(ApkDownloader.DownloadProgress progress);

        void onDownloadFail();

        // md5回调
        void onMd5Verified(String path);

        void onMd5Failed();

        void onApkReady(String path);

        void onSignatureFailed();
    }
}
