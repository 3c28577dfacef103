/* Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): a title that reports the bounds of its content, written from this app's calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
