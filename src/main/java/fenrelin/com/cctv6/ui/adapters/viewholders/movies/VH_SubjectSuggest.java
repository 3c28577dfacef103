/*
 * Fills one recycler item from a BaseMovieBean: the header shows the bean's sp_title and the first
 * list entry's thumbnail, title and snum, while a banner pager shows the whole bean through a
 * SubjectSuggestBannerAdapter. bind() builds that adapter, so initListener() must come after it;
 * called first, the adapter field is still null and registering on it throws a
 * NullPointerException. Every click is forwarded to one MoviesAdapter.MoviesItemClickListener. The
 * header and banner items go to onItemClick, the banner's own "more" callback goes to
 * onHeaderClick, and the separate "more" text goes to onMoreClick.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders.movies;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.movies.BaseMovieBean;
import fenrelin.com.cctv6.ui.adapters.MoviesAdapter;
import fenrelin.com.cctv6.ui.adapters.SubjectSuggestBannerAdapter;
import fenrelin.com.cctv6.widget.WrapContentHeightViewPager;

public class VH_SubjectSuggest extends BaseRecHolder {

    public TextView titleView, titleDesView, countView;
    public ImageView thumbView;
    public WrapContentHeightViewPager viewPager;
    public SubjectSuggestBannerAdapter adapter;
    private View rl_top;
    private TextView tv_subject_more;
    private Context context;
    /**
     * Most recently bound bean; replaced on every bind, so a recycled holder always refers to its
     * current item.
     */
    private BaseMovieBean data;

    public VH_SubjectSuggest(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_model_title);
        thumbView = itemView.findViewById(R.id.iv_thumb);
        titleDesView = itemView.findViewById(R.id.tv_title_des);
        countView = itemView.findViewById(R.id.tv_count);
        viewPager = itemView.findViewById(R.id.vp_sugject);
        rl_top = itemView.findViewById(R.id.rl_top);
        tv_subject_more = itemView.findViewById(R.id.tv_subject_more);
        context = itemView.getContext();
    }

    public void bind(BaseMovieBean data) {
        this.data = data;
        titleView.setText(data.getSp_title());
        // Assumes the bean's list has at least one entry; the first one alone supplies the header
        // thumbnail, title and count.
        BaseMovieBean.ListBean listBean = data.getList().get(0);
        // The same colour resource is passed for both trailing image arguments.
        ImageLoader.loadImage(
                context,
                listBean.getThumb(),
                thumbView,
                R.color.font_c5c5c5,R.color.font_c5c5c5);
        titleDesView.setText(listBean.getTitle());
        countView.setText(listBean.getSnum());
        // Each bind creates a banner adapter for the current bean.
        adapter = new SubjectSuggestBannerAdapter(itemView.getContext(), data);
        viewPager.setAdapter(adapter);
    }

    /**
     * Call this after every bind(), because each bind creates a new banner adapter. The header
     * handler reads the data field when clicked.
     */
    public void initListener(final MoviesAdapter.MoviesItemClickListener listener) {
        rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header always reports position 0 with the first entry of the bean bound at
                // click time.
                listener.onItemClick(0, data.getList().get(0));
            }
        });
        // Registered on the adapter that the latest bind() created; an adapter from an earlier
        // bind no longer receives this listener.
        adapter.setOnItemClickListener(new SubjectSuggestBannerAdapter.SuggestBannerClickListener() {
            @Override
            public void onItemClick(int position, BaseMovieBean.ListBean object) {
                BaseMovieBean.ListBean listBean = (BaseMovieBean.ListBean) object;
                onBannerItemClick(position, listBean);
            }

            @Override
            public void onMoreClick() {
                // The banner's "more" callback is mapped to onHeaderClick, not to onMoreClick.
                listener.onHeaderClick();
            }

            public void onBannerItemClick(int position, BaseMovieBean.ListBean listBean) {
                listener.onItemClick(position, listBean);
            }
        });
        tv_subject_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the separate "more" text view reaches onMoreClick.
                listener.onMoreClick();
            }
        });
    }
}
