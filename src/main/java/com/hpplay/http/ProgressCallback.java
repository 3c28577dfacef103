/*
 * Callback reporting progress as a single integer value.
 */
package com.hpplay.http;

public interface ProgressCallback {
    public void onProgress(int progress);
}
