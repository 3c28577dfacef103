/*
 * Builds looping banner pages from a Hot list. Each page shows an image, a title, a content-type
 * badge and, for videos, a duration. The constructor copies each entry's thumb and title into two
 * parallel lists. getView reads those lists and the Hot list by the same position, so they stay
 * aligned as long as the Hot list is not changed afterwards. The isHot flag picks between two
 * layouts. The hot layout is narrowed to 95% of the screen, centred with padding and given rounded
 * images; the other layout uses plain images. Taps pass the position and its Hot_List entry to the
 * listener.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.recommend.Hot.Hot;
import fenrelin.com.cctv6.model.bean.recommend.Hot.Hot_List;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.ResourceUtil;

public class BannerAdapter extends LoopPagerAdapter {


    private Context context;
    private List<String> titles;
    private List<String> paths;
    private Hot hot;
    private boolean isHot = false;
    private BannerClickListener onItemClickListener;

    public BannerAdapter(RollPagerView viewPager, Hot hot, boolean isHot) {
        super(viewPager);
        this.context = viewPager.getContext();
        this.hot = hot;
        this.isHot = isHot;
        paths = new ArrayList<>();
        titles = new ArrayList<>();
        for (Hot_List list2 : hot.getList()) {
            paths.add(list2.getThumb());
            titles.add(list2.getTitle());
        }
    }

    public void setOnItemClickListener(BannerClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(ViewGroup container, final int position) {

        View v = null;
        if (isHot) {
            v = LayoutInflater.from(context).inflate(R.layout.item_banner_tpid_hot_fragment, null);

            final RelativeLayout rlTpid = (RelativeLayout) v.findViewById(R.id.rl_banner_tpid_hot);
            // With a 1080 px wide screen, width is 1026 px and the side padding below is (1080 −
            // 1026) / 2 = 27 px, which centres the card with an equal gap on each side.
            int width = (int) (DensityUtils.getScreenWidth() * 0.95);
            ViewGroup.LayoutParams params = rlTpid.getLayoutParams();
            params.width = width;
            rlTpid.setLayoutParams(params);

            int padding = (DensityUtils.getScreenWidth() - width) / 2;
            // Top and bottom padding are each half of 10 dp converted to pixels.
            int paddingVertical = DensityUtils.dpToPx(10.0F) / 2;
            v.setPadding(padding, paddingVertical, padding, paddingVertical);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_banner_tpid_main_fragment, null);
        }
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_banner_indi);
        TextView textView = (TextView) v.findViewById(R.id.tv_banner_indi);
        TextView tvType = (TextView) v.findViewById(R.id.tv_type);
        TextView tvDuration = (TextView) v.findViewById(R.id.tv_duration);
        if (isHot) {
            ImageLoader.loadRoundImage(context, paths.get(position), imageView, R.color.grey, R.color.grey);
        } else {
            ImageLoader.loadImage(context, paths.get(position), imageView, R.color.grey, R.color.grey);
        }
        textView.setText(titles.get(position));

        String duration = hot.getList().get(position).getDuration();
        // A modelid of 1 gets the picture badge, 2 gets the video badge plus a duration when one
        // is present, and any other value hides both the badge and the duration.
        switch (hot.getList().get(position).getModelid()) {
            case 1:
                tvType.setBackgroundColor(ResourceUtil.getColor(R.color.oragne12));
                tvType.setText(R.string.pic_str);
                break;
            case 2:
                tvType.setBackgroundColor(ResourceUtil.getColor(R.color.blue));
                tvType.setText(R.string.video);
                // A null or empty duration hides the label instead of showing it blank.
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
        tvType.invalidate();

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener must be
                // called before a page is tapped.
                onItemClickListener.onItemClick(position, hot.getList().get(position));
            }
        });
        return v;
    }

    @Override
    public int getRealCount() {
        // Number of distinct pages, equal to the number of Hot entries copied in the constructor.
        return paths.size();
    }

    public interface BannerClickListener extends BaseOnItemClickListener<Hot_List> {
    }

}
