/*
 * Serves the search result pages straight from the list passed in, using the list's indices as
 * page positions and its size as the page count.
 */
package com.norsanex.miaokanvideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norsanex.miaokanvideo.base.BaseFragment;

import java.util.List;

/**
 * Pages of the search results (videos, authors), in the order of the given list.
 */
public class SearchFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list itself, not a copy.
     */
    private List<BaseFragment> fragmentList;

    public SearchFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
