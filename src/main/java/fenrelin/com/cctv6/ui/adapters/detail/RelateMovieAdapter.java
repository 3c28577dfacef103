/*
 * Hosts the related-film strip as one outer row that contains a horizontal nested RecyclerView.
 * Binding fills the inner list with a new RelateAdapter over the film list held by the
 * CCTV6FilmRelate. Nested lists share a RecycledViewPool supplied by the caller. The outer view
 * type comes from the data's style.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.CCTV6FilmRelate;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.RecyclerDecorationUtil;
import fenrelin.com.cctv6.widget.WrapContentLinearLayoutManager;

/**
 * fenrelin.com.cctv6.ui.adapters.detail
 * RelateMovieAdapter.java
 * 相关电影
 */

public class RelateMovieAdapter extends BaseDelegateAdapter<CCTV6FilmRelate> {

    /**
     * Supplied by the caller and set on each nested list, so inner holders can be reused across
     * lists that share this pool.
     */
    private RecyclerView.RecycledViewPool viewPool;

    public RelateMovieAdapter(Context context, CCTV6FilmRelate relate, RecyclerView.RecycledViewPool viewPool) {
        super(context, relate);
        this.viewPool = viewPool;
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup viewGroup, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler, viewGroup, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        CCTV6FilmRelate relate = data;
        // Only the film list is used here; the other fields of the relate data are not bound.
        bindRecyclerView(relate.getList(), (RecyclerView) holder.getView(R.id.recyclerview));
    }

    private void bindRecyclerView(List<CCTV6FilmRelate.ListBean> list, RecyclerView recyclerView) {
        // The pool is assigned on every bind, so a recycled outer holder always uses the shared
        // pool.
        recyclerView.setRecycledViewPool(viewPool);
        // The layout manager and the left spacing are added only the first time, so rebinding a
        // recycled holder does not stack another spacing decoration.
        if (recyclerView.getLayoutManager() == null) {
            WrapContentLinearLayoutManager lm = new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            RecyclerDecorationUtil.addLeftSpacing(recyclerView, 3);
            recyclerView.setLayoutManager(lm);
        }
        // Focus is turned off while the adapter is replaced and the list is scrolled back to the
        // start, then turned back on.
        recyclerView.setFocusable(false);
        // A new RelateAdapter is created on every bind, so a recycled holder always shows the
        // current list, starting from its first item.
        recyclerView.setAdapter(new RelateAdapter(context, list));
        recyclerView.scrollToPosition(0);
        recyclerView.setFocusable(true);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the data's style value, not from a constant.
        return data.getStyle();
    }
}
