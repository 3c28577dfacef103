/*
 * Adapts a list of product entries for a pull-to-refresh recycler, showing title, description,
 * price and a buy label per row and forwarding each row tap with its entry. Item rows are inflated
 * from the product layout and filled by bindItem, while views the base adapter passes in as plain
 * View objects are wrapped in a simple holder. The list starts empty and is replaced as a whole by
 * setData, which refreshes every row.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.model.bean.ProductListBean;
import fenrelin.com.cctv6.ui.adapters.viewholders.ProductListHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;

public class ProductListAdapter extends BaseRecyclerAdapter {
    private List<ProductListBean.DataBean> list;
    private Context context;
    private ItemClickListener onItemClickListener;

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Used for views supplied as ready View objects rather than inflated item rows; they get a
        // plain holder with no product fields.
        return createSimpleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // bindItem casts the holder to ProductListHolder, so it relies on item positions having
        // holders built by createProductHolder.
        bindItem(((BaseRecHolder) holder), position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean
            isItem) {
        return createProductHolder(parent, viewType, isItem);
    }

    public ProductListAdapter(Context context) {
        this.context = context;
        // Starts empty, so the count is 0 and nothing binds until setData is called.
        list = new ArrayList<>();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // One item type for all rows.
        return 1;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void bindItem(BaseRecHolder holder, final int position, boolean isItem) {
        final ProductListBean.DataBean bean = list.get(position);
        ProductListHolder productListHolder = (ProductListHolder) holder;
        productListHolder.titleView.setText(bean.getTitle());
        productListHolder.descView.setText(bean.getDes());
        productListHolder.priceView.setText(bean.getPrice());
        // A type of "1" shows the buy label; any other type shows the continue-buy label.
        if (bean.getType().equals("1")) {
            productListHolder.buyView.setText(R.string.buy);
        } else {
            productListHolder.buyView.setText(R.string.continue_buy);
        }


        // The click closes over the position and entry of this bind, so the listener gets the
        // values current when the row was last bound.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position, bean);
            }
        });
    }


    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<ProductListBean.DataBean> list) {
        // Keeps the caller's list itself, not a copy, and redraws all rows.
        this.list = list;
        notifyDataSetChanged();
    }

    public BaseRecHolder createSimpleHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    public BaseRecHolder createProductHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated against the parent with attachToRoot false, so the recycler attaches the view
        // itself while the layout's own params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_productlist, parent, false);
        return new ProductListHolder(view);
    }

    public interface ItemClickListener extends BaseOnItemClickListener<ProductListBean.DataBean> {
    }

}
