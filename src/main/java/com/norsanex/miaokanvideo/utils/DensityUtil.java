/*
 * Turns dp into whole pixels for the display density.
 */
package com.norsanex.miaokanvideo.utils;

import android.content.Context;

/**
 * Converts dp to pixels for the screen's density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
