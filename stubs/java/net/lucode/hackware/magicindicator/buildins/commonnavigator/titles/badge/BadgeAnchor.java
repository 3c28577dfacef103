/* Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): where a badge is anchored on its title, written from this app's calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Holds only two anchors, unlike the library's full set.
 */
public enum BadgeAnchor {
    /** Top edge of the title's text. */
    CONTENT_TOP,
    /** Right edge of the title's text. */
    CONTENT_RIGHT
}
