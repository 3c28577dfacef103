/*
 * Serves the live room's fragments by position from a list kept by reference. As a
 * FragmentStatePagerAdapter, it saves the state of pages moved away from and lets them be removed.
 * An empty or null list gives no pages.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pager of the live room's pages (picture-text live and comments). A new adapter shows the
 * fragments of its own list, so a rebuilt room gets its new pages.
 */
public class LiveRoomPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;

    public LiveRoomPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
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
