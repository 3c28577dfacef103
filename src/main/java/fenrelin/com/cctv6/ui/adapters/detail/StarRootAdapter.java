/*
 * Renders the cast as one row that holds a horizontal RecyclerView whose items come from a
 * StarAdapter built on each bind. Every nested list is given the RecycledViewPool supplied by the
 * caller, so star card views can be reused across lists that share that pool.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.VideoPlayDetail;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.RecyclerDecorationUtil;
import fenrelin.com.cctv6.widget.WrapContentLinearLayoutManager;

public class StarRootAdapter extends BaseDelegateAdapter<List<VideoPlayDetail.StarBean>> {
    private RecyclerView.RecycledViewPool viewPool;

    public StarRootAdapter(Context context, List<VideoPlayDetail.StarBean> data, RecyclerView.RecycledViewPool viewPool) {
        super(context, data);
        this.viewPool = viewPool;
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_recycler, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        setupStarList(data, (RecyclerView) holder.getView(R.id.recyclerview));
    }

    @Override
    public int getItemViewType(int position) {
        return 10014;
    }

    private void setupStarList(List<VideoPlayDetail.StarBean> data, RecyclerView recyclerView) {
        recyclerView.setRecycledViewPool(viewPool);
        // The layout manager and spacing decoration are set only when the nested list has none
        // yet, so rebinding a recycled row does not stack another decoration on it.
        if (recyclerView.getLayoutManager() == null) {
            WrapContentLinearLayoutManager linearLayoutModel = new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            RecyclerDecorationUtil.addLeftSpacingWithFirstItem(recyclerView, 3, 14);
            recyclerView.setLayoutManager(linearLayoutModel);
        }
        recyclerView.setFocusable(false);
        // A new StarAdapter is built on every bind from this adapter's data list.
        recyclerView.setAdapter(new StarAdapter(context, data));
        recyclerView.setFocusable(true);
    }
}
