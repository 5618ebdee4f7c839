// Stand-in for the RollViewPager library (com.jude.rollviewpager). Here it is the home screen's
// banner: a ViewPager that moves to the next page every play delay, with a row of dots at the
// bottom marking the current banner. Rolling stops while the banner is touched and between
// pause() and resume().
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;

import java.util.List;

/**
 * Auto-rolling banner pager with a dot hint.
 */
public class RollPagerView extends RelativeLayout {

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PagerAdapter mAdapter;
    /**
     * Stays null until setHintView, so no dots are drawn before then; the library's RollPagerView
     * adds its own ColorPointHintView when none is set.
     */
    private IconHintView mHintView;
    private List<?> mDataList;
    private int mDelay = 0;

    private final Runnable mRollTask = new Runnable() {
        @Override
        public void run() {
            if (mAdapter == null || mAdapter.getCount() <= 1) {
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= mAdapter.getCount()) {
                // Past the last page the banner starts over without sliding back across them all.
                mViewPager.setCurrentItem(0, false);
            } else {
                mViewPager.setCurrentItem(next);
            }
            mHandler.postDelayed(this, mDelay);
        }
    };

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            initHint();
            startPlay();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Any XML attributes in attrs are ignored here, so play delay and hint look come only from
        // the setters; the library reads them from its rollviewpager_ styleable attributes.
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int realCount = getRealCount();
                if (mHintView != null && realCount > 0) {
                    mHintView.setCurrent(position % realCount);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Time between two pages in milliseconds. 0 stops rolling.
     */
    public void setPlayDelay(int delay) {
        mDelay = delay;
        startPlay();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(mDataObserver);
        // Lets a loop adapter move to the first page of its middle lap; the observer then builds
        // the dots and starts rolling.
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the dot row at the bottom centre of the banner.
     */
    public void setHintView(IconHintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = hintView;
        if (hintView != null) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
            addView(hintView, lp);
            initHint();
        }
    }

    /**
     * Hands the pager the banner list its pages show. The dot row counts this list, and the pages
     * are rebuilt from the start.
     */
    public void setDataList(List<?> dataList) {
        mDataList = dataList;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            initHint();
        }
    }

    /** Stops rolling until resume(). */
    public void pause() {
        stopPlay();
    }

    public void resume() {
        startPlay();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private int getRealCount() {
        if (mDataList != null) {
            return mDataList.size();
        }
        if (mAdapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) mAdapter).getRealCount();
        }
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void initHint() {
        if (mHintView == null) {
            return;
        }
        int realCount = getRealCount();
        mHintView.initView(realCount);
        if (realCount > 0) {
            mHintView.setCurrent(mViewPager.getCurrentItem() % realCount);
        }
    }

    private void startPlay() {
        stopPlay();
        if (mDelay > 0 && mAdapter != null && mAdapter.getCount() > 1) {
            mHandler.postDelayed(mRollTask, mDelay);
        }
    }

    private void stopPlay() {
        mHandler.removeCallbacks(mRollTask);
    }
}
