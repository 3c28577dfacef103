/*
 * Download callback base: handling the start is required, progress reporting is optional.
 */
package com.hpplay.http;

public abstract class DownloadListener {
    public abstract void onStart(DownloadTask task);

    public void onProgress(long contentLength, long totalLength) {
    }
}
