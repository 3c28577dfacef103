/*
 * Shows a section as one large top item plus three smaller child cards, each with a thumbnail,
 * score, title and description. bind takes entries 0 to 3 of the section list, keeps them in
 * fields and fills the views, loading thumbnails through ImageLoader. initListener hangs one
 * shared click handler on the top area and the three child layouts. That handler picks the stored
 * entry by the clicked view's ID and passes it to the movies listener, so the fields must be set
 * by bind before any tap.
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

/**
 * 电影类型的ViewHolder
 */
public class VH_MoviesType extends BaseRecHolder {
    /**
     * Taken from the item view and used only as the context for image loading.
     */
    public Context context;
    //开始所有的子view
    public View topLayout;
    public TextView modelTitleText;
    public ImageView topThumb;
    public TextView topTitleText;

    public View child1Layout;
    public ImageView child1Thumb;
    public TextView child1Score;
    public TextView child1Title;
    public TextView child1Desc;

    public View child2Layout;
    public ImageView child2Thumb;
    public TextView child2Score;
    public TextView child2Title;
    public TextView child2Desc;

    public View child3Layout;
    public ImageView child3Thumb;
    public TextView child3Score;
    public TextView child3Title;
    public TextView child3Desc;
    //结束所有的子view
    BaseMovieBean.ListBean topItem, child1Item, child2Item, child3Item;//子view对应的数据

    /**
     * The three child cards reuse the same inner IDs, so each child's views are looked up inside
     * its own layout. A lookup from itemView would return the first match for every child.
     */
    public VH_MoviesType(View itemView) {
        super(itemView);
        topLayout = itemView.findViewById(R.id.rl_top);
        modelTitleText = (TextView) itemView.findViewById(R.id.tv_model_title);
        topThumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
        topTitleText = (TextView) itemView.findViewById(R.id.tv_title);

        child1Layout = itemView.findViewById(R.id.child_1);
        // Must be searched within child1Layout, since child 2 and 3 have views with this same ID.
        child1Thumb = (ImageView) child1Layout.findViewById(R.id.iv_child_thumb);
        child1Score = (TextView) child1Layout.findViewById(R.id.tv_score);
        child1Title = (TextView) child1Layout.findViewById(R.id.tv_child_title);
        child1Desc = (TextView) child1Layout.findViewById(R.id.tv_child_des);

        child2Layout = itemView.findViewById(R.id.child_2);
        child2Thumb = (ImageView) child2Layout.findViewById(R.id.iv_child_thumb);
        child2Score = (TextView) child2Layout.findViewById(R.id.tv_score);
        child2Title = (TextView) child2Layout.findViewById(R.id.tv_child_title);
        child2Desc = (TextView) child2Layout.findViewById(R.id.tv_child_des);

        child3Layout = itemView.findViewById(R.id.child_3);
        child3Thumb = (ImageView) child3Layout.findViewById(R.id.iv_child_thumb);
        child3Score = (TextView) child3Layout.findViewById(R.id.tv_score);
        child3Title = (TextView) child3Layout.findViewById(R.id.tv_child_title);
        child3Desc = (TextView) child3Layout.findViewById(R.id.tv_child_des);

        // Saved once so bind can pass it to ImageLoader without asking the view again.
        context = itemView.getContext();
    }

    /**
     * The list must hold at least four entries. Index 0 fills the top area and indexes 1 to 3 fill
     * the children in order; further entries are ignored.
     */
    public void bind(BaseMovieBean data) {
        //给子view设置data
        topItem = (BaseMovieBean.ListBean) data.getList().get(0);
        child1Item = (BaseMovieBean.ListBean) data.getList().get(1);
        child2Item = (BaseMovieBean.ListBean) data.getList().get(2);
        child3Item = (BaseMovieBean.ListBean) data.getList().get(3);
        //加载图片
        ImageLoader.loadImage(context, topItem.getThumb(), topThumb, R.color.font_c5c5c5, R.color.font_c5c5c5);
        // The header shows the section title from the bean itself, not from any entry.
        modelTitleText.setText(data.getSp_title());
        topTitleText.setText(topItem.getTitle());

        ImageLoader.loadImage(context, child1Item.getThumb(), child1Thumb, R.color.font_c5c5c5, R.color.font_c5c5c5);
        // Each child shows score, title and content text; the top area shows only thumbnail and
        // title.
        child1Score.setText(child1Item.getScore());
        child1Title.setText(child1Item.getTitle());
        child1Desc.setText(child1Item.getContent());

        ImageLoader.loadImage(context, child2Item.getThumb(), child2Thumb, R.color.font_c5c5c5, R.color.font_c5c5c5);
        child2Score.setText(child2Item.getScore());
        child2Title.setText(child2Item.getTitle());
        child2Desc.setText(child2Item.getContent());

        ImageLoader.loadImage(context, child3Item.getThumb(), child3Thumb, R.color.font_c5c5c5, R.color.font_c5c5c5);
        child3Score.setText(child3Item.getScore());
        child3Title.setText(child3Item.getTitle());
        child3Desc.setText(child3Item.getContent());
    }

    //点击事件的设置
    public void initListener(final MoviesAdapter.MoviesItemClickListener listener) {
        ItemClickListener itemClickListener = new ItemClickListener(listener);
        topLayout.setOnClickListener(itemClickListener);
        child1Layout.setOnClickListener(itemClickListener);
        child2Layout.setOnClickListener(itemClickListener);
        child3Layout.setOnClickListener(itemClickListener);
    }

    /**
     * Tells the four clickable areas apart only by view ID, so it must be attached to views whose
     * IDs are the four case labels.
     */
    private class ItemClickListener implements View.OnClickListener {
        MoviesAdapter.MoviesItemClickListener listener;

        public ItemClickListener(MoviesAdapter.MoviesItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Every case passes 0 as the position, so the receiver tells top and child taps apart
            // only by the entry object. A view with any other ID is ignored.
            switch (v.getId()) {
                case R.id.rl_top:
                    listener.onItemClick(0, topItem);
                    break;
                case R.id.child_1:
                    listener.onItemClick(0, child1Item);
                    break;
                case R.id.child_2:
                    listener.onItemClick(0, child2Item);
                    break;
                case R.id.child_3:
                    listener.onItemClick(0, child3Item);
                    break;
            }
        }
    }
}
