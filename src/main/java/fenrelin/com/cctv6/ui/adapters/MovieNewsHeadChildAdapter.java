/*
 * Shows a row of child-position tabs from PosNewsBean.ChildPosidBean and keeps one tab's TextView
 * marked as selected. The selected view and selectPosition are shared between binding and clicks.
 * Until a tab has been bound as selected, position 0 is marked; after that, the clicked index is
 * marked on each rebind. A click also sends the item's posid to the optional PosidSelectListener.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.PosNewsBean;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

public class MovieNewsHeadChildAdapter extends BaseDelegateAdapter<List<PosNewsBean.ChildPosidBean>> implements OnItemClickListener {

    private PosidSelectListener onItemClick;
    private TextView tvSelected;
    /**
     * Defaults to 0 and is updated only by onItemClick; setData leaves it unchanged.
     */
    private int selectPosition;

    public MovieNewsHeadChildAdapter(Context context, List<PosNewsBean.ChildPosidBean> data) {
        super(context, data);
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movie_news_head_child, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        final PosNewsBean.ChildPosidBean bean = data.get(position);
        // The label falls back from title to tpname, then to an empty string.
        holder.setText(R.id.tv_pos, !TextUtils.isEmpty(bean.getTitle()) ? bean.getTitle() : !TextUtils.isEmpty(bean.getTpname()) ? bean.getTpname() : "");
        // Clears the selected state first because holders are recycled and may still be marked
        // from another position.
        holder.getView(R.id.tv_pos).setSelected(false);
        // A null tvSelected means no tab has been marked yet, so the first tab, position 0,
        // becomes the default.
        if (tvSelected == null) {
            if (position == 0) {
                tvSelected = (TextView) holder.getView(R.id.tv_pos);
                tvSelected.setSelected(true);
            }
        } else {
            if (position == selectPosition) {
                tvSelected = (TextView) holder.getView(R.id.tv_pos);
                tvSelected.setSelected(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every tab reports the same view type, 1020.
        return 1020;
    }

    @Override
    public void onItemClick(View v, int position) {
        selectPosition = position;
        // Unmarks the previous tab before marking the new one. The new view is marked only if it
        // is a TextView.
        if (tvSelected != null)
            tvSelected.setSelected(false);
        if (v instanceof TextView) {
            tvSelected = (TextView) v;
            tvSelected.setSelected(true);
        }
        if (onItemClick != null) {
            final PosNewsBean.ChildPosidBean bean = data.get(position);
            onItemClick.onPosidSelected(bean.getPosid());
        }
    }

    public void setData(List<PosNewsBean.ChildPosidBean> data) {
        // Replaces the list and redraws. The old selection index carries over to the new tabs.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setPosidSelectListener(PosidSelectListener listener) {
        this.onItemClick = listener;
    }

    public interface PosidSelectListener {
        void onPosidSelected(String id);
    }

}
