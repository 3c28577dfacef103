/*
 * Pages through a list of image URLs with one zoomable PhotoView per page, showing a tinted
 * progress bar until the image loads or fails. instantiateItem inflates a page, starts the load,
 * wires a long press to report that page's URL, and adds the page to the container. destroyItem
 * removes it again, and isViewFromObject matches by identity because the page view itself is the
 * key object.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.utils.ResourceUtil;

public class PhotoAdapter extends PagerAdapter {


    private Context mContext;
    /**
     * Held as given, not copied, so getCount and instantiateItem see any later change to the
     * caller's list.
     */
    private ArrayList<String> allPaths = null;

    public interface OnPhotoLongClickListener {
        public void onPhotoLongClick(String url);
    }

    private OnPhotoLongClickListener onLongClickListener;

    public void setOnLongClickListener(OnPhotoLongClickListener listener) {
        this.onLongClickListener = listener;
    }

    public PhotoAdapter(Context context, ArrayList<String> allPaths) {
        this.mContext = context;
        this.allPaths = allPaths;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final String path = allPaths.get(position);
        ViewGroup p = (ViewGroup) inflater.inflate(R.layout.item_photo, container, false);

        PhotoView imageView = (PhotoView) p.findViewById(R.id.pv_content);
        final ProgressBar progressBar = (ProgressBar) p.findViewById(R.id.pb_loading);
        // Tints the indeterminate progress drawable with orange10 using MULTIPLY.
        progressBar.getIndeterminateDrawable().setColorFilter(ResourceUtil.getColor(R.color.orange10),
                android.graphics.PorterDuff.Mode.MULTIPLY);

        // Both callbacks hide the progress bar and return false, so Glide still puts the result or
        // its failure handling onto the target itself.
        ImageLoader.loadImageWithCacheOption(mContext, path, imageView, new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }, true);

        // The listener is optional, and returning false leaves the long press unconsumed.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickListener != null)
                    onLongClickListener.onPhotoLongClick(path);
                return false;
            }
        });


        // The inflated page is both added and returned, so the object handed back in destroyItem
        // and isViewFromObject is this same view.
        container.addView(p);
        return p;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return allPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
