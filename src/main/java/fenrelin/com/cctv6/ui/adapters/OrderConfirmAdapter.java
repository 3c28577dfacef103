/*
 * Shows payment methods, each with name and icon, in a refresh-view recycler adapter and reports
 * taps through a listener. The base class gets item holders from onCreateViewHolder, which
 * inflates item_order_confirm into a PaymentViewHolder. It gets other holders from getViewHolder,
 * which wraps a given view in a SimpleAdapterViewHolder, and onBindViewHolder forwards to
 * bindHolder. The list starts empty and setData replaces it whole and refreshes the view.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.mine.PayMent;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;

public class OrderConfirmAdapter extends BaseRecyclerAdapter {

    /**
     * Starts empty so getAdapterItemCount returns 0 before setData; setData keeps the caller's
     * list itself rather than a copy.
     */
    private List<PayMent> list = new ArrayList<>();
    private Context context;

    public OrderConfirmAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((BaseRecHolder) holder,position,isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createItemViewHolder(parent,viewType,isItem);
    }

    public void bindHolder(BaseRecHolder holder, final int position, boolean isItem) {

        // position indexes the list directly, and the holder is cast to PaymentViewHolder, so
        // binding expects holders made by createItemViewHolder.
        final PayMent payMent = this.list.get(position);

        PaymentViewHolder viewHolder = (PaymentViewHolder) holder;

        viewHolder.nameView.setText(payMent.getPayment());

        ImageLoader.loadImage(context, payMent.getIcon(),viewHolder.iconView,
                R.color.font_c5c5c5, R.color.font_c5c5c5);

        // The click captures this bind's position and PayMent; while no listener is set, taps are
        // ignored.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position, payMent);
                }
            }
        });

    }

    private OnPaymentItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnPaymentItemClickListener listener){
        this.onItemClickListener = listener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every item uses the single view type 1.
        return 1;
    }

    @Override
    public int getAdapterItemCount() {
        return this.list.size();
    }

    public void setData(List<PayMent> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public BaseRecHolder createSimpleViewHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    public BaseRecHolder createItemViewHolder(ViewGroup parent, final int viewType,
                                              boolean isItem) {
        // Inflates from the parent's context with attachToRoot false, so the parent's layout
        // params apply but the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_order_confirm, parent, false);
        return new PaymentViewHolder(view);
    }

    class PaymentViewHolder extends BaseRecHolder {

        ImageView iconView;
        TextView nameView ;
        View rootView;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_payment_name);
            // The view with id root carries the click listener set in bindHolder.
            rootView = itemView.findViewById(R.id.root);
        }
    }

    /**
     * Receives the position and PayMent of the tapped row.
     */
    public interface OnPaymentItemClickListener extends BaseOnItemClickListener<PayMent>{}

}
