/*
 * Shows a movie bean's list as a grid of poster cells with score, title and content text. The
 * constructor takes the bean's list and a style code. The style decides how tall the poster
 * container is, and that height is set once, when a cell is first inflated. Each later bind fills
 * the text, hides the score when it is empty and loads the thumbnail.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.movies.BaseMovieBean;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.StringUtils;

public class MovieGridAdapter extends BaseAdapter {
    private Context context;
    private List<BaseMovieBean.ListBean> data;
    private LayoutInflater layoutInflater;
    /**
     * Fixed for the adapter's lifetime, since it only affects the height set when a cell is first
     * inflated. Recycled cells therefore keep a height that matches.
     */
    private int style;

    public MovieGridAdapter(Context context, BaseMovieBean baseMovieBean, int style) {
        this.context = context;
        data = baseMovieBean.getList();
        layoutInflater = LayoutInflater.from(context);
        this.style = style;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseMovieBean.ListBean item = data.get(position);
        MovieGridHolder holder;
        if (convertView == null) {
            holder = new MovieGridHolder();
            convertView = layoutInflater.inflate(R.layout.item_movies_type_child, parent, false);
            holder.thumb = (ImageView) convertView.findViewById(R.id.iv_child_thumb);
            holder.score = (TextView) convertView.findViewById(R.id.tv_score);
            holder.title = (TextView) convertView.findViewById(R.id.tv_child_title);
            holder.description = (TextView) convertView.findViewById(R.id.tv_child_des);
            holder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.rl_image);
            // The cast assumes rl_image sits directly inside a LinearLayout in
            // item_movies_type_child. Any other parent type would throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageContainer.getLayoutParams();
            // Style 402 gets a fixed image height; other styles scale with the screen width
            if (style == 402) {
                layoutParams.height = DensityUtils.dp2px(100f);
            } else {
                // Integer math: the screen width minus 9dp is split into three columns, then
                // scaled by 336/236. For a 1080px screen where 9dp is 27px: 1053/3 = 351, 351*336
                // = 117936, and 117936/236 truncates to 499px.
                layoutParams.height = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(9f)) / 3 * 336 / 236;
            }
            holder.imageContainer.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (MovieGridHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled cell may still carry the score
        // state of its previous item.
        if (StringUtils.isEmpty(item.getScore())) {
            holder.score.setVisibility(View.GONE);
        } else {
            holder.score.setVisibility(View.VISIBLE);
            holder.score.setText(item.getScore());
        }
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getContent());
        ImageLoader.loadImage(context, item.getThumb(), holder.thumb, R.color.font_c5c5c5, R.color.font_c5c5c5);
        return convertView;
    }

    public class MovieGridHolder {
        public ImageView thumb;
        public TextView score;
        public TextView title;
        public TextView description;
        public RelativeLayout imageContainer;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
