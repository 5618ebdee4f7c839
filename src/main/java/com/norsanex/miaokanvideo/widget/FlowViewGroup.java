/*
 * Measures and places children in wrapped rows. onMeasure walks the visible children and adds each
 * one's width, margins included, to the current row. It opens a new row when the child would pass
 * the width inside the padding, and it sums the row heights to get the group's size. onLayout
 * repeats the same walk with the final width to place each child, so both passes must keep the
 * same wrap rule or children land outside the measured height. The layout-params overrides make
 * every child carry MarginLayoutParams, which both passes cast to.
 */
package com.norsanex.miaokanvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewGroup that lays its children left to right in lines, starting a new line when the next child
 * doesn't fit the width (the hot search terms). Child margins and the group's padding count.
 */
public class FlowViewGroup extends ViewGroup {

    public FlowViewGroup(Context context) {
        super(context);
    }

    public FlowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With no width limit (UNSPECIFIED), every child stays on one row. Otherwise a row may
        // fill the width minus the horizontal padding; for example, width 400 with 16 padding on
        // each side gives 368.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Zero is passed as the used width and height, so each child may take the whole spec;
            // the wrap decision below works on the size it measures to.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test puts a child wider than the whole row on a row of its own,
            // instead of leaving an empty row before it. Example: maxLineWidth 368, the row at 300
            // and a child 100 wide with margins gives 400 > 368, so the child opens a new row.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // The child starts a new line.
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The loop never closes the last row, so it is added here. With no visible children, both
        // sizes come down to the padding alone.
        usedWidth = Math.max(usedWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
        usedHeight += lineHeight + getPaddingTop() + getPaddingBottom();

        // EXACTLY keeps the parent's size. Otherwise resolveSize caps the content size at an
        // AT_MOST limit, or takes it as is when UNSPECIFIED.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(usedWidth, widthMeasureSpec),
                heightMode == MeasureSpec.EXACTLY ? heightSize : resolveSize(usedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in the group's own coordinates: l and r are in the parent's space, so only
        // the width r - l is used.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the same rule as in onMeasure: a row still empty (left at the padding)
            // always accepts the child, even one wider than the room.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // The slot includes the margins; the child's own bounds are set inside them at its
            // measured size.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop,
                    childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get their layout_margin attributes read through this, which
        // the casts in both passes rely on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes addView convert them through
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
