/*
 * Holds the views of a banner row: a heading, a RollPagerView for the rotating banner, and a
 * FrameLayout along with a poster image and a title. All five are found by id once in the
 * constructor.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;

/**
 * <pre>
 *     desc   : 轮播图ViewHolder
 * </pre>
 */
public class LiveBannerViewHolder extends BaseRecHolder {

    public TextView bannerTitleView;
    public RollPagerView bannerPager;
    public FrameLayout bannerContainer;
    public ImageView posterImage;
    public TextView titleView;

    public LiveBannerViewHolder(View itemView) {
        super(itemView);

        // Lookups search the whole item view, so each id must be unique within the banner layout,
        // or the first match is taken.
        bannerTitleView = (TextView) itemView.findViewById(R.id.tv_live_banner_title);
        bannerPager = (RollPagerView) itemView.findViewById(R.id.rp_live_banner);
        bannerContainer = (FrameLayout) itemView.findViewById(R.id.fl_live_banner_one);
        posterImage = (ImageView) itemView.findViewById(R.id.iv_poster);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
