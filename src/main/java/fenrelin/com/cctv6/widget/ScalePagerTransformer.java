/*
 * Applies one uniform scale to each page, computed by scaleAt from the page's offset from the
 * centre.
 */
package fenrelin.com.cctv6.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer for a banner that shows the neighbouring pages at its sides: the centred page
 * has full size and a page one position away is scaled down to minScale, in proportion between.
 */
public class ScalePagerTransformer implements ViewPager.PageTransformer {

    private final float minScale;

    public ScalePagerTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = scaleAt(position);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }

    /**
     * 1 at position 0, minScale at -1 and 1 and beyond, linear between.
     */
    float scaleAt(float position) {
        // Offsets past one page are clamped: with minScale 0.8, position 0.5 gives 1 - 0.2 × 0.5 =
        // 0.9, and position -2 gives 0.8.
        float distance = Math.min(1f, Math.abs(position));
        return 1f - (1f - minScale) * distance;
    }
}
