/*
 * Static helpers that start Glide image loads into ImageViews or targets. Each method first calls
 * isContextValid and returns silently when the context is null or a finishing or destroyed
 * activity. The variants differ in placeholder and error images, cache use, cropping and shape.
 * Circles come from wrapping the loaded Bitmap in a circular RoundedBitmapDrawable inside a custom
 * target, from a border transform, or from a rounded-corner transform. Listeners and signatures
 * passed in are handed straight to the Glide request.
 */
package fenrelin.com.cctv6.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.utils.BitmapPlaceholderDrawable;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.GlideCircleBorderTransform;
import fenrelin.com.cctv6.widget.GlideRoundTransform;

/**
 * 图片加载类
 */
public class ImageLoader {

    /**
     * Default memory cache size in bytes that Glide's calculator picks for this device.
     */
    public static int getMemoryCacheSize(Context context) {
        return new MemorySizeCalculator(context).getMemoryCacheSize();
    }

    /**
     * Standard load: fade in, loading and error resources, center-cropped.
     */
    public static void loadImage(Context context, String url, ImageView imageView,
            int loadErrorResId, int loadingResId) {
        if (!isContextValid(context)) {
            return;
        }
        Glide.with(context).load(url).crossFade().placeholder(loadingResId)
                .error(loadErrorResId).centerCrop().into(imageView);
    }

