/*
 * ViewPager whose swipe paging is off by default: while scrollEnabled is false it never intercepts
 * touches meant for its children and consumes its own touches without paging. setScroll(true)
 * restores the standard ViewPager touch handling.
 */
package com.veltetra.h5.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 不能左右滑动切换图片的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    private boolean scrollEnabled = false;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {//是否可以自由滑动
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false leaves touches with the children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {//是否可以自由滑动
            return super.onTouchEvent(ev);
        }
        // Consuming the event without passing it to ViewPager stops a drag from turning pages.
        return true;
    }

    public void setScroll(boolean enabled) {
        this.scrollEnabled = enabled;
    }
}
