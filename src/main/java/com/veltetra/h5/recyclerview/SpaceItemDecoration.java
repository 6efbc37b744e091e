/*
 * Adds nothing to GridItemDecoration; it takes the same dp arguments and applies the same rules.
 */
package com.veltetra.h5.recyclerview;

import android.content.Context;

/**
 * 条目间距，同{@link GridItemDecoration}
 */
public class SpaceItemDecoration extends GridItemDecoration {

    public SpaceItemDecoration(Context context, int horizontalSpace, int verticalSpace) {
        super(context, horizontalSpace, verticalSpace);
    }
}
