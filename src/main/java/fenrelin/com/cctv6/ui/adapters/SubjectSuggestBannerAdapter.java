/*
 * Feeds a ViewPager with movie cards taken from a copied bean whose list drops the source's first
 * entry, followed by one extra page holding a more button. Card pages show thumbnail, title, score
 * and description and report taps with their position and entry, while the trailing page calls
 * onMoreClick. Each page takes 32% of the pager width, so a little over three show at once. The
 * source bean is read but not modified.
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
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.movies.BaseMovieBean;

public class SubjectSuggestBannerAdapter extends PagerAdapter {
    private BaseMovieBean data;
    private Context mContext;
    private SuggestBannerClickListener onItemClickListener;

    public void setOnItemClickListener(SuggestBannerClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // Copies the bean without the first entry of its list
    public SubjectSuggestBannerAdapter(Context context, BaseMovieBean listBean) {
        this.mContext = context;
        this.data = new BaseMovieBean();

        data.setDesc(listBean.getDesc());
        data.setIcon(listBean.getIcon());

        // The entries are copied into a new list, so the removal below does not touch the source
        // bean's list.
        List<BaseMovieBean.ListBean> lb = new ArrayList<>();
        lb.addAll(listBean.getList());
        // The source list must hold at least one entry, since remove(0) on an empty list throws; 5
        // source entries leave 4 cards.
        lb.remove(0);
        data.setList(lb);
        data.setPosid(listBean.getPosid());
        data.setSp_title(listBean.getSp_title());
        data.setStyle(listBean.getStyle());
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewGroup item = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // The page after the last list entry is the "more" page
        if (position == data.getList().size()) {
            // With 4 cards this is position 4, the fifth and last page.
            item = (ViewGroup) inflater.inflate(R.layout.item_banner_subject_suggest_end, container, false);

            View llMore = item.findViewById(R.id.ll_more);
            container.addView(item);

            llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more page calls onMoreClick rather than onItemClick, so no entry is
                    // passed.
                    onItemClickListener.onMoreClick();
                }
            });
        } else {
            final BaseMovieBean.ListBean bean = data.getList().get(position);
            item = (ViewGroup) inflater.inflate(R.layout.item_movies_type_child, container, false);
            ImageView ivThumb = (ImageView) item.findViewById(R.id.iv_child_thumb);
            TextView tvTitle = (TextView) item.findViewById(R.id.tv_child_title);
            TextView tvScore = (TextView) item.findViewById(R.id.tv_score);
            TextView tvDes = (TextView) item.findViewById(R.id.tv_child_des);
            ImageLoader.loadImage(mContext, bean.getThumb(), ivThumb, R.color.font_c5c5c5, R.color.font_c5c5c5);
            tvTitle.setText(bean.getTitle());
            tvDes.setText(bean.getContent());
            tvScore.setText(bean.getScore());

            // The click closes over this page's position and entry.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, bean);
                }
            });

            container.addView(item);
        }
        return item;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // One page more than the card count for the trailing more page; 4 cards give 5 pages.
        return data.getList().size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.getList().get(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return 0.32f;
    }

    /**
     * Adds the more-page callback to the generic item click inherited from the base listener.
     */
    public interface SuggestBannerClickListener extends BaseOnItemClickListener<BaseMovieBean.ListBean> {
        void onMoreClick();
    }
}
