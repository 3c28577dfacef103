/*
 * Shows film stills in a grid inside a refreshable list. Each cell is a square whose side is the
 * screen width divided by the grid's span count, computed once in the constructor, and it loads
 * the entry's small thumbnail. setData and addData replace or extend the list with a full refresh,
 * and taps go to the set listener with the position and bean. getThumbUrls returns the larger
 * thumb URLs of all entries, in list order.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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
import fenrelin.com.cctv6.model.bean.FilmPics;
import fenrelin.com.cctv6.ui.adapters.viewholders.FilmPicsViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.utils.DensityUtils;

public class FilmPicsAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FilmPics.ListBean> list;
    private FilmPicsAdapter.OnItemClickListener onItemClickListener;
    private GridLayoutManager gridLayoutManager;

    /**
     * Side of each square cell; the -1 start is always overwritten in the constructor.
     */
    private int height = -1;

    public FilmPicsAdapter(Context context, GridLayoutManager gridLayoutManager) {
        this.context = context;
        list = new ArrayList<>();
        this.gridLayoutManager = gridLayoutManager;
        // Example: a screen width of 1080 and 3 spans give a side of 360. The span count is read
        // only here, so changing it later does not resize cells.
        height = DensityUtils.getScreenWidth() / gridLayoutManager.getSpanCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
        bindItem((BaseRecHolder) viewHolder, position, isItem);
    }

    public void bindItem(BaseRecHolder holder, final int position, boolean isItem) {
        final FilmPics.ListBean item = list.get(position);
        FilmPicsViewHolder viewHolder = (FilmPicsViewHolder) holder;
        // The image's layout params are edited in place, making every cell square with columns
        // that split the screen width evenly.
        ViewGroup.LayoutParams imgParams = viewHolder.contentImage.getLayoutParams();
        imgParams.width = height;
        imgParams.height = height;
        // The grid shows the small thumbnail, while getThumbUrls hands out getThumb for each entry
        // instead.
        ImageLoader.loadImageWithPlaceholder(context, item.getSmall_thumb(), viewHolder.contentImage);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the listener at tap time, so it must be set before the first tap; the
                // position and bean are those of this bind.
                onItemClickListener.onItemClick(position, item);
            }
        });
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every still shares one view type.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void setData(List<FilmPics.ListBean> listBeans) {
        // Keeps the caller's list reference rather than copying it, then redraws all cells.
        list = listBeans;
        FilmPicsAdapter.this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps a view handed over by the base class in a SimpleAdapterViewHolder; still cells
        // come from createPicViewHolder.
        return createSimpleViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createPicViewHolder(parent, viewType, isItem);
    }

    /**
     * 创建ViewHolder
     */
    public BaseRecHolder createSimpleViewHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    public BaseRecHolder createPicViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_image, parent, false);
        return new FilmPicsViewHolder(view);
    }

    public void addData(List<FilmPics.ListBean> listBeans) {
        // Appends to whichever list is current, including one handed over by setData, then
        // refreshes every cell.
        list.addAll(listBeans);
        FilmPicsAdapter.this.notifyDataSetChanged();
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(FilmPicsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<String> getThumbUrls() {
        ArrayList<String> urls = new ArrayList<>();
        // Returns an empty list, never null, when there are no entries; order follows the grid, so
        // a grid position indexes the same entry in the result.
        if (list != null && list.size() > 0) {
            for (FilmPics.ListBean bean : list) {
                urls.add(bean.getThumb());
            }
        }
        return urls;
    }

    public interface OnItemClickListener extends BaseOnItemClickListener<FilmPics.ListBean> {
    }

}
