/*
 * Arranges children from left to right and starts a new row when the next child, margins included,
 * would not fit in the width left after horizontal padding. onMeasure walks the children once and
 * sizes the layout to its widest row and the sum of its row heights. onLayout repeats the same row
 * split using the final width and places each child at its margin offsets. Each row is as tall as
 * its tallest child plus that child's vertical margins.
 */
package com.veltetra.h5.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup{

    /**
     * Rebuilt on every onLayout; rows.get(i) pairs with rowHeights.get(i).
     */
    private List<List<View>> rows = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();
    public FlowLayout(Context context) {
        this(context, null);
    }
    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning MarginLayoutParams makes XML margins available; every cast to MarginLayoutParams
     * below requires children to carry this type.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> rowViews = new ArrayList<>();
        int childCount = getChildCount();
        for(int i=0; i<childCount; i++) {
            View view = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            // A child that is wider than the available space on its own still takes this branch on
            // an empty row. That records a row of height zero, and the child then sits alone on
            // the next row.
            if(childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                rowHeights.add(lineHeight);
                rows.add(rowViews);
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineWidth = 0;
                rowViews =new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            rowViews.add(view);
        }
        // The loop never closes the last row, so it is added here; with no children, this adds one
        // empty row.
        rowHeights.add(lineHeight);
        rows.add(rowViews);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowsSize = rows.size();
        for(int i=0; i<rowsSize; i++) {
            rowViews = rows.get(i);
            lineHeight = rowHeights.get(i);
            for(int j=0; j<rowViews.size(); j++) {
                View view = rowViews.get(j);
                // GONE children are not placed and do not move left forward, although the row
                // split above still counted their width.
                if(view.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
                int lc = left + lp.leftMargin;
                int rc = top + lp.topMargin;
                view.layout(lc, rc, lc + view.getMeasuredWidth(), rc + view.getMeasuredHeight());
                left += view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = getPaddingLeft();
            top += lineHeight;
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int childCount = getChildCount();
        for(int i=0; i<childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Example with 300 px available and child widths of 120, 120 and 100 including
            // margins: the line grows to 240. The third child would make 340, so width becomes
            // 240, the first row's height is added and the line restarts at 100. The last child
            // then adds its row's height, and width stays 240.
            if(lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            if(i == childCount-1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        // Under EXACTLY the parent's size is used; otherwise the content size plus padding is
        // reported.
        if(widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width += getPaddingLeft() + getPaddingRight();
        }
        if(heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height += getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }
}
