/*
 * Hosts a related-film list as one outer row that contains a horizontal nested RecyclerView.
 * Binding passes the adapter's list to a new RelateAdapter. Nested lists share a RecycledViewPool
 * supplied by the caller. It reports a fixed view type.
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
 * RelateRootAdapter.java
 * 相关列表根结点
 */

public class RelateRootAdapter extends BaseDelegateAdapter<List<CCTV6FilmRelate.ListBean>> {

    /**
     * Set on each nested list, so the inner film holders are shared with any other list that uses
     * this pool.
     */
    private RecyclerView.RecycledViewPool viewPool;

    public RelateRootAdapter(Context context, List<CCTV6FilmRelate.ListBean> data, RecyclerView.RecycledViewPool recycledViewPool) {
        super(context, data);
        viewPool = recycledViewPool;
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup viewGroup, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler, viewGroup, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        // The whole list of this adapter goes to the nested list; the outer row has no content of
        // its own.
        bindRecyclerView(data, (RecyclerView) holder.getView(R.id.recyclerview));
    }

    private void bindRecyclerView(List<CCTV6FilmRelate.ListBean> list, RecyclerView recyclerView) {
        recyclerView.setRecycledViewPool(viewPool);
        // The layout manager and left spacing are added only once per nested RecyclerView, so
        // rebinding a recycled holder does not add another spacing decoration.
        if (recyclerView.getLayoutManager() == null) {
            WrapContentLinearLayoutManager lm = new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            RecyclerDecorationUtil.addLeftSpacing(recyclerView, 3);
            recyclerView.setLayoutManager(lm);
        }
        recyclerView.setFocusable(false);
        // A new RelateAdapter on each bind shows the current list, and the following scroll starts
        // it at the first item.
        recyclerView.setAdapter(new RelateAdapter(context, list));
        recyclerView.scrollToPosition(0);
        recyclerView.setFocusable(true);
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type shared by every row of this adapter.
        return 10016;
    }
}
