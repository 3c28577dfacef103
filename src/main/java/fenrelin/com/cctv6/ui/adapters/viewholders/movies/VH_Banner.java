/*
 * Shows a section's entries in an auto-rolling banner and reports banner taps back as movie
 * entries. bind converts each movie entry into the Hot_List form that BannerAdapter takes and
 * attaches a fresh adapter. initListener then hangs a click handler on that adapter, which turns
 * the tapped banner item back into a movie entry. Because initListener reads the adapter field,
 * bind must run first, and any later bind replaces the adapter, so the listener has to be set
 * again.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders.movies;

import android.view.View;

import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.model.bean.movies.BaseMovieBean;
import fenrelin.com.cctv6.model.bean.recommend.Hot.Hot;
import fenrelin.com.cctv6.model.bean.recommend.Hot.Hot_List;
import fenrelin.com.cctv6.ui.adapters.BannerAdapter;
import fenrelin.com.cctv6.ui.adapters.MoviesAdapter;

/**
 * Banner的ViewHolder
 */
public class VH_Banner extends BaseRecHolder {
    public RollPagerView rollPager;
    public BannerAdapter adapter;
    /**
     * Rebuilt on every bind; it only wraps the converted list handed to the banner adapter.
     */
    private Hot hot;

    public VH_Banner(View itemView) {
        super(itemView);
        rollPager = (RollPagerView) itemView.findViewById(R.id.rp_banner);
        // Passing null as the hint view leaves the banner without a position indicator.
        rollPager.setHintView(null);
    }

    public void bind(BaseMovieBean data) {
        //设置adapter
        hot = new Hot();
        List<Hot_List> lists = new ArrayList<Hot_List>();
        // Only content ID, model ID, thumb and title are copied. With three entries, the banner
        // gets three Hot_List items in the same order.
        for (BaseMovieBean.ListBean bean : data.getList()) {
            Hot_List list = new Hot_List();
            list.setContentid(bean.getContentid());
            list.setModelid(bean.getModelid());
            list.setThumb(bean.getThumb());
            list.setTitle(bean.getTitle());
            lists.add(list);
        }
        hot.setList(lists);
        // The banner adapter copies thumbs and titles when it is built, so every bind creates and
        // attaches a new one.
        //初始化轮播adapter
        adapter = new BannerAdapter(rollPager, hot, false);
        rollPager.setAdapter(adapter);
    }

    /**
     * Requires a prior bind, because the listener is hung on the adapter that bind created, not on
     * the pager.
     */
    public void initListener(final MoviesAdapter.MoviesItemClickListener listener) {
        //设置轮播图监听
        adapter.setOnItemClickListener(new BannerAdapter.BannerClickListener() {

            @Override
            public void onItemClick(int position, Hot_List itemData) {
                toMovieBean(position, (Hot_List) itemData);
            }

            // Rebuilds a movie entry from the four banner fields, so the bean sent to the listener
            // carries only content ID, model ID, thumb and title. Score, content and param fields
            // stay unset.
            public void toMovieBean(int position, Hot_List data) {
                BaseMovieBean.ListBean bean = new BaseMovieBean.ListBean();
                bean.setContentid(data.getContentid());
                bean.setModelid(data.getModelid());
                bean.setThumb(data.getThumb());
                bean.setTitle(data.getTitle());
                listener.onItemClick(position, bean);
            }

        });
    }
}
