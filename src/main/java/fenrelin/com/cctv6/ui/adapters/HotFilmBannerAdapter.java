/*
 * Pages through hot film reviews in a ViewPager: one poster card per review, followed by a
 * trailing "more" card. getCount reports the list size plus one. instantiateItem maps the position
 * equal to the list size to the end card and every lower position to the review at that index.
 * Each page view is its own key object, so isViewFromObject compares by identity and destroyItem
 * removes that view from the container. Clicks go to one OnHotFilmBannerItemClickListener.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.recommend.FilmReview;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.StringUtils;

/**
 * 热门影评轮播
 */

public class HotFilmBannerAdapter extends PagerAdapter {

    private Context mContext;
    private FilmReview.FilmBean data;
    private OnHotFilmBannerItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnHotFilmBannerItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null bean is replaced by one holding an empty list. getCount then returns 1, so only the
     * end card is shown.
     */
    public HotFilmBannerAdapter(Context mContext, FilmReview.FilmBean data) {
        this.mContext = mContext;
        this.data = data;
        if (this.data == null) {
            this.data = new FilmReview.FilmBean();
            this.data.setList(new ArrayList<FilmReview.FilmBean.ListBean>());
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewGroup view;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Example: with 4 reviews, getCount is 5. Positions 0 to 3 are reviews and position 4 is
        // the end card.
        if (position == data.getList().size()) {
            view = (ViewGroup) layoutInflater.inflate(R.layout.item_banner_hot_film_end, container, false);
            ImageView moreView = (ImageView) view.findViewById(R.id.iv_more);
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectUtils.requireNonNull(onItemClickListener);
                    onItemClickListener.onMoreClick();
                }
            });
        } else {
            // For review cards, position equals the list index, so it can be used both to look up
            // the item and to report it on click.
            final FilmReview.FilmBean.ListBean item = data.getList().get(position);
            view = (ViewGroup) layoutInflater.inflate(R.layout.item_banner_hot_film, container, false);
            ImageView ivThumb = (ImageView) view.findViewById(R.id.iv_thumb);
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
            TextView timeView = (TextView) view.findViewById(R.id.tv_time);
            TextView scoreView = (TextView) view.findViewById(R.id.tv_score);
            ImageLoader.loadImageWithPlaceholder(mContext, item.getThumb(), ivThumb); //封面
            titleView.setText(StringUtils.toSafeString(item.getTitle()));
            timeView.setText(StringUtils.toSafeString(item.getFilm_status()));
            // Apart from an empty value, only the exact text "0.0" hides the score; any other
            // string is shown as given.
            if (StringUtils.isEmpty(item.getScore())||item.getScore().equals("0.0")) {
                scoreView.setVisibility(View.GONE);
            } else {
                scoreView.setVisibility(View.VISIBLE);
                scoreView.setText(item.getScore());
            }
            // The listener field is read when the card is tapped, not when it is built, so one set
            // after the pages exist is still used.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ObjectUtils.requireNonNull(onItemClickListener);
                    onItemClickListener.onItemClick(position, item);
                }
            });
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The +1 is the trailing end card.
        return data.getList().size() + 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.getList().get(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 0.3 of the pager width, so about three and a third cards fit across at
        // once.
        return 0.3f;
    }


    public interface OnHotFilmBannerItemClickListener extends BaseOnItemClickListener<FilmReview.FilmBean.ListBean> {

        /**
         * Fired by the end card. It is separate from onItemClick, which always carries a review
         * item.
         */
        void onMoreClick();
    }
}
