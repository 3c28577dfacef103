/*
 * Shows one search result group as a single row holding a horizontal RecyclerView of its movies.
 * Each bind sets the caller's shared view pool on that inner list, adds a horizontal layout
 * manager and spacing only once, and attaches a new SearchSeriesMovieAdapter. That adapter is
 * built from the group's data and its search title, used as the highlight keyword.
 */
package fenrelin.com.cctv6.ui.adapters.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.CCTV6SearchBean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.RecyclerDecorationUtil;
import fenrelin.com.cctv6.widget.WrapContentLinearLayoutManager;

public class SearchSeriesAdapter extends BaseDelegateAdapter<CCTV6SearchBean.ListBean> {
    /**
     * Supplied by the caller and set on each inner list, so the nested lists recycle card views
     * through one pool.
     */
    private RecyclerView.RecycledViewPool viewPool;

    public SearchSeriesAdapter(Context context, CCTV6SearchBean.ListBean dataBean, RecyclerView.RecycledViewPool viewPool) {
        super(context, dataBean);
        this.viewPool = viewPool;
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerview);
        // The whole group bean is bound at every position; position is not used.
        bindSeriesList(data, recyclerView);
    }

    private void bindSeriesList(CCTV6SearchBean.ListBean item, RecyclerView recyclerView) {
        recyclerView.setRecycledViewPool(viewPool);
        // The manager and the left spacing decoration are added only when no manager is set yet.
        // Rebinding a recycled row therefore adds no second decoration.
        if (recyclerView.getLayoutManager() == null) {
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            RecyclerDecorationUtil.addLeftSpacing(recyclerView, 3);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        recyclerView.setFocusable(false);
        // A fresh adapter is made on each bind, and the group's search title becomes the highlight
        // keyword.
        recyclerView.setAdapter(new SearchSeriesMovieAdapter(context, item.getData(), item.getSearch_lt_title()));
        recyclerView.setFocusable(true);
    }

    @Override
    public int getItemViewType(int position) {
        // A single fixed view type covers every position of this adapter.
        return 409;
    }

}
