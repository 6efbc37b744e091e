/*
 * Adds no behavior of its own: all three constructors pass straight to NestedScrollView, so the
 * view can be created from code, inflated from XML, or given a default style attribute.
 */
package com.veltetra.h5.pullableview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView used as the scrolling content of a pull-to-refresh layout.
 */
public class PullableNestedScrollView extends NestedScrollView {

    public PullableNestedScrollView(Context context) {
        super(context);
    }

    public PullableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
