/*
 * Sets pixel offsets so that a grid of spanCount columns has equal column widths, spacing between
 * columns and rows, and none on its outer edges.
 */
package com.veltetra.h5.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距，单位px：verticalSpacing为行间距，horizontalSpacing为列间距，spanCount须等于网格的列数
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpacing;
    private final int horizontalSpacing;
    private final int spanCount;

    /**
     * Values are used as given, in pixels. spanCount must be positive because it is the divisor.
     */
    public GridSpacingDecoration(int verticalSpacing, int horizontalSpacing, int spanCount) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // With 4 columns and 12 px: column 0 gets left 0 and right 9, column 1 gets left 3 and
        // right 6, so each column gives up 9 px.
        int column = position % spanCount;
        // Each column gives up the same total width, so all columns stay equally wide.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // Only the first row has no top gap.
        outRect.top = position >= spanCount ? verticalSpacing : 0;
    }
}
