/*
 * Supplies the main screen's tab fragments by position from the given list. Each time the pager
 * settles on a page it records which fragment is primary, so callers can reach the visible tab.
 */
package com.norsanex.miaokanvideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the main screen's tabs (home, follow, my), and which of them is shown now.
 */
public class TabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private Fragment currentFragment;

    public TabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this with the page it shows.
        currentFragment = (Fragment) object;
        // The field is updated before the base call, so it already names the new page while the
        // base class handles the change.
        super.setPrimaryItem(container, position, object);
    }

    /** The tab shown now, or null before the pager has shown one. */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
