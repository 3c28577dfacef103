/*
 * Holds one download's request settings and its mutable progress state, as two inner objects
 * created together by the constructor.
 */
package com.hpplay.http;

import android.text.TextUtils;

public class DownloadTask {

    public Options options;
    public Progress progress;

    public DownloadTask(String url, String savePath) {
        options = new Options();
        progress = new Progress();
        this.options.url = url;
        this.options.savePath = savePath;
        // The check runs after the fields are assigned, so an empty or null save path still throws
        // before any task is returned.
        if (TextUtils.isEmpty(savePath)) {
            throw new NullPointerException("savePath can not be null");
        }
    }

    public class Options {
        public String url;
        public String savePath;
    }

    public class Progress {
        public int status;
        public long total;
        public long downloaded;
    }
}
