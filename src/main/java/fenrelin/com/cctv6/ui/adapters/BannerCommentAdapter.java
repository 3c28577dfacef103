/*
 * Builds looping banner pages for film reviews. Each page shows the review's thumb image, title,
 * content-type badge and, for videos, a duration. getView reads every field from the items list by
 * position. A tap on the page passes the position and that review to the listener.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.recommend.FilmReview;
import fenrelin.com.cctv6.utils.ResourceUtil;

public class BannerCommentAdapter extends LoopPagerAdapter {

    Context context;
    List<FilmReview.ListBeanX> items;
    private CommentBannerClickListener onItemClickListener;

    public interface CommentBannerClickListener extends BaseOnItemClickListener<FilmReview.ListBeanX> {
    }

    public BannerCommentAdapter(RollPagerView viewPager, List<FilmReview.ListBeanX> items) {
        super(viewPager);
        context = viewPager.getContext();
        // The list is held by reference, so getRealCount and getView follow any later change the
        // caller makes to it.
        this.items = items;
    }

    public void setOnItemClickListener(CommentBannerClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // A fresh page view is inflated on every call, with no parent, using the pager's own
        // context.
        View v = LayoutInflater.from(context).inflate(R.layout.item_banner_comment, null);
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_banner);
        TextView textView = (TextView) v.findViewById(R.id.tv_banner_des);
        TextView tvType = (TextView) v.findViewById(R.id.tv_type);
        TextView tvDuration = (TextView) v.findViewById(R.id.tv_duration);
        ImageLoader.loadImage(context, items.get(position).getThumb(), imageView, R.color.grey, R.color.grey);
        textView.setText(items.get(position).getTitle());

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener must be
                // called before a page is tapped.
                onItemClickListener.onItemClick(position, items.get(position));
            }
        });
        String duration = items.get(position).getDuration();
        // A modelid of 1 is a picture, 2 is a video with an optional duration, and any other value
        // hides both the badge and the duration.
        switch (items.get(position).getModelid()) {
            case 1:
                tvType.setBackgroundColor(ResourceUtil.getColor(R.color.oragne12));
                tvType.setText(R.string.pic_str);
                break;
            case 2:
                tvType.setBackgroundColor(ResourceUtil.getColor(R.color.blue));
                tvType.setText(R.string.video);
                // A null or empty duration hides the label.
                if (duration != null && !duration.isEmpty()) {
                    tvDuration.setVisibility(View.VISIBLE);
                    tvDuration.setText(duration);
                } else {
                    tvDuration.setVisibility(View.GONE);
                }
                break;
            default:
                tvType.setVisibility(View.GONE);
                tvDuration.setVisibility(View.GONE);
                break;
        }
        return v;
    }

    @Override
    public int getRealCount() {
        return items.size();
    }
}
