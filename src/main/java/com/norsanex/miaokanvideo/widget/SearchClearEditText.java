/*
 * Keeps the right compound drawable in step with focus and text. init keeps the icon and shows or
 * hides it, and onFocusChanged and onTextChanged redo that on each change. onTouchEvent clears the
 * text on a lift over the icon. The icon is held in clearDrawable and put into or taken out of the
 * right slot, leaving the other three drawables in place.
 */
package com.norsanex.miaokanvideo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear icon at its right end, shown while it has focus and text; a tap on the
 * icon empties it. The icon is the layout's drawableRight, or the platform's clear icon.
 */
public class SearchClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public SearchClearEditText(Context context) {
        super(context);
        init();
    }

    public SearchClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Index 2 is the right drawable, in the left, top, right, bottom order that
        // getCompoundDrawables returns.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables, unlike its WithIntrinsicBounds form, draws with bounds already set
        // on the drawable, so they are fixed here once.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(hasFocus() && length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (clearDrawable != null) {
            // Focus alone is not enough: with no text, the icon stays hidden.
            setClearIconVisible(focused && length() > 0);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the TextView constructor, before init().
        if (clearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The check on the right drawable means a lift clears the text only while the icon is
        // shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // A lift over the icon area (right padding plus icon width) clears the text.
            int iconLeft = getWidth() - getTotalPaddingRight();
            // getTotalPaddingRight is the right padding plus the drawable and its padding, so the
            // range runs from the icon's left edge to where the plain padding starts. For example,
            // width 600, total right padding 80 and padding 20 means x strictly between 520 and
            // 580 clears.
            if (event.getX() > iconLeft && event.getX() < getWidth() - getPaddingRight()) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
