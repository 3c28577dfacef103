/*
 * A lazily built singleton holding the application context. It reports the size of Glide's photo
 * cache directory and clears Glide's memory and disk caches. The size is summed by walking the
 * directory tree.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

import fenrelin.com.cctv6.app.BaseApp;

/**
 * The image cache shown and cleared on the settings screen: Glide's memory cache and its disk cache
 * directory.
 */
public class CacheManager {

    private static CacheManager instance;

    private final Context context;

    private CacheManager(Context context) {
        // The application context outlives any screen, so the singleton does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager(BaseApp.getInstance());
        }
        return instance;
    }

    /**
     * Size of the image disk cache, formatted with a unit ("256KB").
     */
    public String getCacheSize() {
        return FileSizeFormatter.formatSize(sizeOf(Glide.getPhotoCacheDir(context)));
    }

    /**
     * Clears the images held in memory. Must be called on the main thread.
     */
    public void clearMemoryCache() {
        Glide.get(context).clearMemory();
    }

    /**
     * Deletes the image disk cache. The work runs on a background thread, as Glide requires.
     */
    public void clearDiskCache() {
        // Nothing reports when deletion ends, so getCacheSize called right after this may still
        // count files not yet removed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * Total length of the files under file, 0 when it does not exist.
     */
    static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null when the directory cannot be read, and that subtree then counts as
        // 0. Example: files of 1000 and 24 bytes plus a subdirectory holding 500 bytes total 1524.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
