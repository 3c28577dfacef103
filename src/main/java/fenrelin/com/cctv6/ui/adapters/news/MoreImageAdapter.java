/*
 * Lays out the several thumbnails of one news bean as a three-column vlayout grid, with one cell
 * per image URL. The constructor builds the grid helper and normalizes the thumbnail list.
 * getItemCount and bindItemView both read that list, and the logo appears only on the final cell.
 * Tapping any cell routes to the bean's URL.
 */
package fenrelin.com.cctv6.ui.adapters.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.github.mzule.activityrouter.router.Routers;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.BaseNewsBean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.DensityUtils;

/**
 * @Description: 多图
 */

public class MoreImageAdapter extends BaseDelegateAdapter<BaseNewsBean> implements OnItemClickListener {

    /**
     * Never null after construction, because a missing list is replaced by an empty one. Its size
     * is the number of cells.
     */
    private List<String> thumbList;

    public MoreImageAdapter(Context context, BaseNewsBean data){
        super(context,data);
        setOnItemClickListener(this);
        // The grid has three columns, a 15 dp left margin, and 4 dp gaps both vertically and
        // between cells, each converted through DensityUtils.dp2px.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
        layoutHelper.setMarginLeft(DensityUtils.dp2px(15.0F));
        layoutHelper.setAutoExpand(true);
        layoutHelper.setVGap(DensityUtils.dp2px(4.0F));
        layoutHelper.setGap(DensityUtils.dp2px(4.0F));
        this.layoutHelper = layoutHelper;
        thumbList = data.getMult_thumbs();
        // A bean without multiple thumbnails yields zero cells instead of a NullPointerException
        // in getItemCount.
        if(thumbList==null){
            thumbList = new ArrayList<>();
        }
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType){
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mainadapter_more_img,parent,false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position){
        // Each cell gets full width within its column and a fixed height of 92 dp, overriding the
        // height from the layout file.
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT,DensityUtils.dp2px(92.0F));
        holder.itemView.setLayoutParams(layoutParams);

        ImageView iv_content = (ImageView) holder.getView(R.id.iv_content);
        // position indexes thumbList directly, which relies on getItemCount returning that list's
        // size.
        ImageLoader.loadImageWithPlaceholder(context,thumbList.get(position),iv_content);

        ImageView iv_logo = (ImageView) holder.getView(R.id.iv_logo);
        // Only the last cell shows the logo. For example, with five thumbnails getItemCount is 5,
        // so only position 4 shows it and positions 0 to 3 hide it.
        if(position==getItemCount()-1){
            iv_logo.setVisibility(View.VISIBLE);
        }else{
            iv_logo.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount(){
        // The cell count comes from the normalized list, so an empty or missing thumbnail list
        // produces no cells.
        return thumbList.size();
    }

    @Override
    public int getItemViewType(int position){
        return data.getStyle();
    }


    @Override
    public void onItemClick(View view, int position){
        // Every cell opens the same bean URL, whichever image was tapped.
        Routers.open(context,data.getUrl_router());
    }
}
