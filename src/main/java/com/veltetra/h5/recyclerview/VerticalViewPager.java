package com.veltetra.h5.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 上下翻页的ViewPager。布局里写android:orientation="horizontal"时按普通ViewPager左右翻页。
 * setScroll(false)后不能用手势翻页，只能由代码翻页
 */
public class VerticalViewPager extends ViewPager {

    private boolean vertical = true;
    private boolean scrollEnabled = true;

    public VerticalViewPager(@NonNull Context context) {
        this(context, null);
    }

    public VerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation});
            vertical = a.getInt(0, LinearLayout.VERTICAL) == LinearLayout.VERTICAL;
            a.recycle();
        }
        if (vertical) {
            setOverScrollMode(OVER_SCROLL_NEVER);
            setPageTransformer(false, null);
        }
    }

    public void setScroll(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    /**
     * In vertical mode every page is moved back over the current one and then down by its position,
     * after the caller's transformer has run.
     */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, @Nullable final PageTransformer transformer, int pageLayerType) {
        if (!vertical) {
            super.setPageTransformer(reverseDrawingOrder, transformer, pageLayerType);
            return;
        }
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                if (transformer != null) {
                    transformer.transformPage(page, position);
                }
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }, pageLayerType);
    }

    /**
     * Swaps the x and y of a touch, scaled to the view, so that ViewPager's horizontal drag handling
     * follows vertical moves.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            // Touches go to the pages, so they stay clickable.
            return false;
        }
        if (!vertical) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The event goes on to the children, so its coordinates are put back.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return true;
        }
        if (!vertical) {
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(swapXY(ev));
    }
}
