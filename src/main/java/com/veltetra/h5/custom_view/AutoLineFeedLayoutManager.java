/*
 * Places RecyclerView items left to right and starts a new row when the next item would pass the
 * right padding edge, as text wraps. Each layout pass scraps the attached views and lays out every
 * item again from position 0, tracking the current row's left edge, its top and its tallest item.
 */
package com.veltetra.h5.custom_view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动换行的LayoutManager：子项从左到右排列，放不下时换到下一行
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    public AutoLineFeedLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items without their own layout params size to their content, and their margins are added
        // by onLayoutChildren.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping first lets getViewForPosition reuse the views of the previous pass instead of
        // adding them a second time.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int curLineLeft = left;
        int curLineTop = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins count toward the space an item takes in its row and toward the height of
            // that row.
            int childWidth = width + params.leftMargin + params.rightMargin;
            int childHeight = height + params.topMargin + params.bottomMargin;
            // The first item of a line always stays on it, even when it is wider than the line.
            if (curLineLeft + childWidth > right && curLineLeft > left) {
                curLineLeft = left;
                // The next row starts below the tallest item of the finished row, margins
                // included; items 40 and 60 tall move it down by 60.
                curLineTop += lineHeight;
                lineHeight = 0;
            }
            // The view sits inside its margins. With curLineLeft 16 and margins of 4, a 100-wide
            // item spans 20 to 120, and the next item starts at 124.
            layoutDecorated(child, curLineLeft + params.leftMargin, curLineTop + params.topMargin,
                    curLineLeft + params.leftMargin + width, curLineTop + params.topMargin + height);
            curLineLeft += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
