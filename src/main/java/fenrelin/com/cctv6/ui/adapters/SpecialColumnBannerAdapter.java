/*
 * Feeds a ViewPager with one page per category, each showing a circular image and the category
 * name, and forwards a page tap with its position and category. Every page takes 22% of the pager
 * width, so about four and a half pages fit side by side. Pages are built on demand in
 * instantiateItem and removed in destroyItem, with the page view itself serving as the key the
 * pager tracks.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.recommend.FilmReview;

public class SpecialColumnBannerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Held by reference; getCount and getPageTitle read it directly, so its size must only change
     * together with a notify call.
     */
    private List<FilmReview.CatListBean> data;
    private BannerItemClickListener onItemClickListener;

    public SpecialColumnBannerAdapter(Context context, List<FilmReview.CatListBean> data) {
        this.mContext = context;
        this.data = data;
    }

    public void setOnItemClickListener(BannerItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so comparing identity is enough.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getCatname();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final FilmReview.CatListBean bean= data.get(position);
        ViewGroup item = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_banner_special_column, container, false);
        ImageView ivBanner = (ImageView) item.findViewById(R.id.iv_banner);
        TextView tvBannerDes = (TextView) item.findViewById(R.id.tv_banner_des);
        // The same error drawable serves as placeholder while loading and as the image on failure.
        ImageLoader.loadCircleImage(mContext,bean.getImg(),ivBanner,R.drawable.error_circle,R.drawable.error_circle);
        tvBannerDes.setText(bean.getCatname());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager is told the data changed before the listener runs; since
                // getItemPosition is not overridden, the default keeps existing pages in place.
                notifyDataSetChanged();
                onItemClickListener.onItemClick(position,bean);
            }
        });
        container.addView(item);
        return item;
    }

    @Override
    public float getPageWidth(int position) {
        return 0.22f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so it can be removed directly.
        container.removeView((View)object);
    }


    public interface BannerItemClickListener extends BaseOnItemClickListener<FilmReview.CatListBean>{}
}
