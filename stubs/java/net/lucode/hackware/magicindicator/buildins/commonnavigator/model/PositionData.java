/* Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): bounds of one title, written from this app's calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Holds no content bounds, unlike MagicIndicator's PositionData with mContentLeft through
 * mContentBottom.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }
}
