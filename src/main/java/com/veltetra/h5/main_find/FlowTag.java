/*
 * Lays the tag views of a ListAdapter out in wrapping rows: onMeasure and onLayout make the same
 * left-to-right pass and start a new row when the next child with its margins would run past the
 * right padding edge. The adapter gives one view per item, and each data-change notice rebuilds
 * every child through refreshTags. Selection lives in checkedTags, keyed by position, and is
 * mirrored onto each child's selected state. The check mode decides whether a tap does nothing,
 * moves the selection or toggles one tag.
 */
package com.veltetra.h5.main_find;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag flow: FlowTagLayout lays the adapter's tag views out in rows and keeps which of them are
 * selected; OnTagSelectListener hears about taps and SelectableItems gives the initial selection.
 */
public class FlowTag {

    /**
     * Implemented by a tag adapter: whether the tag at position starts selected when the tags are
     * loaded into the layout.
     */
    public interface SelectableItems {
        boolean isSelectable(int position);
    }

    /**
     * Receives the selected positions, in ascending order, after each tap on a tag.
     */
    public interface OnTagSelectListener {
        void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
    }

    public static class FlowTagLayout extends ViewGroup {

        /**
         * NONE ignores taps; SINGLE unselects every tag before a tap selects a new one; MULTI
         * toggles only the tapped tag.
         */
        public static final int FLOW_TAG_CHECKED_NONE = 0;
        public static final int FLOW_TAG_CHECKED_SINGLE = 1;
        public static final int FLOW_TAG_CHECKED_MULTI = 2;

        /**
         * With this default, taps do nothing until setTagCheckedMode is called.
         */
        private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
        private ListAdapter adapter;
        private OnTagSelectListener onTagSelectListener;
        /**
         * Maps position to selected; positions never put read as false through get(i, false).
         */
        private final SparseBooleanArray checkedTags = new SparseBooleanArray();
        /**
         * Any data change of the adapter rebuilds all tags, which also resets the selection to the
         * SelectableItems answers.
         */
        private final DataSetObserver dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshTags();
            }
        };

        public FlowTagLayout(Context context) {
            super(context);
        }

        public FlowTagLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * The current selection is kept when the mode changes.
         */
        public void setTagCheckedMode(int tagMode) {
            this.tagCheckMode = tagMode;
        }

        public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
            this.onTagSelectListener = onTagSelectListener;
        }

        public void setAdapter(ListAdapter adapter) {
            // The old adapter is unregistered first so its later changes no longer rebuild this
            // layout; a null adapter empties the layout through refreshTags.
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            }
            this.adapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(dataSetObserver);
            }
            refreshTags();
        }

        /**
         * Rebuilds one child view per adapter item; the selection starts again from the adapter's
         * SelectableItems answers.
         */
        public void refreshTags() {
            removeAllViews();
            checkedTags.clear();
            if (adapter == null) {
                return;
            }
            // Child index always equals adapter position because one child is added per item, in
            // order; the other methods rely on this when they use child indexes as keys in
            // checkedTags.
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                // No view is given for reuse, so every rebuild asks the adapter for fresh views.
                View tagView = adapter.getView(i, null, this);
                // An adapter that does not implement SelectableItems starts with nothing selected.
                boolean selected = adapter instanceof SelectableItems && ((SelectableItems) adapter).isSelectable(i);
                checkedTags.put(i, selected);
                tagView.setSelected(selected);
                // MarginLayoutParams are required here because onMeasure and onLayout cast every
                // child's params to that type.
                addView(tagView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTagClick(position);
                    }
                });
            }
        }

        /**
         * Unselects every tag without telling the listener.
         */
        public void clearSelection() {
            // Only positions that have a child are cleared; keys at or past getChildCount stay as
            // they are.
            for (int i = 0; i < getChildCount(); i++) {
                checkedTags.put(i, false);
                getChildAt(i).setSelected(false);
            }
        }

        /**
         * Marks the tag at position selected without telling the listener; in single mode the
         * others are unselected first.
         */
        public void setDefaultSelectState(int position) {
            // A position with no child is ignored.
            if (position < 0 || position >= getChildCount()) {
                return;
            }
            if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
                clearSelection();
            }
            checkedTags.put(position, true);
            getChildAt(position).setSelected(true);
        }

        private void onTagClick(int position) {
            if (tagCheckMode == FLOW_TAG_CHECKED_NONE) {
                return;
            }
            boolean selected = checkedTags.get(position, false);
            // A tap on the selected tag unselects it; in single mode a tap elsewhere moves the
            // selection there.
            if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE && !selected) {
                clearSelection();
            }
            checkedTags.put(position, !selected);
            getChildAt(position).setSelected(!selected);
            if (onTagSelectListener != null) {
                // The list is rebuilt from checkedTags on each tap, e.g. tags 0 and 3 selected
                // give [0, 3].
                List<Integer> selectedList = new ArrayList<>();
                for (int i = 0; i < getChildCount(); i++) {
                    if (checkedTags.get(i, false)) {
                        selectedList.add(i);
                    }
                }
                onTagSelectListener.onItemSelect(this, selectedList);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            // An UNSPECIFIED width never wraps, so all tags go on one row.
            int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
            int lineWidth = 0;
            int lineHeight = 0;
            int usedWidth = 0;
            int totalHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                // A tag that does not fit on the current row starts the next one.
                if (lineWidth + childWidth > maxWidth && lineWidth > 0) {
                    // The lineWidth > 0 test means a tag wider than maxWidth never leaves an empty
                    // row behind; it sits alone on its own row.
                    usedWidth = Math.max(usedWidth, lineWidth);
                    totalHeight += lineHeight;
                    lineWidth = 0;
                    lineHeight = 0;
                }
                // e.g. with maxWidth 300 and tags 120, 120 and 100 wide, the third makes 340 and
                // opens row two; usedWidth ends at 240 and totalHeight adds the tallest tag of
                // each row.
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last row is closed after the loop, since inside it only a wrap closes a row.
            usedWidth = Math.max(usedWidth, lineWidth);
            totalHeight += lineHeight;
            // EXACTLY takes the given width; otherwise the widest row plus padding is used, capped
            // at the given size under AT_MOST.
            int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
            int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
            setMeasuredDimension(widthMode == MeasureSpec.AT_MOST ? Math.min(width, widthSize) : width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // The same wrap rule as onMeasure, now against the width actually given; each child is
            // placed inside its margins while the cursor advances by width plus margins.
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
                if (left + childWidth > maxRight && left > getPaddingLeft()) {
                    left = getPaddingLeft();
                    top += lineHeight;
                    lineHeight = 0;
                }
                child.layout(left + lp.leftMargin, top + lp.topMargin,
                        left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
                left += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }

        /**
         * These four overrides make every child, whether from XML or added with other params,
         * carry MarginLayoutParams, which the casts in onMeasure and onLayout need.
         */
        @Override
        public LayoutParams generateLayoutParams(AttributeSet attrs) {
            return new MarginLayoutParams(getContext(), attrs);
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected LayoutParams generateLayoutParams(LayoutParams p) {
            return new MarginLayoutParams(p);
        }

        @Override
        protected boolean checkLayoutParams(LayoutParams p) {
            return p instanceof MarginLayoutParams;
        }
    }
}
