/*
 * Lists hot films in a pull-to-refresh RecyclerView, one item_hot_film row per entry of an
 * internal list. onCreateViewHolder inflates the row into a OneImgViewHolder, and getViewHolder
 * wraps views handed in by the base adapter in a SimpleAdapterViewHolder. onBindViewHolder
 * delegates to bindHolder, which fills the title, score, version badge, description and thumbnail
 * and wires the row click. setList replaces the list and addList appends to it, both refreshing
 * the whole view. The list starts empty, so the item count is zero before data arrives.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import fenrelin.com.cctv6.model.bean.recommend.HotFilm;
import fenrelin.com.cctv6.ui.adapters.viewholders.OneImgViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;

public class HotFilmAdapter extends BaseRecyclerAdapter {

    private Context context;
    /**
     * Starts as an empty ArrayList. setList swaps in the caller's list by reference, so later
     * addList calls change that caller's list in place.
     */
    private List<HotFilm.ListBean> list;
    private OnHotFilmItemClickListener onItemClickListener;

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Handles views supplied by the base adapter, as opposed to rows inflated in
        // createOneImgHolder.
        return createSimpleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createOneImgHolder(parent, viewType, isItem);
    }

    public HotFilmAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void bindHolder(BaseRecHolder holder, final int position, boolean isItem) {
        // position indexes list directly. It is final so the click listener reports the position
        // as it was at bind time.
        final HotFilm.ListBean item = list.get(position);
        OneImgViewHolder filmHolder = (OneImgViewHolder) holder;
        filmHolder.titleView.setText(item.getTitle());
        // The score arrives as text. A value that parses below 1, such as "0.0", hides the label,
        // while "8.5" shows as given. A null or non-numeric score makes parseFloat throw, and the
        // catch hides the label.
        try {
            if (Float.parseFloat(item.getScore()) < 1){
                filmHolder.scoreView.setVisibility(View.GONE);
            }else {
                filmHolder.scoreView.setVisibility(View.VISIBLE);
                filmHolder.scoreView.setText(item.getScore());
            }
        }catch (Exception e){
                filmHolder.scoreView.setVisibility(View.GONE);
        }
        String filmVersion = item.getFilmversion();
        // The badge is hidden when the version is null or empty, but setText still runs with the
        // raw value.
        filmHolder.filmVersionView.setVisibility(TextUtils.isEmpty(filmVersion) ? View.GONE : View.VISIBLE);
        filmHolder.filmVersionView.setText(filmVersion);
        filmHolder.descView.setText(item.getDes());
        ImageLoader.loadImageWithPlaceholder(context, item.getThumb(), filmHolder.thumbView);
        // A new listener is set on each bind, replacing the one left from the view's previous
        // item.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, item);
            }
        });
    }

    public void setOnItemClickListener(OnHotFilmItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every adapter item uses view type 1, matching the single row layout from
        // createOneImgHolder.
        return 1;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void setList(List<HotFilm.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<HotFilm.ListBean> getList() {
        return list;
    }

    
    public BaseRecHolder createSimpleHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    
    public BaseRecHolder createOneImgHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_film, parent, false);
        return new OneImgViewHolder(view);
    }

    /**
     * Appends a further page of films. notifyDataSetChanged rebinds every row, not only the added
     * range.
     */
    public void addList(List<HotFilm.ListBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Fixes the listener's item type to HotFilm.ListBean, so onItemClick receives the bound
     * position and the film.
     */
    public interface OnHotFilmItemClickListener extends BaseOnItemClickListener<HotFilm.ListBean> {

    }
}
