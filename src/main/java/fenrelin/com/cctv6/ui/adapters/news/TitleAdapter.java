/*
 * Renders the title line of one news bean inside a linear vlayout helper, with a left margin given
 * to the constructor in dp. An empty title hides the text view. A tap routes to the bean's URL,
 * and the view type is a constant rather than the bean's style.
 */
package fenrelin.com.cctv6.ui.adapters.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.github.mzule.activityrouter.router.Routers;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.BaseNewsBean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.StringUtils;

public class TitleAdapter extends BaseDelegateAdapter<BaseNewsBean> implements OnItemClickListener {


    public TitleAdapter(Context context, BaseNewsBean data, int paddingLeft){
        super(context,data);
        setOnItemClickListener(this);
        LinearLayoutHelper layoutHelper=new LinearLayoutHelper();
        // paddingLeft is a dp value and is converted by DensityUtils.dp2px into the helper's left
        // margin. No right margin is set.
        layoutHelper.setMarginLeft(DensityUtils.dp2px(paddingLeft));
        this.layoutHelper = layoutHelper;
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType){
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.main_adapter_title,parent,false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position){
        TextView title = (TextView) holder.getView(R.id.tv_title);
        // Visibility is set in both branches so that a recycled holder that previously hid its
        // title shows it again.
        if (StringUtils.isEmpty(data.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(data.getTitle());
        }
    }

    @Override
    public void onItemClick(View view, int position){
        // position is ignored, because this adapter holds a single bean.
        Routers.open(context,data.getUrl_router());
    }

    @Override
    public int getItemViewType(int position){
        // A fixed type that does not depend on the bean's style, unlike the content adapters.
        return 10008;
    }
}
