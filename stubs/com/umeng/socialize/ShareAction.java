// Stand-in for the Umeng share SDK (com.umeng.socialize), a plain stand-in: the share service is
// not rebuilt. share() logs what would be shared to which platform and reports it to the callback
// as started and then succeeded, so the app's code after a share runs.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Builds and sends one share.
 */
public class ShareAction {

    private static final String TAG = "ShareAction";

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private Object mMedia;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Calls onStart and then onResult on the calling thread before returning, and never calls
     * onError or onCancel; the Umeng SDK opens the platform and reports the outcome later.
     */
    public void share() {
        if (mCallback != null) {
            mCallback.onStart(mPlatform);
        }
        Log.i(TAG, "share to " + mPlatform + " from " + mActivity.getClass().getSimpleName() + ": " + mMedia);
        if (mCallback != null) {
            mCallback.onResult(mPlatform);
        }
    }
}
