/* Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): badge position rule, written from this app's calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Unlike the library's BadgeRule, this one has no setAnchor or setOffset.
 */
public class BadgeRule {
    private BadgeAnchor mAnchor;
    private int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    public BadgeAnchor getAnchor() {
        return mAnchor;
    }

    public int getOffset() {
        return mOffset;
    }
}
