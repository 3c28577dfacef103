/*
 * Renders one news bean as a live entry: an optional title, an optional source logo with the
 * source name and the publication date, and a thumbnail. The bean passed at construction is the
 * only data. A tap opens its router URL, and the view type is the bean's style.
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
 * @Description: 直播
 */

public class LiveAdapter extends BaseDelegateAdapter<BaseNewsBean> implements OnItemClickListener {


    public LiveAdapter(Context context, BaseNewsBean data){
        super(context,data);
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType){
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rec_news_type_8,parent,false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position){
        TextView title = (TextView) holder.getView(R.id.tv_title);
        // An empty title hides the text view. Visibility is reset in both branches because holders
        // are recycled.
        if (StringUtils.isEmpty(data.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(data.getTitle());
        }
        ImageView iv_video_copyfrom = (ImageView) holder.getView(R.id.iv_video_copyfrom);
        TextView tv_video_copyfrom = (TextView) holder.getView(R.id.tv_video_copyfrom);
        // Without a logo URL the logo view is hidden and no image load starts.
        if (StringUtils.isEmpty(data.getCopyfrom_logo())) {
            iv_video_copyfrom.setVisibility(View.GONE);
        } else {
            iv_video_copyfrom.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context,data.getCopyfrom_logo(),iv_video_copyfrom,R.color.font_c5c5c5,R.color.font_c5c5c5);
        }
        // The source name and the date are separated by an ideographic space (U+3000).
        tv_video_copyfrom.setText(data.getCopyfrom()+"\u3000"+data.getPub_date());

        ImageView iv_content = (ImageView) holder.getView(R.id.iv_content);
        // The thumbnail is always loaded, with the same grey color resource passed for both extra
        // image arguments.
        ImageLoader.loadImage(context,data.getThumb(),iv_content,R.color.font_c5c5c5,R.color.font_c5c5c5);
    }

    @Override
    public void onItemClick(View view, int position){
        Routers.open(context,data.getUrl_router());
    }

    @Override
    public int getItemViewType(int position){
        // Every row of this adapter reports the bean's style as its view type.
        return data.getStyle();
    }
}
