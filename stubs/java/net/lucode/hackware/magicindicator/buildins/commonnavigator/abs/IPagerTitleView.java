/* Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): one title of the navigator, written from this app's calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * The title is being scrolled away from.
     *
     * @param leavePercent 0 while selected, 1 once left
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * The title is being scrolled to.
     *
     * @param enterPercent 0 while away, 1 once entered
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
