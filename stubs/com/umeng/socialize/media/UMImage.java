// Stand-in for the Umeng share SDK (com.umeng.socialize), a plain stand-in: an image to share,
// given as a URL or a bitmap. It only holds the image for ShareAction.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Shared image: a URL or a bitmap.
 */
public class UMImage {

    private final String mUrl;
    private final Bitmap mBitmap;

    public UMImage(Context context, String url) {
        mUrl = url;
        mBitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mUrl = null;
        mBitmap = bitmap;
    }

    @Override
    public String toString() {
        return mUrl != null ? "UMImage(" + mUrl + ")"
                : "UMImage(" + mBitmap.getWidth() + "x" + mBitmap.getHeight() + " bitmap)";
    }
}
