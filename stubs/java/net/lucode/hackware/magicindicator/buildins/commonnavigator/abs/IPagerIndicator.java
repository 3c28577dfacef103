/* Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): the indicator drawn under the titles, written from this app's calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Receives the bounds of every title, in the indicator's coordinates. */
    void onPositionDataProvide(List<PositionData> dataList);
}
