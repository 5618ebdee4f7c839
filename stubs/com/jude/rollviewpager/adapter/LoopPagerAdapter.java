// Stand-in for the RollViewPager library (com.jude.rollviewpager). Here it is the base of the home
// banner's adapter: it repeats the real pages lap after lap so the banner can keep rolling forward,
// asking the subclass for the view of real page position % getRealCount().
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * Pager adapter that loops over getRealCount() pages.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /** Laps of the real pages the pager can move through. */
    private static final int LAPS = 1000;

    private final RollPagerView mRollPagerView;

    public LoopPagerAdapter(RollPagerView viewPager) {
        mRollPagerView = viewPager;
    }

    /**
     * Builds the view of real page position (0 to getRealCount() - 1).
     */
    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount <= 1 ? realCount : realCount * LAPS;
    }

    /**
     * Moves the pager back to the first real page of the middle lap, so it can roll either way.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        ViewPager pager = mRollPagerView.getViewPager();
        int realCount = getRealCount();
        if (pager.getAdapter() == this && realCount > 1) {
            pager.setCurrentItem(realCount * (LAPS / 2), false);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are built again after a data change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
