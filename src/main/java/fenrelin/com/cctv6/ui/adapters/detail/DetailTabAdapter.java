/*
 * Supplies a two-tab strip to a MagicIndicator CommonNavigator; each tab is a bold 17sp title that
 * switches from the normal color to the orange selected color, and the second tab is wrapped so a
 * caller's TextView can sit beside it as a badge. Tapping a title moves the ViewPager passed to
 * setViewPager to that page. The indicator is a short rounded line in the selected color. Taps do
 * nothing until setViewPager has been called, because clicks are ignored while the pager is null.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.utils.ResourceUtil;

public class DetailTabAdapter extends CommonNavigatorAdapter {
    /**
     * Filled with exactly two entries by the constructor; getCount returns its size, so the
     * navigator only asks for indexes 0 and 1, which keeps titles.get(index) in range.
     */
    private List<String> titles = new ArrayList<>();
    private int colorSelected;
    private int colorNormal;
    private ViewPager viewPager;
    /**
     * Supplied by the caller and shown as the badge of the second tab; this class only attaches it
     * and sets it GONE, and never makes it visible.
     */
    private TextView badgeView;

    public DetailTabAdapter(TextView badgeView) {
        titles.add("视频信息");
        titles.add("评论");
        colorNormal = ResourceUtil.getColor(R.color.font_333333);
        colorSelected = ResourceUtil.getColor(R.color.orange24);
        this.badgeView = badgeView;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView view = null;
        // Index 1 gets a BadgePagerTitleView wrapping the ordinary title; every other index
        // returns the plain title view.
        switch (index) {
            case 1:
                BadgePagerTitleView badgeView = new BadgePagerTitleView(context);
                badgeView.setBadgeView(this.badgeView);
                // Hidden on every call, so a badge that was made visible is hidden again whenever
                // the navigator asks for this title.
                this.badgeView.setVisibility(View.GONE);
                view = createTitleView(context, index);
                badgeView.setInnerPagerTitleView(view);
                // The badge sits 2dp to the right of the title text and, through the negative Y
                // offset, 5dp above the top edge of the text.
                badgeView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 2.0)));
                badgeView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 5.0)));
                // Keeps the badge when the tab is selected instead of letting the wrapper remove
                // it.
                badgeView.setAutoCancelBadge(false);
                return badgeView;
            case 0:
            default:
                view = createTitleView(context, index);
                break;
        }
        return view;
    }

    private SimplePagerTitleView createTitleView(Context context, final int index) {
        SimplePagerTitleView view = new SimplePagerTitleView(context);
        String title = titles.get(index);
        view.setNormalColor(colorNormal);
        view.setSelectedColor(colorSelected);
        view.setText(title);
        view.setTextSize(17);
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is captured per view, so each title switches to its own page; with no
                // pager set the tap is ignored.
                if (viewPager != null && index <= viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(index);
                }
            }
        });
        return view;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(2);
        linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3.0));
        linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 13.0));
        linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
        // Uses the same color as the selected title, so the line and the active text match.
        linePagerIndicator.setColors(colorSelected);
        linePagerIndicator.setYOffset(UIUtil.dip2px(context, 7.0));
        return linePagerIndicator;
    }
}
