// Stand-in for the FlowLayout library (com.zhy.view.flowlayout). Here it is the tag picker of the
// tag screen: it shows the adapter's tags in wrapping lines, a tap checks or unchecks a tag (its
// view gets the checked state, so selector backgrounds follow), and the listener receives the
// positions now selected. max_select in the layout limits the selection (-1, the default, means
// no limit; 1 moves the single selection to the tapped tag).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout of selectable tags.
 */
public class TagFlowLayout extends FlowLayout {

    private static final String NS_APP = "http://schemas.android.com/apk/res-auto";

    private int mSelectedMax;
    private final Set<Integer> mSelectedPositions = new HashSet<>();
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSelectedMax = attrs == null ? -1 : attrs.getAttributeIntValue(NS_APP, "max_select", -1);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Replaces the tags with the adapter's and clears the selection.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mSelectedPositions.clear();
        removeAllViews();
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView container = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                container.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                container.setLayoutParams(lp);
            }
            tagView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(tagView);
            addView(container);
            final int position = i;
            // Taps only change the selection here; the library's TagFlowLayout also offers an
            // OnTagClickListener for each tap, which this stub lacks.
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(container, position);
                }
            });
        }
    }

    /**
     * The library also tells the adapter through its onSelected and unSelected callbacks and keeps
     * the selection across saved instance state; this stub does neither.
     */
    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            if (mSelectedMax == 1 && mSelectedPositions.size() == 1) {
                Integer previous = mSelectedPositions.iterator().next();
                ((TagView) getChildAt(previous)).setChecked(false);
                mSelectedPositions.remove(previous);
            } else if (mSelectedMax > 0 && mSelectedPositions.size() >= mSelectedMax) {
                return;
            }
            child.setChecked(true);
            mSelectedPositions.add(position);
        } else {
            child.setChecked(false);
            mSelectedPositions.remove(position);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedPositions));
        }
    }

    /**
     * Holder of one tag view that carries the checked state down to it.
     */
    private static class TagView extends FrameLayout implements Checkable {

        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean isChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            if (isChecked != checked) {
                isChecked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked);
        }
    }
}
