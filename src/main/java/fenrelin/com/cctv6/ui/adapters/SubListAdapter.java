/*
 * Shows subject entries with a title, thumbnail and follow toggle, using a quick adapter that may
 * carry header rows. A full bind goes through convert, while a bind with a payload only refreshes
 * the follow view, so one row's follow state can change without reloading its image. Row taps and
 * follow-view taps both go to a single listener, and toAdapterPosition turns a data index into the
 * position to notify.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.movies.SpecialListBean;

public class SubListAdapter extends BaseQuickAdapter<SpecialListBean.ListBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private SubItemClickListener onSubItemClickListener;

    public SubListAdapter(SubItemClickListener onSubItemClickListener) {
        super(R.layout.item_subject_list);
        this.onSubItemClickListener = onSubItemClickListener;

        // The adapter handles its own row and child clicks and forwards them to the listener
        // passed in here.
        setOnItemClickListener(this);
        setOnItemChildClickListener(this);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        bindPartial(holder, position, payloads);
    }

    // With a payload only the attention state is refreshed
    public void bindPartial(BaseViewHolder holder, int position, List<Object> payloads) {
        // Adapter positions include header rows, so the header count is subtracted to reach the
        // data item; with one header, the row at position 3 reads item 2.
        if (!payloads.isEmpty()) {
            boolean attention = getItem(position - getHeaderLayoutCount()).getCollected() == 1;
            holder.getView(R.id.tv_attention).setSelected(attention);

            holder.setText(R.id.tv_attention, attention ? "已关注" : "关注");
        } else {
            // An empty payload list means a full bind, which the base class completes through
            // convert.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, SpecialListBean.ListBean item) {
        holder.setText(R.id.tv_title, item.getTitle());

        final ImageView iv = holder.getView(R.id.iv_thumb);
        ImageLoader.loadImage(mContext, item.getThumb(), iv, R.color.font_c5c5c5, R.color.font_c5c5c5);

        // Only collected equal to 1 counts as followed; the selected state and the text switch
        // together.
        boolean attention = item.getCollected() == 1;
        holder.getView(R.id.tv_attention).setSelected(attention);

        holder.setText(R.id.tv_attention, attention ? "已关注" : "关注");
        // Registers the follow view so its taps reach onItemChildClick.
        holder.addOnClickListener(R.id.tv_attention);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (onSubItemClickListener != null) {
            onSubItemClickListener.onSubItemClick(position, (SpecialListBean.ListBean) adapter.getItem(position));
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_attention:
                if (onSubItemClickListener != null) {
                    SpecialListBean.ListBean item = (SpecialListBean.ListBean) adapter.getItem(position);
                    // Reports the current state, true when already followed, not the state wanted
                    // after the tap.
                    onSubItemClickListener.onSubAttentionClick(position, item.getId(), item.getCollected() == 1);
                }
                break;
        }
    }

    public int toAdapterPosition(int position) {
         // Inverse of the header offset in bindPartial: data index 2 with one header gives
         // position 3.
         return position + this.getHeaderLayoutCount();

    }


    public interface SubItemClickListener {
        void onSubItemClick(int data_index, SpecialListBean.ListBean item);

        void onSubAttentionClick(int data_index, String id, boolean attention);
    }
}
