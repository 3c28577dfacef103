/*
 * Records the version code, local APK path and source URL of a verified update download.
 * `UpdateDialog` stores it through `AppSettings` and compares the version code against the offered
 * one to reuse the file.
 */
package fenrelin.com.cctv6.widget.appUpdate;

/**
 * download info
 */
public class DownloadInfo {
    private String versionCode;
    private String downloadFilePath;
    private String url;
    private boolean hasDownloaded = false;

    public DownloadInfo(String versionCode, String downloadFilePath, String url) {
        this.versionCode = versionCode;
        this.downloadFilePath = downloadFilePath;
        this.url = url;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }
}
