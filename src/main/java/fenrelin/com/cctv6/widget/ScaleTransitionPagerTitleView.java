/*
 * Extends the MagicIndicator title view by scaling it in onEnter and onLeave, after the superclass
 * has handled the colours.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title that grows to full size as its page comes in and shrinks to minScale as it leaves;
 * the selected and normal colours are those of SimplePagerTitleView.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    /**
     * Scale of a title that has fully left; it is 0.75 until setMinScale changes it, and a change
     * takes effect on the next enter or leave call.
     */
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows from mMinScale at 0 to 1 at 1: with 0.75, a half-entered title gets 0.875.
        float scale = mMinScale + (1.0f - mMinScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter: a half-left title also gets 0.875, so a title passes through the same
        // sizes both ways.
        float scale = 1.0f + (mMinScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
