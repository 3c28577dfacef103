/*
 * Renders the footer line of one news bean: an optional source logo, then the source name and the
 * publication date. The row is placed by a linear vlayout helper whose left and right margins come
 * from the constructor in dp. A tap routes to the bean's URL, and the adapter reports a fixed view
 * type instead of the bean's style.
 */
package fenrelin.com.cctv6.ui.adapters.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.github.mzule.activityrouter.router.Routers;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.BaseNewsBean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.StringUtils;

public class BottomAdapter extends BaseDelegateAdapter<BaseNewsBean> implements OnItemClickListener {


    public BottomAdapter(Context context, BaseNewsBean data, int paddingLeft, int paddingRight){
        super(context,data);
        setOnItemClickListener(this);
        LinearLayoutHelper layoutHelper=new LinearLayoutHelper();
        // paddingLeft and paddingRight are taken in dp and pass through DensityUtils.dp2px before
        // they become the helper's margins.
        layoutHelper.setMarginLeft(DensityUtils.dp2px(paddingLeft));
        layoutHelper.setMarginRight(DensityUtils.dp2px(paddingRight));
        this.layoutHelper = layoutHelper;
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType){
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.main_adapter_domin,parent,false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position){
        ImageView iv_video_copyfrom = (ImageView) holder.getView(R.id.iv_video_copyfrom);
        TextView tv_video_copyfrom = (TextView) holder.getView(R.id.tv_video_copyfrom);
        // An empty logo hides the image view. Visibility is set in both branches because a
        // recycled holder may still carry the other state.
        if (StringUtils.isEmpty(data.getCopyfrom_logo())) {
            iv_video_copyfrom.setVisibility(View.GONE);
        } else {
            iv_video_copyfrom.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context,data.getCopyfrom_logo(),iv_video_copyfrom,R.color.font_c5c5c5,R.color.font_c5c5c5);
        }
        // The source name and the date are separated by an ideographic space (U+3000), not by an
        // ASCII space.
        tv_video_copyfrom.setText(data.getCopyfrom()+"\u3000"+data.getPub_date());
    }

    @Override
    public void onItemClick(View view, int position){
        // position is ignored, because this adapter holds a single bean.
        Routers.open(context,data.getUrl_router());
    }

    @Override
    public int getItemViewType(int position){
        // A constant type that does not depend on the bean, unlike the style-based types of the
        // content adapters.
        return 10007;
    }
}
