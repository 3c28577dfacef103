/*
 * Builds the horizontal strip of items inside each ExclusiveRootAdapter row. Each card shows a
 * thumbnail and a title. The data list is fixed at construction and read by position. All cards
 * share one click listener, which finds the bound item through the view tag set in bindHolder and
 * opens its router URL with Routers.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.ExclusiveBean;

public class ExclusiveAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ExclusiveBean.ListBean.Item> list;

    public ExclusiveAdapter(Context context, List<ExclusiveBean.ListBean.Item> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ExclusiveViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ExclusiveViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent, so the root's layout_ attributes from the XML are not applied
        // and RecyclerView supplies its default layout params.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_exclusive, null);

        return new ExclusiveViewHolder(itemView);
    }

    public void bindHolder(final ExclusiveViewHolder holder, int position) {
        ExclusiveBean.ListBean.Item item = list.get(position);

        ImageView posterImage = holder.posterImage;
        ImageLoader.loadImageWithPlaceholder(context, item.getThumb(), posterImage);
        holder.titleText.setText(item.getTitle());
        // The tag is how the shared onClick finds this row's item. It is set on every bind because
        // the view may have shown another item before.
        holder.itemView.setTag(item);
        //设置点击事件
        holder.itemView.setOnClickListener(onClick);
    }

    static class ExclusiveViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView posterImage;


        public ExclusiveViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            posterImage = (ImageView) itemView.findViewById(R.id.iv_poster);

        }

    }

    /**
     * One listener instance serves every row. It depends only on the view tag, so it needs no
     * position or item of its own.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ExclusiveBean.ListBean.Item item = (ExclusiveBean.ListBean.Item) view.getTag();
            openRouter(item.getUrl_router());
        }
    };


    /**
     * Null or empty URLs are skipped, so an item without a route does nothing when tapped.
     */
    private void openRouter(String url) {
        if (!TextUtils.isEmpty(url)) {
            Routers.open(context, url);
        }
    }

}
