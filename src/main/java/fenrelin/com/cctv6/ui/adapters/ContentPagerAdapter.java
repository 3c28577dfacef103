/*
 * Serves a fixed list of tab fragments to a ViewPager by position. FragmentPagerAdapter keeps each
 * page it has made attached, so hidden tabs stay added. setSelectedIndex walks the list and sets
 * each added page's user-visible hint to whether that page is the chosen index.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the five main tab fragments (recommend, live, movies, CCTV6, mine). Pages are kept once
 * created, and only the selected tab's page is marked as shown to the user.
 */
public class ContentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ContentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    /**
     * Marks the page at index as shown and every other added page as hidden. A page whose hint is
     * already right is left alone, so one the pager has already switched is not told twice.
     */
    public void setSelectedIndex(int index) {
        for (int i = 0; i < getCount(); i++) {
            Fragment fragment = fragments.get(i);
            // An index outside 0..count-1, such as -1, matches no page, so every added page is
            // marked hidden. With index 2 of five, only page 2 is marked shown.
            boolean visible = i == index;
            if (fragment.isAdded() && fragment.getUserVisibleHint() != visible) {
                fragment.setUserVisibleHint(visible);
            }
        }
    }
}
