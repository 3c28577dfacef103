/*
 * Lists LelinkServiceInfo entries from the hpplay SDK, one row per entry showing its name.
 * onCreateViewHolder inflates item_hpplay_dialog into the nested ViewHolder, which looks up the
 * row layout and name label once per view. bindHolder sets the name and attaches a click handler
 * to the row layout. setDatas replaces the list and refreshes, and a click reports the entry and
 * its position to the registered OnHpplayItemClickListener.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

public class HpplayDialogAdapter extends BaseRecyclerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Starts empty, so the item count is zero until setDatas swaps in the caller's list by
     * reference.
     */
    private List<LelinkServiceInfo> datas;
    private OnHpplayItemClickListener itemClickListener;

    public HpplayDialogAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        datas = new ArrayList<>();

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createHolder(parent, viewType, isItem);
    }

    
    /**
     * Wraps a view from the base adapter in the same ViewHolder used for rows. Ids missing from
     * that view leave the holder's fields null, since findViewById returns null for them.
     */
    public BaseRecHolder createSimpleHolder(View view) {
        return new ViewHolder(view);
    }

    public BaseRecHolder createHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = layoutInflater.inflate(R.layout.item_hpplay_dialog, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(BaseRecHolder holder, final int position, boolean isItem) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.hpplayName.setText(datas.get(position).getName());
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so a listener set after binding still receives clicks, and
                // with no listener the click does nothing.
                if (itemClickListener != null){
                    // The list can change between bind and click. This check drops a click whose
                    // captured position no longer exists, e.g. position 3 after the list shrinks
                    // to 2 entries.
                    if (datas != null && datas.size() != 0 && datas.size() > position){
                        itemClickListener.onItemClick(datas.get(position),position);
                    }

                }
            }
        });
    }
    @Override
    public int getAdapterItemCount() {
        return datas.size();
    }

    public void setDatas(List<LelinkServiceInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnHpplayItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnHpplayItemClickListener {
        /**
         * Receives the clicked entry first and its adapter position second.
         */
        void onItemClick(LelinkServiceInfo book,int position);
    }


    /**
     * Static, so it holds no reference to the adapter. bindHolder reads its private fields
     * directly through the enclosing class.
     */
    public static class ViewHolder extends BaseRecHolder {
        private TextView hpplayName;
        private LinearLayout item;

        public ViewHolder(View itemView) {
            super(itemView);

            item = (LinearLayout) itemView.findViewById(R.id.ll_hpplay_item);
            hpplayName = (TextView) itemView.findViewById(R.id.tv_hpplay_name);
        }
    }
}
