/*
 * Shows related news entries as tappable rows with a title and thumbnail. They come from a list
 * that starts empty and is replaced wholesale by setItems. Each bind wires a
 * ThrottledClickListener that forwards the item and its bind-time position to the listener set
 * with setOnItemClickListener. Unlike the film selector adapter, it keeps no selection state and
 * does not use EventBus.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.click.ThrottledClickListener;
import fenrelin.com.cctv6.model.bean.CCTV6FilmRelate;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.VideoPlayChildRCViewHolder;

public class VideoPlayRCRelatedNewsAdapter extends BaseRecyclerAdapter {
    private Context context;
    private List<CCTV6FilmRelate.ListBean> list;
    private VideoPlayRCRelatedNewsItemClickListener onItemClickListener;

    public VideoPlayRCRelatedNewsAdapter(Context context) {
        this.context = context;
        // Starts empty, so getAdapterItemCount returns 0 before setItems is called.
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createItemViewHolder(parent, viewType, isItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindItemView((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleHolder(view);
    }


    /**
     * isItem is ignored; each position indexes the list directly.
     */
    public void bindItemView(final BaseRecHolder holder, final int position, boolean isItem) {
        final CCTV6FilmRelate.ListBean item = list.get(position);
        final VideoPlayChildRCViewHolder videoPlayChildRCViewHolder = (VideoPlayChildRCViewHolder) holder;
        videoPlayChildRCViewHolder.titleText.setText(item.getTitle());
        ImageLoader.loadImage(context, item.getThumb(), videoPlayChildRCViewHolder.thumbImage, R.color.grey, R.color.grey);
        // Captures the position as bound. notifyDataSetChanged in setItems rebinds every row, so
        // the captured value is refreshed each time the list is replaced. The listener must be set
        // before any tap, since it is invoked without a null check.
        holder.rootView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                onItemClickListener.onItemClick(position, item);
            }
        });
    }

    public void setOnItemClickListener(VideoPlayRCRelatedNewsItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface VideoPlayRCRelatedNewsItemClickListener extends BaseOnItemClickListener<CCTV6FilmRelate.ListBean> {

    }

    /**
     * Stores the given list by reference instead of copying it, so later changes by the caller
     * only appear after another notify. Passing null makes getAdapterItemCount throw
     * NullPointerException.
     */
    public void setItems(List<CCTV6FilmRelate.ListBean> items) {
        list = items;
        notifyDataSetChanged();
    }

    public BaseRecHolder createSimpleHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    public BaseRecHolder createItemViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play_rc, parent, false);
        return new VideoPlayChildRCViewHolder(view);
    }
}
