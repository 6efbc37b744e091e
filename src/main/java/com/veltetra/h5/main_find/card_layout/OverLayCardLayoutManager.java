/*
 * Lays out RecyclerView items as a centered stack in which the last adapter position sits
 * full-size on top and up to three earlier items shrink and shift downward behind it. The
 * constructor sets the shared pixel step, and each onLayoutChildren pass re-measures and re-places
 * every shown card.
 */
package com.veltetra.h5.main_find.card_layout;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public  class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    private static final String LOG_TAG = "OverLayCardLayoutManager";

    /**
     * 0 centers each card vertically; any other value is used as the top edge in pixels.
     */
    public int verticalOffset; //item往上位移的偏移量

    /**
     * Static, so all instances share it and each constructor call overwrites it.
     */
    public static  int offsetPx= 0;
    //缩放率
    public static  float scaleStep=0.05f;
    //只展示后面的maxVisibleCount-1个子item
    public static  int maxVisibleCount=4;

    public OverLayCardLayoutManager(Context context) {
        verticalOffset=0;
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp in pixels, e.g. density 2.0 gives 40px per stack level.
        offsetPx=(int) (20.0f*density);
    }


    public OverLayCardLayoutManager   setVerticalOffset(int verticalOffsetPixel){

        verticalOffset=verticalOffsetPixel;
        return this;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView
                .LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping first lets a repeated layout pass rebind views instead of adding duplicates.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount < 1) return;
        //展示的范围结束点
        int showEnd=maxVisibleCount;
        //展示的范围起始点
        int showStart=0;
        //只展示最后的maxVisibleCount个item
        if (showEnd < itemCount) {
            // E.g. 10 items give showStart 6, so only positions 6 to 9 get views.
            showStart =itemCount - showEnd;
        } else {
            showStart = 0;
        }
        //循环遍历添加子item
        for (int i = showStart; i < itemCount; i++) {

            // Adding in ascending order draws later positions over earlier ones, so the last item
            // is on top.
            View view = recycler.getViewForPosition(i);

            addView(view);
            measureChildWithMargins(view, 0, 0);

            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);

            //居中展示item
            int right = widthSpace / 2 + getDecoratedMeasuredWidth(view);
            int top = verticalOffset == 0 ? heightSpace / 2 : verticalOffset;
            int left = widthSpace / 2;
            int bottom = verticalOffset == 0 ? heightSpace / 2 + getDecoratedMeasuredHeight(view)
                    : verticalOffset + getDecoratedMeasuredHeight(view);
            //把view按照计算好的直接加到RecyclerView中显示，不进行缩放和位移
            layoutDecoratedWithMargins(view, left, top, right, bottom);

            //由于所有的item都是居中布局的，为了让他们层叠在一起，只能采用setScaleX、setScaleY和setTranslationY
            //现在是第几个展示的item
            int level = itemCount - i - 1;
            //只对除了最顶层之外的item进行缩放处理
            if (level > 0) {
                //缩放(都是在已确定位置的基础上做改变)
                view.setScaleX(1 - scaleStep * level);
                //最底层的item与上一层重叠
                if (level < maxVisibleCount - 1) {
                    // At density 2.0, level 1 moves down 40px at scale 0.95.
                    view.setTranslationY(offsetPx * level);
                    view.setScaleY(1 - scaleStep * level);
                } else {
                    // The deepest visible card reuses the height scale and offset of the card
                    // above it but stays narrower (scaleX 0.85 at level 3).
                    view.setTranslationY(offsetPx * (level - 1));
                    view.setScaleY(1 - scaleStep * (level - 1));
                }
            } else {
                // A recycled view may still carry scale or translation from an earlier level.
                view.setScaleX(1);
                view.setScaleY(1);
                view.setTranslationY(0);
            }
        }
    }

}
