/*
 * Keeps one shared stack of Activity objects behind a lazily created singleton. Screens add and
 * remove themselves, and popAllActivityFromStack finishes whatever is still open, newest first.
 */
package com.norsanex.miaokanvideo.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens: BaseActivity pushes each screen when it is created and pops it when
 * it is destroyed, so a flow can close every open screen at once.
 */
public class ActivityManagerUtil {
    private static ActivityManagerUtil activityManager;
    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivityManagerUtil getActivityManager() {
        if (activityManager == null) {
            synchronized (ActivityManagerUtil.class) {
                if (activityManager == null) {
                    activityManager = new ActivityManagerUtil();
                }
            }
        }
        return activityManager;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void popActivity(Activity activity) {
        // Removes the first equal entry wherever it sits in the stack, not only the top; an
        // activity that is not on the stack is ignored.
        activityStack.remove(activity);
    }

    /** Finishes every screen on the stack and empties it. */
    public void popAllActivityFromStack() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            // Screens that are already finishing are only taken off the stack, not finished a
            // second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
