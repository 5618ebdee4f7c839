// Stand-in for the Umeng analytics SDK (com.umeng.analytics), a plain stand-in: the analytics
// service is not rebuilt, events are only written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Analytics events, logged only.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }
}
