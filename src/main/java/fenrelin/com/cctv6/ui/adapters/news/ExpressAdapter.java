/*
 * Renders one news bean as a brief text item: an optional title, then an optional source logo with
 * the source name and the publication date. The bean given to the constructor is the only data. A
 * tap opens its router URL, and the view type follows the bean's style.
 */
package fenrelin.com.cctv6.ui.adapters.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.BaseNewsBean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.StringUtils;

/**
 * @Description: 快讯
 */

public class ExpressAdapter extends BaseDelegateAdapter<BaseNewsBean> implements OnItemClickListener {


    public ExpressAdapter(Context context, BaseNewsBean data){
        super(context,data);
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType){
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rec_news_type_6,parent,false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position){
        TextView title = (TextView) holder.getView(R.id.tv_title);
        // An empty title hides its view instead of leaving a blank line. Both branches set
        // visibility, so recycled holders are reset.
        if (StringUtils.isEmpty(data.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(data.getTitle());
        }
        ImageView iv_domain = (ImageView) holder.getView(R.id.iv_domain);
        TextView tv_domain = (TextView) holder.getView(R.id.tv_domain);
        // The source logo is shown and loaded only when a logo URL is present; otherwise its view
        // is hidden.
        if (StringUtils.isEmpty(data.getCopyfrom_logo())) {
            iv_domain.setVisibility(View.GONE);
        } else {
            iv_domain.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context,data.getCopyfrom_logo(),iv_domain,R.color.font_c5c5c5,R.color.font_c5c5c5);
        }
        // The source and the date are joined by an ideographic space (U+3000), the same format the
        // footer adapter uses.
        tv_domain.setText(data.getCopyfrom()+"\u3000"+data.getPub_date());
    }

    @Override
    public void onItemClick(View view, int position){
        // The tap position is ignored; the route always comes from the single bean.
        Routers.open(context,data.getUrl_router());
    }

    @Override
    public int getItemViewType(int position){
        // The view type equals the bean's style value, so the same layout is reused only among
        // beans of the same style.
        return data.getStyle();
    }
}
