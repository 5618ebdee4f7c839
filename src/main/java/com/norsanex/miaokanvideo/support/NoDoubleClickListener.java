/*
 * Subclasses put their click action in onNoDoubleClick, and onClick calls it at most once per
 * second, timed from the last click it let through.
 */
package com.norsanex.miaokanvideo.support;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes a click on to onNoDoubleClick only when at least a second has gone
 * by since the last one it passed; quicker repeat taps are dropped.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /** Set so that the first click always passes. */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // Dropped taps leave lastClickTime alone, so taps every 400 ms from time T pass at T,
        // T+1200 and T+2400.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
