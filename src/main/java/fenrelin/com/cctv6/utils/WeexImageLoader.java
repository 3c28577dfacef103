/*
 * Bridges Weex's image loading to Glide. Each setImage call posts its work onto the target view,
 * then clears the view for an empty url, skips the load when the view's context is no longer
 * valid, and otherwise loads the url, with the http scheme added to protocol-relative urls.
 * Quality and strategy from Weex are not used.
 */
package fenrelin.com.cctv6.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

import fenrelin.com.cctv6.cache.ImageLoader;

/**
 * Image adapter of the Weex engine: Weex pages' images are loaded with Glide. A url starting with
 * "//" gets the http scheme; an empty url clears the view.
 */
public class WeexImageLoader implements IWXImgLoaderAdapter {

    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        if (view == null) {
            return;
        }
        // view.post runs the work on the main thread, where views may be changed and Glide loads
        // into views must start.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    // Clearing the drawable stops a recycled view from keeping the previous page's
                    // image.
                    view.setImageDrawable(null);
                    return;
                }
                if (!ImageLoader.isContextValid(view.getContext())) {
                    return;
                }
                String fullUrl = url.startsWith("//") ? "http:" + url : url;
                Glide.with(view.getContext()).load(fullUrl).into(view);
            }
        });
    }
}
