/*
 * Renders one news bean as a single large image inside a delegate-based list, and that bean,
 * passed at construction, is the adapter's only data. The thumbnail is loaded with a grey color
 * resource for both extra image arguments. A tap opens the bean's router URL, and the view type
 * follows the bean's style value.
 */
package fenrelin.com.cctv6.ui.adapters.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.mzule.activityrouter.router.Routers;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.BaseNewsBean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

/**
 * @Description: 大图
 */

public class BigImageAdapter extends BaseDelegateAdapter<BaseNewsBean> implements OnItemClickListener {


    public BigImageAdapter(Context context, BaseNewsBean data){
        super(context,data);
        // The adapter registers itself as the item click listener, so taps on its row reach
        // onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType){
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rec_news_type_2,parent,false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position){
        ImageView iv_content = (ImageView) holder.getView(R.id.iv_content);
        ImageLoader.loadImage(context,data.getThumb(),iv_content,R.color.font_c5c5c5,R.color.font_c5c5c5);
    }

    @Override
    public void onItemClick(View view, int position){
        // position is ignored; every tap routes to the single bean's URL.
        Routers.open(context,data.getUrl_router());
    }

    @Override
    public int getItemViewType(int position){
        // Every position returns the same style value, so all rows of this adapter share one view
        // type.
        return data.getStyle();
    }
}
