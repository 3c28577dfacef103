/*
 * Binds the film header row of a delegate-based list. newViewHolder inflates the header layout,
 * and bindItemView fills it from the info bean held by the base class: backdrop and poster images,
 * titles, labels, area and length, release text, play badge and score. Taps on the poster image go
 * to the ItemActionListener given to the constructor. getItemViewType keeps this row's view type
 * apart from the other head adapters.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.FilmDetailBean;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.ItemActionListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

public class FilmHeadInfoAdapter extends BaseDelegateAdapter<FilmDetailBean.InfoBean> {


    private ItemActionListener onItemChildClickListener;

    public FilmHeadInfoAdapter(Context context, FilmDetailBean.InfoBean infoBean,
                               ItemActionListener onItemChildClickListener) {
        super(context, infoBean);
        this.onItemChildClickListener = onItemChildClickListener;
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.item_film_head_info, parent, false);
        return new MainViewHolder(contentView);
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        // The backdrop uses the loader's default placeholder, while the poster passes its own
        // colour and empty-image drawable.
        ImageLoader.loadImageWithPlaceholder(context, data.getBack_thumb(), (ImageView) holder.getView(R.id.iv_thumb));
        ImageLoader.loadImage(context, data.getThumb(), (ImageView) holder.getView(R.id.iv_thumb_icon),R.color
                .bg_f5f5f5,R.drawable.pic_empty_image_106_150);
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_title_en, data.getForeignname());
        holder.setText(R.id.tv_label, data.getMtype());
        // The version label is hidden when the version string is null or empty, since
        // TextUtils.isEmpty treats both as empty.
        holder.setVisible(R.id.tv_label_type, !TextUtils.isEmpty(data.getFilmversion()));
        holder.setText(R.id.tv_label_type, data.getFilmversion());
        // Area and length share one view, joined by a single space.
        holder.setText(R.id.tv_area_duation, data.getClime() + " " + data.getMlong());
        holder.setText(R.id
                .tv_fruntime, data.getFruntime());
        holder.setVisible(R.id.iv_thumb_play, data.isHasVideo());
        TextView tvScore = (TextView) holder.getView(R.id.tv_score);
        // The base size is set before the spanned text, so formatScore's relative span scales from
        // 24: for "8.5" the ".5" renders at 18.
        tvScore.setTextSize(24);
        tvScore.setText(formatScore(data.getScore()));
        holder.setChildClickListener(R.id.iv_thumb_icon, onItemChildClickListener);


    }

    /**
     * Shrinks everything from the first dot to the end to three quarters of the base size; a score
     * without a dot, such as "9", comes back unstyled. content must be non-null because contains
     * is called on it.
     */
    private SpannableString formatScore(String content) {
        SpannableString spannableString = new SpannableString(content);
        if (content.contains(".")) {
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75f);
            spannableString.setSpan(sizeSpan, content.indexOf("."), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type, kept distinct from the 12 and 13 returned by the master-words and
        // play-words head adapters.
        return 11;
    }
}
