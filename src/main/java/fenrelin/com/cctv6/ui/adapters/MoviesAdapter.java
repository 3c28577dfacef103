/*
 * Builds the movies home page from BaseMovieBean sections, each drawn by a view holder chosen by
 * its style code. getAdapterItemViewType returns the style, and createMoviesViewHolder maps that
 * code to a layout and holder class. bindItemHolder casts the holder back using the same code,
 * binds the bean, and gives each section the one shared MoviesItemClickListener. Adding a style
 * therefore means adding a case to both switches. MoviesItemClickListener gathers the item,
 * category, subject, more and header callbacks.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.model.bean.movies.BaseMovieBean;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.movies.VH_Banner;
import fenrelin.com.cctv6.ui.adapters.viewholders.movies.VH_Category;
import fenrelin.com.cctv6.ui.adapters.viewholders.movies.VH_MoviesType;
import fenrelin.com.cctv6.ui.adapters.viewholders.movies.VH_MoviesWithGridView;
import fenrelin.com.cctv6.ui.adapters.viewholders.movies.VH_Search;
import fenrelin.com.cctv6.ui.adapters.viewholders.movies.VH_Seniority;
import fenrelin.com.cctv6.ui.adapters.viewholders.movies.VH_SubjectSuggest;

public class MoviesAdapter extends BaseRecyclerAdapter {

    private Context context;
    private MoviesItemClickListener onItemClickListener;

    /**
     * Starts empty and is later replaced by reference in setData.
     */
    private List<BaseMovieBean> list;

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindItemHolder((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createMoviesViewHolder(parent, viewType, isItem);
    }

    public MoviesAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    public void bindItemHolder(BaseRecHolder holder, int position, boolean isConvert) {
        //按position获取数据
        final BaseMovieBean item = list.get(position);
        // Switches on the same style that chose the holder, so each cast matches the class built
        // for that code. Style 407 has a holder in createMoviesViewHolder but no case here, so its
        // row is created and left unbound.
        switch (item.getStyle()) {
            case 400:
                final VH_Banner vh_banner = (VH_Banner) holder;
                vh_banner.bind(item);
                // The listener is passed as it stands and may still be null if
                // setOnItemClickListener has not been called.
                vh_banner.initListener(onItemClickListener);
                break;
            case 401:
                final VH_Category vh_category = (VH_Category) holder;
                vh_category.bind(item);
                vh_category.initListener(onItemClickListener);
                break;
            case 402:
                final VH_MoviesWithGridView vh_movies = (VH_MoviesWithGridView) holder;
                // Styles 402 and 403 share VH_MoviesWithGridView and its layout, and the code
                // passed to bind tells them apart.
                vh_movies.bind(item, 402);
                vh_movies.initListener(onItemClickListener);
                break;
            case 403:
                final VH_MoviesWithGridView vh_movies3 = (VH_MoviesWithGridView) holder;
                vh_movies3.bind(item, 403);
                vh_movies3.initListener(onItemClickListener);
                break;
            case 404:
                final VH_MoviesType vh_type = (VH_MoviesType) holder;
                vh_type.bind(item);
                vh_type.initListener(onItemClickListener);
                break;
            case 405:
                final VH_SubjectSuggest vh_suggest = (VH_SubjectSuggest) holder;
                vh_suggest.bind(item);
                vh_suggest.initListener(onItemClickListener);
                break;
            case 406:
                final VH_Seniority vh_seniority = (VH_Seniority) holder;
                vh_seniority.bind(item);
                vh_seniority.initListener(onItemClickListener);
                break;
        }

    }

    public void setOnItemClickListener(MoviesItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The style doubles as the RecyclerView view type, so holders are reused only between
        // sections of the same style.
        return list.get(position).getStyle();
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void setData(List<BaseMovieBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }


    public BaseRecHolder createSimpleViewHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    public BaseRecHolder createMoviesViewHolder(ViewGroup parent, int viewType, boolean isConvert) {

        BaseRecHolder viewHolder = null;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        switch (viewType) {
            case 407:
                // Style 407 gets a zero-height layout wrapped in VH_Search.
                view = inflater.inflate(R.layout.layout_with_0_height, parent, false);
                viewHolder = new VH_Search(view);
                break;
            case 400:
                view = inflater.inflate(R.layout.item_movies_banner, parent, false);
                viewHolder = new VH_Banner(view);
                break;
            case 401:
                view = inflater.inflate(R.layout.item_movies_category, parent, false);
                viewHolder = new VH_Category(view);
                break;
            case 402:
                view = inflater.inflate(R.layout.item_movies_with_gridview, parent, false);
                viewHolder = new VH_MoviesWithGridView(view);
                break;
            case 403:
                view = inflater.inflate(R.layout.item_movies_with_gridview, parent, false);
                viewHolder = new VH_MoviesWithGridView(view);
                break;
            case 404:
                view = inflater.inflate(R.layout.item_movies_type, parent, false);
                viewHolder = new VH_MoviesType(view);
                break;
            case 405:
                view = inflater.inflate(R.layout.item_movies_subject_suggest, parent, false);
                viewHolder = new VH_SubjectSuggest(view);
                break;
            case 406:
                view = inflater.inflate(R.layout.item_movies_seniority, parent, false);
                viewHolder = new VH_Seniority(view);
                break;
        }
        // Stays null for any view type not listed above.
        return viewHolder;
    }

    /**
     * Row-item clicks carry a BaseMovieBean.ListBean; the extra methods cover the section-level
     * clicks.
     */
    public interface MoviesItemClickListener extends BaseOnItemClickListener<BaseMovieBean.ListBean> {
        /**
         * 分类点击
         */
        void onCategoryClick();

        /**
         * Receives the subject's sub_tid and style, both as strings.
         */
        void onSubjectClick(String sub_tid, String style);

        /**
         * 更多点击
         */
        void onMoreClick();

        /**
         * 头部点击
         */
        void onHeaderClick();

    }


}
