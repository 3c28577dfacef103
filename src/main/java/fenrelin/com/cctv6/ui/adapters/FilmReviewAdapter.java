/*
 * Feeds a refreshable list, built on the andview BaseRecyclerAdapter, with film review entries
 * shown as video rows. onCreateViewHolder inflates the video row layout for items, getViewHolder
 * wraps other views in a simple holder, and bindItem fills the title, source and publish date,
 * optional duration and thumbnail. setData replaces the list and addData appends to the current
 * one, each followed by a full refresh. Taps go to the listener set with setOnItemClickListener,
 * along with the position and bean.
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
import fenrelin.com.cctv6.model.bean.recommend.FilmReviewIndex;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.VideoViewHolder;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.StringUtils;

public class FilmReviewAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty; setData swaps in the caller's list object, which addData then appends into.
     */
    private List<FilmReviewIndex.ListBean> list;
    private FilmReviewAdapter.OnItemClickListener onItemClickListener;

    public FilmReviewAdapter(Context context ) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
        // Item holders come from createVideoViewHolder, so the cast in bindItem relies on only
        // item rows being bound here.
        bindItem((BaseRecHolder) viewHolder, position, isItem);
    }

    public void bindItem(BaseRecHolder holder, final int position, boolean isItem) {
        final FilmReviewIndex.ListBean item = list.get(position);
        VideoViewHolder viewHolder = (VideoViewHolder)holder;
        viewHolder.titleText.setText(item.getTitle());
        viewHolder.titleText.setTextColor(ResourceUtil.getColor(R.color.black1));
        // Source and publish date are joined by a full-width space.
        viewHolder.domainText.setText(item.getCopyfrom() + "　" + item.getPub_date());
        if (StringUtils.isEmpty(item.getDuration())) {
            // INVISIBLE rather than GONE keeps the duration's space in the row when an entry has
            // no duration.
            viewHolder.durationText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.durationText.setVisibility(View.VISIBLE);
            viewHolder.durationText.setText(item.getDuration());
        }
        ImageLoader.loadImage(context, item.getThumb(), viewHolder.contentImage,
                R.mipmap.pic_default, R.mipmap.pic_default);
        // The listener captures this bind's position and bean and is read at tap time, so it must
        // be set before the first tap.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, item);
            }
        });
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every review row shares one view type.
        return 1 ;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void setData(List<FilmReviewIndex.ListBean> listBeans) {
        // Keeps the caller's list reference rather than copying it, then redraws all rows.
        list = listBeans;
        FilmReviewAdapter.this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps a view handed over by the base class in a SimpleAdapterViewHolder; review rows
        // come from onCreateViewHolder.
        return createSimpleViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createVideoViewHolder(parent, viewType, isItem);
    }

    /**
     * 创建ViewHolder
     */
    public BaseRecHolder createSimpleViewHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    public BaseRecHolder createVideoViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_type, parent, false);
        return new VideoViewHolder(view);
    }

    public void addData(List<FilmReviewIndex.ListBean> listBeans) {
        // Appends to whichever list is current, including one handed over by setData, then
        // refreshes every row rather than only the new range.
        list.addAll(listBeans);
        FilmReviewAdapter.this.notifyDataSetChanged();
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(FilmReviewAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener extends BaseOnItemClickListener<FilmReviewIndex.ListBean> {
    }

}
