/*
 * Feeds a ViewPager fragments and titles from two parallel lists matched by position, and keeps
 * each FragmentPagerAdapter page attached once made. setPrimaryItem records whichever page the
 * pager makes current. setFragmentsResumed then forwards the host's shown or hidden state to that
 * page alone, so it acts only after the pager has settled on a page.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager of the CCTV6 tab's pages (CCTV6 and column), each with its title. It remembers the page on
 * screen so the host tab can pause and resume it.
 */
public class CCTVPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    private Fragment currentFragment;

    public CCTVPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are positional; a page without one has no title.
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this whenever it sets its current page, so the field always names the
        // latest current page. The cast holds because getItem hands out only Fragments.
        currentFragment = (Fragment) object;
    }

    /**
     * Tells the page on screen whether the CCTV6 tab itself is shown. Nothing happens before the
     * pager has shown a page.
     */
    public void setFragmentsResumed(boolean resumed) {
        if (currentFragment != null && currentFragment.isAdded()) {
            currentFragment.setUserVisibleHint(resumed);
        }
    }
}
