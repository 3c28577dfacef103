/*
 * Feeds a grid of image URLs to an AdapterView. Each cell inflates one layout, loads its URL into
 * the thumbnail through ImageLoader with the same color used before and on failure, and shows the
 * small logo only on the final cell. Cells are recycled through a holder stored as the view tag.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;

public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;
    private LayoutInflater layoutInflater;

    public ImageGridAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = data.get(position);
        ImageGridHolder holder;
        if (convertView == null) {
            holder = new ImageGridHolder();
            convertView = layoutInflater.inflate(R.layout.item_mainadapter_more_img, parent, false);
            holder.thumb = (ImageView) convertView.findViewById(R.id.iv_content);
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridHolder) convertView.getTag();
        }
        // Both branches are required because a recycled cell may still show the logo from an
        // earlier last position. With three URLs, only position 2 shows it.
        if (position == getCount() - 1) {
            holder.logo.setVisibility(View.VISIBLE);
        } else {
            holder.logo.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(context, item, holder.thumb, R.color.font_c5c5c5, R.color.font_c5c5c5);
        return convertView;
    }

    /**
     * Caches the two child views found once at inflation, so rebinding skips findViewById.
     */
    public class ImageGridHolder {
        public ImageView thumb;
        public ImageView logo;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the position itself rather than the URL string.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
