/*
 * Endless banner: it inflates a horizontal or vertical pager layout with a row of indicator dots.
 * The pager gets a BannerPagerAdapter whose page count is a million times the data size and starts
 * in the middle, so paging works both ways. setData must come first, because viewPager and
 * indicatorLayout exist only after it and every other public method uses them. With a non-zero
 * interval, a Handler loop advances one page per interval while the view is attached, and
 * onPageSelected moves the white dot to page % dot count.
 */
package com.veltetra.h5.main_mn.banner.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.viewpager.widget.ViewPager;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.recyclerview.VerticalViewPager;

import java.util.List;

/**
 * 无限轮播控件
 */
public class CommonViewPager<T> extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Null until setData inflates the layout.
     */
    private VerticalViewPager viewPager;
    private LinearLayout indicatorLayout;
    private int totalCount = 0;
    private BannerPagerAdapter adapter;
    /**
     * 0 means no auto-scroll; onAttachedToWindow checks it before restarting the loop.
     */
    private int autoScrollInterval = 0; // 滚动间隔时间

    /**
     * Each message moves one page forward and schedules the next one, so scrolling continues while
     * the view is attached.
     */
    private Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int currentItem = viewPager.getCurrentItem();
            // 设置当前显示第几页
            viewPager.setCurrentItem(currentItem + 1);
            // Message.obtain() leaves what at 0, which is what hasMessages(0) in
            // onAttachedToWindow looks for.
            autoScrollHandler.sendMessageDelayed(Message.obtain(), autoScrollInterval);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop after reattachment, and only when no tick is queued, so reattaching
        // does not start a second loop.
        if (autoScrollInterval != 0 && !autoScrollHandler.hasMessages(0)) {
            autoScrollHandler.sendMessageDelayed(Message.obtain(), autoScrollInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the loop so the handler stops paging a detached view.
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Index of the dot drawn white; setData resets it to 0.
     */
    int currentIndicator = 0;

    @Override
    public void onPageSelected(int position) {
        // With 3 dots, the start page 1,500,000 maps to dot 0 and the next page, 1,500,001, to dot
        // 1. The old dot is darkened first, so a repeated index still ends up white.
        int cuurentIndicatorActual = position % indicatorLayout.getChildCount();
        indicatorLayout.getChildAt(currentIndicator).setBackgroundResource(R.drawable.black);
        indicatorLayout.getChildAt(cuurentIndicatorActual).setBackgroundResource(R.drawable.white);
        currentIndicator = cuurentIndicatorActual;
    }

    public CommonViewPager(@NonNull Context context) {
        super(context);
    }

    public CommonViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonViewPager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommonViewPager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int
            defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    private void addIndicatorDots(int size, int recDotMidGap) {
        for (int index = 0; index < size; index++) {
            ImageView view = new ImageView(SmApplication.getAppContext());
            view.setBackgroundResource(R.drawable.black);
            // 新增小圆点
            indicatorLayout.addView(view);
            // The cast works because addView has just given the dot LinearLayout params; read
            // before addView, getLayoutParams would return null.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            //设置小圆点间的空隙
            params.leftMargin = recDotMidGap;
            view.setLayoutParams(params);
        }
    }

    /**
     * Both layouts must contain common_view_pager, a VerticalViewPager, and common_view_points,
     * because the fields are read from those ids; the inflated layout is attached to this view
     * directly.
     */
    private void inflateLayout(final boolean isVertical) {
        View view;
        if (isVertical) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.vertical_common_view_pager_layout, this, true);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.common_view_pager_layout, this, true);
        }
        viewPager = view.findViewById(R.id.common_view_pager);
        viewPager.addOnPageChangeListener(this);
        indicatorLayout = view.findViewById(R.id.common_view_points);
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // In vertical mode, returning true consumes every touch before the pager's own
                // handling, so only setCurrentItem moves it; false in horizontal mode leaves
                // swiping to the pager.
                boolean result;
                if(isVertical){
                    result = true;
                }else{
                    result = false;
                }
                return result;
            }
        });
    }

    /**
     * Null before setData.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
       viewPager.setCurrentItem(item);
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    /**
     * 设置数据，intervalTime不为0时自动翻页
     *
     * @param recDotMidGap 小圆点左右的距离
     * @param data         数据集合
     * @param creator      页面的自定义holder
     * @param intervalTime 翻页间隔时间
     */
    public void setData(List<T> data, BannerHolderCreator creator, int recDotMidGap, int intervalTime, boolean isVertical) {

        autoScrollInterval = intervalTime;

        // A second call replaces the views and the scroll chain of the first.
        removeAllViews();
        // Drops the old loop's pending tick, so only the new interval, if any, drives paging.
        autoScrollHandler.removeCallbacksAndMessages(null);
        currentIndicator = 0;
        inflateLayout(isVertical);

        // One dot per item; data must be non-empty, since the dot lookup at index 0 below would
        // find no child.
        addIndicatorDots(data.size(), recDotMidGap);

        // With 4 items this is 4,000,000 pages, and the midpoint 2,000,000 is a multiple of 4, so
        // paging starts on item 0 and dot 0. Sizes up to 2147 keep the product within int range.
        totalCount = data.size() * 500000 * 2;
        adapter = new BannerPagerAdapter<T>(data, creator, totalCount);

        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.white);

        // Starting halfway leaves about size times 500,000 pages in each direction.
        viewPager.setCurrentItem(totalCount / 2);

        // With an interval, the pager gets setScroll(false) and the first tick is queued; with 0
        // it gets setScroll(true) and no loop runs.
        if (intervalTime != 0) {
            viewPager.setScroll(false);
            autoScrollHandler.sendMessageDelayed(Message.obtain(), intervalTime);
        } else {
            viewPager.setScroll(true);
        }
    }

    public void setIndicatorVisible(boolean visible) {
        if (visible)
            indicatorLayout.setVisibility(View.VISIBLE);
        else
            indicatorLayout.setVisibility(View.GONE);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    public void setPageTransformerWithLayerType(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer, int pageLayerType) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer, pageLayerType);
    }

    /**
     * Adds this listener beside the one inflateLayout registers for this view, so dot updates keep
     * working.
     */
    public void addOnPageChangeListener2(ViewPager.OnPageChangeListener listener){
        viewPager.addOnPageChangeListener(listener);
    }
}
