/*
 * Builds a vertical list of sections. Each section has a title, a description and its own
 * horizontal RecyclerView whose items come from an ExclusiveAdapter. setList replaces all
 * sections, while addList appends a page and announces only the new range. Each bind reuses the
 * nested layout manager if the holder already has one, and sets a fresh ExclusiveAdapter for that
 * section's items.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.ExclusiveBean;
import fenrelin.com.cctv6.utils.RecyclerDecorationUtil;
import fenrelin.com.cctv6.widget.WrapContentLinearLayoutManager;

public class ExclusiveRootAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ExclusiveBean.ListBean> list;

    public ExclusiveRootAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setList(List<ExclusiveBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The old size is read before addAll, so it becomes the first new position. Example: with 4
     * sections held and 3 added, notifyItemRangeInserted(4, 3) marks positions 4 to 6. The
     * parameter shadows the field, so list.size() here is the number added.
     */
    public void addList(List<ExclusiveBean.ListBean> list) {
        int len = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(len, list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ExclusiveRootViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ExclusiveRootViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_exclusive_root, null);
        // The view was inflated without a parent, so explicit params are set: full width, height
        // from content, typed for VirtualLayoutManager.
        VirtualLayoutManager.LayoutParams lp = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(lp);
        itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_ffffff));

        return new ExclusiveRootViewHolder(itemView);
    }

    public void bindHolder(ExclusiveRootViewHolder holder, int position) {
        ExclusiveBean.ListBean bean = list.get(position);
        holder.titleView.setText(bean.getTitle());
        holder.descView.setText(bean.getDes());

        // This local list shadows the field and holds only this section's items.
        List<ExclusiveBean.ListBean.Item> list = bean.getList();
        RecyclerView recyclerView = holder.recyclerView;


        // A recycled holder already has its manager. The null check makes the manager and the
        // spacing call run once per holder rather than on every bind.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            layoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            RecyclerDecorationUtil.addLeftSpacingWithFirstItem(recyclerView, 3, 14);
            recyclerView.setLayoutManager(layoutManager);
        }

        recyclerView.setFocusable(false);
        // A new inner adapter is made on each bind, so the strip shows exactly the items of the
        // section at this position.
        recyclerView.setAdapter(new ExclusiveAdapter(context, list));
        recyclerView.setFocusable(true);
    }


    static class ExclusiveRootViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, descView;
        RecyclerView recyclerView;


        public ExclusiveRootViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
        }

    }

}
