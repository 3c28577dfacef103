/*
 * Renders one movie-detail block with a video thumbnail, a picture thumbnail and a "more" link,
 * all drawn from a single VideopicBean. bindItemView takes the video cover from the advance video
 * first, then from the news video, and otherwise loads an empty URL and hides the play icon. The
 * picture is loaded separately, only when the bean has one. Taps on the video, picture and more
 * views are all passed to the one ItemActionListener given at construction.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.FilmDetailBean;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.ItemActionListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

/**
 * 电影详情 视频图片
 */

public class FilmVideoImageAdapter extends BaseDelegateAdapter<FilmDetailBean.VideopicBean> {
    /**
     * Shared by the three clickable children. It may be null, in which case bindItemView attaches
     * no click handlers at all.
     */
    private ItemActionListener onItemChildClickListener;

    public FilmVideoImageAdapter(Context context, FilmDetailBean.VideopicBean data, ItemActionListener onItemChildClickListener) {
        super(context, data);
        this.onItemChildClickListener = onItemChildClickListener;
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_film_head_video_image, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        holder.setText(R.id.tv_title, "视频图片");
        holder.setText(R.id.tv_more, "更多图片");
        holder.setVisible(R.id.tv_more, true);
        // The advance video wins whenever its thumb is non-empty, even if a news video also
        // exists. The play icon is shown in either video case.
        if (data.getAdvanceVideo() != null && !TextUtils.isEmpty(data.getAdvanceVideo().getThumb())) {
            holder.setVisible(R.id.iv_video_play, true);
            ImageLoader.loadImage(context, data.getAdvanceVideo().getThumb(), (ImageView) holder.getView(R.id.iv_video), R.color.bg_f2f2f2, R.color.bg_f2f2f2);
        } else if (data.getNewsVideo() != null && !TextUtils.isEmpty(data.getNewsVideo().getThumb())) {
            holder.setVisible(R.id.iv_video_play, true);
            ImageLoader.loadImage(context, data.getNewsVideo().getThumb(), (ImageView) holder.getView(R.id.iv_video), R.color.bg_f2f2f2, R.color.bg_f2f2f2);
        } else {
            holder.setVisible(R.id.iv_video_play, false);
            // An empty URL is still loaded with the same placeholder colours rather than skipping
            // the call, so the cover view is always given a load on every bind.
            ImageLoader.loadImage(context, "", (ImageView) holder.getView(R.id.iv_video), R.color.bg_f2f2f2, R.color.bg_f2f2f2);
        }
        // There is no else here. With no pic, the image view is not given a new load on this bind.
        if (data.getPic() != null) {
            ImageLoader.loadImage(context, data.getPic().getThumb(), (ImageView) holder.getView(R.id.iv_image), R.color.bg_f2f2f2, R.color.bg_f2f2f2);
        }
        if (onItemChildClickListener != null) {
            holder.setChildClickListener(R.id.iv_video, onItemChildClickListener);
            holder.setChildClickListener(R.id.iv_image, onItemChildClickListener);
            holder.setChildClickListener(R.id.tv_more, onItemChildClickListener);
        }
    }


    /**
     * Constant for every position, so each item this adapter produces has the same view type.
     */
    @Override
    public int getItemViewType(int position) {
        return 0x10;
    }

}
