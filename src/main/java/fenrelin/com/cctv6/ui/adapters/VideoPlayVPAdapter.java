/*
 * Supplies ViewPager pages for related films, each showing a poster, a formatted title and a
 * score, and each reporting taps to an item click listener. Pages are inflated fresh in
 * instantiateItem, and the page view itself serves as the key object. isViewFromObject matches
 * that key by identity, and destroyItem removes it from the container. Each page claims 32% of the
 * pager's width, so about three are visible at once.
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
import fenrelin.com.cctv6.model.bean.CCTV6FilmRelate;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.StringUtils;

public class VideoPlayVPAdapter extends PagerAdapter {
    private Context mContext;
    private List<CCTV6FilmRelate.ListBean> data;
    private VideoPlayVPItemClickListener onItemClickListener;

    public VideoPlayVPAdapter(Context context, List<CCTV6FilmRelate.ListBean> data) {
        this.mContext = context;
        this.data = data;
    }

    public void setOnItemClickListener(VideoPlayVPItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final CCTV6FilmRelate.ListBean item = data.get(position);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_video_play, container, false);
        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_thumb);
        TextView title = (TextView) layout.findViewById(R.id.tv_title);
        TextView score = (TextView) layout.findViewById(R.id.tv_score);
        ImageLoader.loadImageWithPlaceholder(mContext, item.getThumb(), imageView);
        title.setText(StringUtils.formatText(item.getTitle()));
        // The score is hidden when it is missing or exactly the string "0.0". Any other text, such
        // as "0" or "7.5", is shown as-is.
        if (StringUtils.isEmpty(item.getScore()) || item.getScore().equals("0.0")) {
            score.setVisibility(View.GONE);
        } else {
            score.setVisibility(View.VISIBLE);
            score.setText(item.getScore());
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up when the page is tapped, so it can be set after pages
                // are created. ObjectUtils.requireNonNull checks it before the call.
                ObjectUtils.requireNonNull(onItemClickListener);
                onItemClickListener.onItemClick(position, item);
            }
        });
        // The page must be added to the container here. The returned object is that same view,
        // which is what isViewFromObject expects.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Returns the raw title, while the page itself shows the StringUtils.formatText version.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return 0.32f;
    }

    public interface VideoPlayVPItemClickListener extends BaseOnItemClickListener<CCTV6FilmRelate.ListBean> {

    }
}
