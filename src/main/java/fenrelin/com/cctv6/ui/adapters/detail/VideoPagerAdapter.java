/*
 * Holds the detail screen's fragments in a replaceable list and serves them by position. The field
 * starts as an empty list, so getCount is 0 before setFragments runs. setFragments calls
 * notifyDataSetChanged so the pager reads the new count.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the video detail screen: video info first, comments second. It starts empty until
 * setFragments gives it the pages.
 */
public class VideoPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public VideoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the pages with the given list, kept by reference, and refreshes the pager.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list passed to setFragments also reads as no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
