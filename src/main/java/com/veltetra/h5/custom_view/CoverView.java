/*
 * Lays out a row of equal square images that overlap, each starting two thirds of an image to the
 * right of the one before. setAdapter must come before setData, which replaces all children with
 * views that the CircleImageBinder creates and then loads. onMeasure takes one image size from the
 * height spec, measures every child exactly to that size and sizes the row. onLayout places the
 * children from the left padding using the same step.
 */
package com.veltetra.h5.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltetra.h5.adapter.CircleImageBinder;

import java.util.List;

/**
 * 叠加排列的头像：每张图压住前一张的一部分，从左往右排
 */
public class CoverView extends ViewGroup {

    /**
     * Side of each image when the height is not fixed by the layout.
     */
    private static final int DEFAULT_ITEM_SIZE_DP = 24;

    /**
     * Creates and loads each image view; setData dereferences it, so it must be set first.
     */
    private CircleImageBinder adapter;

    public CoverView(@NonNull Context context) {
        super(context);
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(CircleImageBinder adapter) {
        this.adapter = adapter;
    }

    /**
     * Replaces the images with one per item, each created and loaded by the adapter.
     */
    @SuppressWarnings("unchecked")
    public void setData(List<?> data) {
        // Old images are removed so the child count matches the data; an empty list leaves no
        // children.
        removeAllViews();
        for (Object item : data) {
            ImageView imageView = adapter.createImageView(getContext());
            // The view is added before loading, so loadImage receives a view that already has a
            // parent.
            addView(imageView);
            adapter.loadImage(getContext(), imageView, item);
        }
    }

    private int getItemSize(int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // An exact height fixes the image side to that height minus the vertical padding, and
            // never less than 0.
            return Math.max(MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom(), 0);
        }
        // Otherwise 24dp is converted to pixels and rounded; at density 3 that gives 72.
        return (int) (DEFAULT_ITEM_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Each image after the first starts two thirds of an image to the right of the one before.
     */
    private int getStep(int itemSize) {
        // The step uses integer division. A 72 px image gives a step of 48, so the next image,
        // drawn later, covers the last 24 px of each one.
        return itemSize * 2 / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemSize = getItemSize(heightMeasureSpec);
        int childSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        int width = getPaddingLeft() + getPaddingRight();
        if (count > 0) {
            // Three 72 px images need 72 + 48 * 2 = 168 px, plus the horizontal padding.
            width += itemSize + getStep(itemSize) * (count - 1);
        }
        int height = itemSize + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact parent size replace the computed one and caps it at an AT_MOST
        // limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The step comes from the measured width, so layout matches the width that onMeasure
            // computed.
            int size = child.getMeasuredWidth();
            child.layout(left, top, left + size, top + child.getMeasuredHeight());
            left += getStep(size);
        }
    }
}
