/*
 * Turns dp spacing into pixel offsets around each item and picks the rule by layout manager. Grids
 * split the column gap within a row and put the row gap above every row but the first. Linear
 * lists put the gap before every item but the first. Any other manager gets the gap on each item's
 * right and bottom.
 */
package com.veltetra.h5.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目间距：horizontalSpace为左右相邻条目的间距，verticalSpace为上下相邻条目的间距，单位dp
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public GridItemDecoration(Context context, int horizontalSpace, int verticalSpace) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded to the nearest pixel: 5 dp at density 2.625 is 13.125, plus 0.5, truncated to
        // 13.
        this.horizontalSpace = (int) (horizontalSpace * density + 0.5f);
        this.verticalSpace = (int) (verticalSpace * density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or not yet bound have no adapter position and get no extra offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Grid is tested first because GridLayoutManager is itself a LinearLayoutManager.
        if (layoutManager instanceof GridLayoutManager) {
            // Each column gives up the same total width, so all columns stay equally wide.
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // Assumes every item takes one span. With 3 spans and a 30 px gap, columns 0, 1 and 2
            // get left/right of 0/20, 10/10 and 20/0.
            int column = position % spanCount;
            outRect.left = column * horizontalSpace / spanCount;
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
            // Only items in the first row have no top gap.
            outRect.top = position >= spanCount ? verticalSpace : 0;
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
                // Each item after the first gets the gap in front of it: on the left when
                // horizontal, on top when vertical.
                outRect.left = position > 0 ? horizontalSpace : 0;
            } else {
                outRect.top = position > 0 ? verticalSpace : 0;
            }
        } else {
            // Layouts that wrap their items into lines get the space after every item.
            outRect.right = horizontalSpace;
            outRect.bottom = verticalSpace;
        }
    }
}
