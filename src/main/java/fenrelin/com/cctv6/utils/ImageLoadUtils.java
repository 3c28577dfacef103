/*
 * Puts a feed item's poster images into two stacked ImageViews, using ImageLoader for the static
 * thumb and Glide for the GIF. Both methods first check the context with
 * ImageLoader.isContextValid, then load the static thumb into posterView, then either clear and
 * hide gifView or show it and start the GIF load. They differ only in what a failed GIF load does.
 * Every call sets gifView's state on both branches, so calling again with another item's thumbs
 * leaves no GIF from the earlier call.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import fenrelin.com.cctv6.cache.ImageLoader;

/**
 * Loads a feed poster that may come as a static thumb and an animated GIF thumb into the item's
 * two poster views: the static thumb always fills posterView; a GIF thumb, when there is one,
 * plays in gifView over it, and gifView is hidden otherwise.
 */
public class ImageLoadUtils {

    public static void loadImage(Context context, String thumb, String gifThumb,
                                 ImageView posterView, ImageView gifView) {
        // Without a valid context nothing is loaded, and both views keep whatever they showed
        // before.
        if (!ImageLoader.isContextValid(context)) {
            return;
        }
        ImageLoader.loadImageWithPlaceholder(context, thumb, posterView);
        if (TextUtils.isEmpty(gifThumb)) {
            // Clearing cancels a GIF request still running for this view, so a late result cannot
            // appear over a poster that has no GIF.
            Glide.clear(gifView);
            gifView.setVisibility(View.GONE);
        } else {
            gifView.setVisibility(View.VISIBLE);
            // SOURCE keeps the downloaded GIF bytes in the disk cache, so a later load of the same
            // url decodes from disk instead of downloading again.
            Glide.with(context).load(gifThumb).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifView);
        }
    }

    /**
     * As loadImage, but a GIF thumb that fails to load hides gifView, so the static thumb shows.
     */
    public static void loadImageWithFallback(Context context, String thumb, String gifThumb,
                                             ImageView posterView, final ImageView gifView) {
        if (!ImageLoader.isContextValid(context)) {
            return;
        }
        ImageLoader.loadImageWithPlaceholder(context, thumb, posterView);
        if (TextUtils.isEmpty(gifThumb)) {
            Glide.clear(gifView);
            gifView.setVisibility(View.GONE);
        } else {
            gifView.setVisibility(View.VISIBLE);
            Glide.with(context).load(gifThumb).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            gifView.setVisibility(View.GONE);
                            // Returning true tells Glide the failure is handled here, so Glide
                            // sets no error drawable on gifView.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded GIF into gifView as usual.
                            return false;
                        }
                    })
                    .into(gifView);
        }
    }
}
