/*
 * Binds one NewsCommentBean as a header row of a delegate-based list. It inflates the comment-head
 * layout, shows the bean's title and loads its thumbnail, passing R.color.bg_f2f2f2 for both
 * colour arguments.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.NewsCommentBean;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

public class NewsCommentHeadAdapter extends BaseDelegateAdapter<NewsCommentBean> {
    public NewsCommentHeadAdapter(Context context, NewsCommentBean data) {
        super(context, data);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_news_comment_head
                , parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
            // Reads only the bean given to the constructor and ignores position, so every row this
            // adapter binds shows the same title and image.
            holder.setText(R.id.tv_title, data.getTitle());
            ImageView imageView = (ImageView) holder.getView(R.id.iv_thumb);
            ImageLoader.loadImage(context, data.getThumb(), imageView,
                    R.color.bg_f2f2f2, R.color.bg_f2f2f2);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the constant type 1 for every position.
        return 1;
    }
}