    /**
     * 以本地资源图片作为占位图加载
     */
    public static void loadLocalImage(Context context, String url, ImageView img_iv,
            int resId) {
        if (!isContextValid(context)) {
            return;
        }
        // Decodes the resource once to use as the placeholder; when decoding returns null, it
        // falls back to loadImage with the resource id for both loading and error.
        Bitmap cutBitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), resId);
        if (cutBitmap == null) {
            loadImage(context, url, img_iv, resId, resId);
        } else {
            // The same drawable serves as placeholder and error image.
            BitmapPlaceholderDrawable placeholder = new BitmapPlaceholderDrawable(cutBitmap);
            Glide.with(context).load(url).crossFade().placeholder(placeholder)
                    .error(placeholder).centerCrop().into(img_iv);
        }
    }

    public static void loadImageWithPlaceholder(Context context, String url,
            ImageView imageView) {
        if (!isContextValid(context)) {
            return;
        }
        // A grey color resource is used for both the loading and the error state.
        Glide.with(context).load(url).crossFade()
                .placeholder(R.color.grey12)
                .error(R.color.grey12).centerCrop().into(imageView);
    }

    public static void loadImageWithCacheOption(Context context, String url,
            ImageView imageView, RequestListener<String, GlideDrawable> listener, boolean usableCache) {
        if (!isContextValid(context)) {
            return;
        }
        // 如果使用缓存
        if (usableCache) {
            // The cached path has no centerCrop, unlike the uncached path's sibling methods.
            Glide.with(context).load(url).crossFade()
                    .placeholder(R.color.grey12)
                    .error(R.color.grey12)
                    .listener(listener).into(imageView);
        } else {
            // Skips both memory and disk cache, so every call fetches the URL again.
            Glide.with(context).load(url).crossFade().placeholder(R.color.grey12)
                    .error(R.color.grey12).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).listener(listener).into(imageView);
        }
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView,
            int loadErrorResId, int loadingResId) {
        if (!isContextValid(context)) {
            return;
        }
        // asBitmap makes the target receive a Bitmap, which setResource wraps in a circular
        // drawable instead of showing it as-is.
        Glide.with(context).load(url).asBitmap()
                .placeholder(loadingResId)
                .error(loadErrorResId).centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
                                .create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 加载边框图片
     *
     * @param borderWidth         边框宽度
     * @param borderColor         边框颜色
     */
    public static void loadBorderedCircleImage(Context context, String url, ImageView imageView,
            float borderWidth, int borderColor, int backgroundColor) {
        if (!isContextValid(context)) {
            return;
        }
        // The circle-and-border shape comes from the transform; SOURCE caches the original
        // download, so different border settings reuse the same file.
        Glide.with(context).load(url).asBitmap()
                .error(R.color.cr_f2f2f2)
                .placeholder(R.color.cr_f2f2f2)
                .transform(new GlideCircleBorderTransform(context, borderWidth, borderColor, backgroundColor))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void loadCircleImageNoCache(Context context, String url, ImageView imageView,
            int loadErrorResId, int loadingResId) {
        if (!isContextValid(context)) {
            return;
        }
        // Same as loadCircleImage but bypasses memory and disk cache, so a changed image at the
        // same URL is shown.
        Glide.with(context).load(url).asBitmap()
                .placeholder(loadingResId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .error(loadErrorResId).centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
                                .create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView,
            int loadErrorResId, int loadingResId) {
        if (!isContextValid(context)) {
            return;
        }
        // Corner radius is 1 dp converted to pixels.
        int round = DensityUtils.dpToPx(1f);
        Glide.with(context).load(url)
                .placeholder(loadingResId)
                .error(loadErrorResId)
                .centerCrop().transform(new GlideRoundTransform(context, round)).into(imageView);
    }

    /**
     * 加载圆形头像
     */
    public static void loadHeadImage(Context context, String url, ImageView imageView,
    final StringSignature requestListener) {
        if (!isContextValid(context)) {
            return;
        }
        // The signature becomes part of the cache key, so passing a new one reloads even when the
        // URL is unchanged; placeholder and error use the head icon.
        Glide.with(context).load(url).asBitmap()
                .placeholder(R.mipmap.ic_head)
                .error(R.mipmap.ic_head)
                .signature(requestListener).centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
                        .create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    public static void loadImageWithListener(Context context, String url,
            ImageView imageView, int loadErrorResId, int loadingResId,
            RequestListener<String, GlideDrawable> listener) {
        if (!isContextValid(context)) {
            return;
        }
        Glide.with(context).load(url).crossFade()
                .placeholder(loadingResId)
                .error(loadErrorResId)
                .centerCrop().listener(listener).into(imageView);
    }

    public static void loadSourceImage(Context context, String url,
            ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        if (!isContextValid(context)) {
            return;
        }
        // No placeholder or error image; only the original download is cached on disk.
        Glide.with(context).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop()
                .listener(listener).into(imageView);
    }

    public static void loadRoundedImageWithListener(Context context, String url,
            ImageView imageView, int loadErrorResId, int loadingResId,
            RequestListener<String, GlideDrawable> listener) {
        if (!isContextValid(context)) {
            return;
        }
        // Center crop and 2 dp corner rounding go in one transform call, so both apply in that
        // order and the corners are cut on the cropped image.
        Glide.with(context).load(url).crossFade()
                .placeholder(loadingResId)
                .error(loadErrorResId)
                .listener(listener)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, DensityUtils.dpToPx(2f)))
                .into(imageView);
    }

    public static void loadRoundedSourceImage(Context context, String url,
            ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        if (!isContextValid(context)) {
            return;
        }
        // Same shaping as loadRoundedImageWithListener, with SOURCE disk caching and no
        // placeholder or error image.
        Glide.with(context).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(listener)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, DensityUtils.dpToPx(2f)))
                .into(imageView);
    }

    public static void loadResourceIntoTarget(Context context, int imageResId, SimpleTarget<Bitmap> target) {
        if (!isContextValid(context)) {
            return;
        }
        // Boxing to Integer makes Glide treat the value as a resource id; the decoded Bitmap goes
        // to the caller's target.
        Glide.with(context).load(Integer.valueOf(imageResId)).asBitmap().into(target);
    }

    /**
     * False for null and for an activity that is finishing or, on API 17 and later, destroyed,
     * since Glide.with rejects a destroyed activity; every non-activity context, such as the
     * application, passes.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing() && (Build.VERSION.SDK_INT < 17 || !((Activity) context).isDestroyed());
        }
        return true;
    }
}
