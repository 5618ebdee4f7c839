/*
 * Tracks one gesture at a time along two paths. While a child holds the touch,
 * onInterceptTouchEvent watches the moves and takes the stream once it turns vertical. When no
 * child takes the down, onTouchEvent sees the whole gesture itself. Both paths record the down
 * point and share isVerticalScroll, which is cleared at each down and at cancel. The listener, if
 * set, hears the direction only on the up that ends a vertical gesture.
 */
package com.norsanex.miaokanvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports a vertical swipe over it (the home player overlay): once a gesture
 * has moved further up or down than sideways, past the touch slop, it is taken from the children
 * and, when the finger lifts, the listener hears whether it went up. Taps still reach the children
 * and this layout's own click listener.
 */
public class ScrollRelativeLayout extends RelativeLayout {
    /**
     * Distance in pixels, scaled for the display, that a finger must move vertically before a
     * gesture counts as a swipe.
     */
    private final int touchSlop;
    /**
     * Where the current gesture went down, in this view's coordinates. It is the reference for
     * both the slope test and the up-or-down result.
     */
    private float downX;
    private float downY;
    /** True while the current gesture is taken as a vertical swipe. */
    private boolean isVerticalScroll;
    private VerticalScrollListener verticalScrollListener;

    public ScrollRelativeLayout(Context context) {
        this(context, null);
    }

    public ScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setVerticalScrollListener(VerticalScrollListener verticalScrollListener) {
        this.verticalScrollListener = verticalScrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                isVerticalScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true makes the framework send the child a cancel and route the rest of
                // the gesture, the up included, to onTouchEvent. There the flag already set makes
                // the up report the swipe.
                if (isVerticalMove(ev)) {
                    isVerticalScroll = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                isVerticalScroll = false;
                // Keep the gesture even when not clickable, to see where it ends.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reached when the gesture was this layout's own from the down. The first move
                // that passes the test flips the flag, and this happens once.
                if (!isVerticalScroll && isVerticalMove(ev)) {
                    isVerticalScroll = true;
                    // The swipe is no tap: let the click handling drop it.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (isVerticalScroll) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isVerticalScroll) {
                    isVerticalScroll = false;
                    if (verticalScrollListener != null) {
                        // Compared with the down point, not the last move: a smaller y means the
                        // finger ended higher. For example, down at 500 and up at 300 gives true.
                        verticalScrollListener.onScroll(ev.getY() < downY);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isVerticalScroll = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isVerticalMove(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // The move must be past the touch slop and steeper than 45 degrees. A move of 20 down and
        // 25 across stays horizontal and goes on to the children.
        return dy > touchSlop && dy > dx;
    }

    /** Hears a finished vertical swipe; isUpScroll is true when the finger moved up. */
    public interface VerticalScrollListener {
        void onScroll(boolean isUpScroll);
    }
}
