/*
 * Adjusts a dialog's window in place, one helper pinning it to the bottom edge and the other
 * widening it to the full screen width; each does nothing when the dialog has no window.
 */
package com.norsanex.miaokanvideo.utils;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays out the app's dialogs as full-width sheets at the bottom of the screen.
 */
public class InitView {

    /** Places the dialog at the bottom edge. */
    public static void initBottomDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /** Stretches the dialog across the screen width, without the window's side padding. */
    public static void setDialogMatchParent(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            // The decor is made first, so the floating theme's wrap-content size does not
            // override the width set here.
            window.getDecorView().setPadding(0, 0, 0, 0);
            // The attributes are written back with setAttributes, because changing the returned
            // object alone does not update the window.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }
}
