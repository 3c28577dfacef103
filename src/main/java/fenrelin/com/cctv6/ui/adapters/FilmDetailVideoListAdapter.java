/*
 * Binds VideoList.ListBean entries into rows with a title, a duration and a thumbnail. The base
 * adapter's create and bind callbacks go to createHolder and bindHolder. Each tap forwards the
 * position and the item to the registered listener. setData and addData both rebind every row
 * rather than a range.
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
import fenrelin.com.cctv6.model.bean.VideoList;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.VideoViewHolder;
import fenrelin.com.cctv6.utils.ResourceUtil;

/**
 * Video list for the film detail page. The list starts empty; setData replaces it and addData
 * appends a page. The row count follows its size.
 */
public class FilmDetailVideoListAdapter extends BaseRecyclerAdapter {

    private Context context;
    private VideoItemClickListener onItemClickListener;

    private List<VideoList.ListBean> list;

    public FilmDetailVideoListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createHolderFromView(view);
    }

    /**
     * Views that the base adapter passes in through getViewHolder get a plain
     * SimpleAdapterViewHolder, not a VideoViewHolder.
     */
    public BaseRecHolder createHolderFromView(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createHolder(parent, viewType, isItem);
    }

    public BaseRecHolder createHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_type, parent, false);
        return new VideoViewHolder(view);
    }


    public void bindHolder(BaseRecHolder holder, final int position, boolean isItem) {
        final VideoList.ListBean item = list.get(position);
        final VideoViewHolder viewHolder = (VideoViewHolder) holder;
        viewHolder.titleText.setText(item.getTitle());
        // The title colour and the duration's visibility are set on every bind, so each row looks
        // the same whatever the recycled holder showed before.
        viewHolder.titleText.setTextColor(ResourceUtil.getColor(R.color.black1));
        viewHolder.durationText.setVisibility(View.VISIBLE);
        viewHolder.durationText.setText(item.getTime());

        // pic_default is passed for both drawable arguments that follow the target view.
        ImageLoader.loadImage(context, item.getThumb(), viewHolder.contentImage, R.mipmap.pic_default, R.mipmap.pic_default);

        // The listener is called without a null check, so it must be set before rows can be
        // tapped.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, item);
            }
        });

    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public interface VideoItemClickListener extends BaseOnItemClickListener<VideoList.ListBean> {

    }

    public void setOnItemClickListener(VideoItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the given page itself rather than a copy, so a later addData appends into the caller's
     * list.
     */
    public void setData(List<VideoList.ListBean> page) {
        list = page;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which after setData is the caller's list, so that list must
     * accept addAll.
     */
    public void addData(List<VideoList.ListBean> page) {
        list.addAll(page);
        notifyDataSetChanged();
    }
}
