/* Stand-in for the RollViewPager library (com.jude.rollviewpager): page hint shown over the banner, written from this app's calls. */
package com.jude.rollviewpager;

public interface HintView {
    /** @param gravity 0 left, 1 centre, 2 right */
    void initView(int length, int gravity);

    void setCurrent(int current);
}
