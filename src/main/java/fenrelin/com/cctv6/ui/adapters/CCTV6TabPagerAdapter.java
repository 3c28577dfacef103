/*
 * Hands a ViewPager the day pages of a list the caller built, by position, through
 * FragmentStatePagerAdapter, which saves and drops the fragments of pages scrolled away from. The
 * list is kept by reference, so the caller and the pager see the same entries.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import fenrelin.com.cctv6.ui.fragments.cctv6.CCTV6PagerFragment;

/**
 * Pager of the CCTV6 schedule, one page per day of the week. The pages shown are the fragments
 * of the list given here, so the caller can reach them through getItem.
 */
public class CCTV6TabPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<CCTV6PagerFragment> fragments;

    public CCTV6TabPagerAdapter(FragmentManager fm, ArrayList<CCTV6PagerFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
