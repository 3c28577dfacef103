/*
 * Adapts the list inside a LiveItem.DatalistBean to a grid of playback cells, each showing the
 * bean's thumbnail, title and attendee count. The constructor keeps the list returned by
 * getList(), so the cell count follows that list, and a null data bean fails at construction.
 * Cells are recycled through a holder kept as the view tag.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.live.LiveItem;

public class LivePlaybackAdapter extends BaseAdapter {
    private Context context;
    private List<LiveItem.DatalistBean.ListBean> data;
    private LayoutInflater layoutInflater;

    public LivePlaybackAdapter(Context context, LiveItem.DatalistBean data) {
        this.context = context;
        // The list is stored by reference, so items the caller adds or removes later show up after
        // the adapter is notified.
        this.data = data.getList();
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveItem.DatalistBean.ListBean item = data.get(position);
        LivePlaybackHolder holder;
        if (convertView == null) {
            holder = new LivePlaybackHolder();
            convertView = layoutInflater.inflate(R.layout.item_live_play_back_gridview, parent, false);
            holder.thumb = (ImageView) convertView.findViewById(R.id.iv_live_playback_thumb);
            holder.gifThumb = (ImageView) convertView.findViewById(R.id.iv_live_playback_thumb_gif);
            holder.title = (TextView) convertView.findViewById(R.id.tv_live_playback_title);
            holder.description = (TextView) convertView.findViewById(R.id.tv_live_playback_des);
            convertView.setTag(holder);
        } else {
            holder = (LivePlaybackHolder) convertView.getTag();
        }
        // Each recycled cell is rewritten with the current bean's text and image, so no content
        // carries over from an earlier position.
        holder.description.setText(item.getNum_people());
        holder.title.setText(item.getTitle());
        ImageLoader.loadImage(context, data.get(position).getThumb(), holder.thumb, R.color.cr_c5c5c5, R.color.cr_c5c5c5);
        return convertView;
    }

    /**
     * Caches the cell's child views found once at inflation, so rebinding skips findViewById.
     */
    public class LivePlaybackHolder {
        public ImageView thumb;
        public ImageView gifThumb;
        public TextView title;
        public TextView description;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the position itself, not the bean.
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
