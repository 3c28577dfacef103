/*
 * Base for vlayout sections that each render one row from one data object, with holder creation
 * and binding left to subclasses. The delegate host gets the layout helper from
 * onCreateLayoutHelper and then asks for the view type. It creates and binds holders through
 * newViewHolder and bindItemView. After each bind, the shared click listener and the position are
 * pushed into the holder. openRoute lets subclasses open a router URI when one is given.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.github.mzule.activityrouter.router.Routers;

import fenrelin.com.cctv6.model.bean.CCTV6SearchBean;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

public abstract class BaseDelegateAdapter<T> extends DelegateAdapter.Adapter {

    public Context context;
    public LayoutHelper layoutHelper;
    public LayoutInflater inflater;
    public T data;
    private OnItemClickListener itemListener;

    public BaseDelegateAdapter(Context context, T data) {
        // With no layout helper given, a new vlayout LinearLayoutHelper instance is used.
        this(context, new LinearLayoutHelper(), data);
    }

    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, T data) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * The view type comes from the data's style field for recommend and search beans, so
     * subclasses can choose a layout in newViewHolder; any other data type gets 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.data instanceof RecommendV5Bean.DatalistBean) {
            return ((RecommendV5Bean.DatalistBean)data).getStyle();
        } else if (this.data instanceof CCTV6SearchBean.ListBean) {
            return ((CCTV6SearchBean.ListBean)data).getSearch_style();
        }
        return 0;
    }

    public MainViewHolder createHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public void bindHolder(MainViewHolder holder, int position) {
        bindItemView(holder, position);
        // The listener and position are applied after bindItemView on every bind, so a recycled
        // holder always carries this row's values.
        holder.setItemListener(itemListener);
        holder.setPosition(position);
    }

    public abstract MainViewHolder newViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemView(MainViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // Each adapter contributes exactly one row, whatever data holds.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    protected void openRoute(String uri) {
        // A null or empty URI is skipped, so nothing opens for items without a route.
        if (!TextUtils.isEmpty(uri)) {
            Routers.open(context, uri);
        }
    }
}
