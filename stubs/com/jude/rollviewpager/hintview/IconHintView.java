// Stand-in for the RollViewPager library (com.jude.rollviewpager). Here it is the home banner's
// page indicator: one dot per banner, the current one drawn with the focus drawable and the others
// with the normal drawable.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of drawable dots for RollPagerView.
 */
public class IconHintView extends LinearLayout {

    private final int mFocusResId;
    private final int mNormalResId;
    private int mCurrent = -1;

    public IconHintView(Context context, int focusResId, int normalResId) {
        super(context);
        mFocusResId = focusResId;
        mNormalResId = normalResId;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Rebuilds the row with one dot per page.
     */
    public void initView(int length) {
        removeAllViews();
        mCurrent = -1;
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(mNormalResId);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(dot, lp);
        }
    }

    /**
     * Marks dot current as the focused one.
     */
    public void setCurrent(int current) {
        if (current < 0 || current >= getChildCount()) {
            return;
        }
        if (mCurrent >= 0 && mCurrent < getChildCount()) {
            ((ImageView) getChildAt(mCurrent)).setImageResource(mNormalResId);
        }
        ((ImageView) getChildAt(current)).setImageResource(mFocusResId);
        mCurrent = current;
    }
}
