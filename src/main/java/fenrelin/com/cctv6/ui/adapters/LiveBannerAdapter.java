/*
 * Feeds a looping RollPagerView banner of live items, each page showing a rounded poster image and
 * a title. The LoopPagerAdapter base takes the real item count from getRealCount and builds pages
 * through getView. setData swaps in the list from a DatalistBean and refreshes the banner. A page
 * tap goes to one OnLiveBannerItemClickListener with the page position and item.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.live.LiveItem;

/**
 * 首页banner
 */

public class LiveBannerAdapter extends LoopPagerAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty, so getRealCount is 0 until setData is called.
     */
    private List<LiveItem.DatalistBean.ListBean> data;
    private OnLiveBannerItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnLiveBannerItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LiveBannerAdapter(RollPagerView viewPager) {
        super(viewPager);
        this.context = viewPager.getContext();
        mLayoutInflater = LayoutInflater.from(context);
        data = new ArrayList<>();
    }

    /**
     * Uses the bean's own list by reference rather than copying it.
     */
    public void setData(LiveItem.DatalistBean data) {
        this.data = data.getList();
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // Inflated with a null parent, so the root layout params from the XML are not applied.
        View view = mLayoutInflater.inflate(R.layout.item_live_banner_new, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_poster);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final LiveItem.DatalistBean.ListBean item = data.get(position);
        ImageLoader.loadRoundedImageWithListener(context, data.get(position).getThumb(), imageView, R.color.cr_c5c5c5, R.color.cr_c5c5c5, null);
        tvTitle.setText(item.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the item up in data again at click time, so it uses the list current then
                // rather than the item captured at bind.
                onItemClickListener.onItemClick(position, data.get(position));
            }
        });

        return view;
    }

    @Override
    public int getRealCount() {
        return data.size();
    }

        public interface OnLiveBannerItemClickListener extends BaseOnItemClickListener<LiveItem.DatalistBean.ListBean> {
    }
}
