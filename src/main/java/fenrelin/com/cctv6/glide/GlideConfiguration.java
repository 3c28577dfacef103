/*
 * Glide module that configures the disk and memory caches when Glide builds its instance, and
 * registers no extra components.
 */
package fenrelin.com.cctv6.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.cache.ImageLoader;

public class GlideConfiguration implements GlideModule {
    /**
     * The disk cache sits in the app's internal cache directory under "image_catch", capped at
     * 1500 * 100 * 1000 = 150,000,000 bytes.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //内部存储的磁盘缓存
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_catch", 1500 * 100 * 1000));

        // ImageLoader computes the memory cache size for the application context.
        builder.setMemoryCache(new LruResourceCache(ImageLoader.getMemoryCacheSize(BaseApp.getInstance())));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }

}
