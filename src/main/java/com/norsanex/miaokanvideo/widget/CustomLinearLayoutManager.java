/*
 * Adds one flag that can block vertical scrolling; horizontal behaviour is unchanged.
 */
package com.norsanex.miaokanvideo.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose vertical scrolling can be switched off, for a list nested in another
 * scrolling view (the related videos under the video detail).
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling needs both the flag and a vertical orientation, since the parent returns false
        // for horizontal layouts.
        return isScrollEnabled && super.canScrollVertically();
    }
}
