/*
 * Repeats a list of banner items across a larger page count, mapping page n to item n % size. Each
 * page is built through a holder from a BannerHolderCreator, and the holder is kept in the page
 * view's tag so a reused view can be rebound without a new holder. Pages are keyed by their own
 * View: added to the container when created and removed when destroyed.
 */
package com.veltetra.h5.main_mn.banner.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.veltetra.h5.R;

import java.util.List;

/**
 * viewpager的适配器，重写实例化、销毁、获得count等方法
 */
public class BannerPagerAdapter<T> extends PagerAdapter {
    private List<T> items;
    private BannerHolderCreator holderCreator;
    /**
     * Page count set by the caller and independent of items.size(); CommonViewPager passes size
     * times 1,000,000.
     */
    private int count;

    public BannerPagerAdapter(List<T> items, BannerHolderCreator holderCreator, int totalCount) {
        this.items = items;
        this.holderCreator = holderCreator;
        this.count = totalCount;
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * 每次滑动的时候生成的组件都不同，就要从ｈｏｌｄｅｒ中获得。
     * ｉｔｅｍ代表每个页面，这里是获得或创建每一个轮播的页面。
     */
    private View getBannerView(int position, View recycledView, ViewGroup container) {
        // With 3 items, page 7 shows item 1. items must be non-empty: a size of 0 divides by zero
        // here, before the check further down.
        int realPosition = position % items.size();
        BannerItemHolder holder;
        View wrapperView;
        if (recycledView == null) {
            //每一个轮播图的holder
            holder = holderCreator.createHolder();
            //创建每个holder的view
            wrapperView = holder.createView(container.getContext());
            // Stores the holder under mz_banner_item_tag, the key the reuse branch reads back.
            wrapperView.setTag(R.id.mz_banner_item_tag, holder);
        } else {
            // 复用的时候直接从View里面取出来对应的holder即可
            wrapperView = recycledView;
            holder = (BannerItemHolder) wrapperView.getTag(R.id.mz_banner_item_tag);
        }
        if (holder != null && items != null && items.size() > 0) {
            holder.bindView(container.getContext(), realPosition, items.get(realPosition));
        }
        return wrapperView;
    }

    //生成每个轮播图的ｖｉｅｗ
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Always asks for a fresh view and holder; the returned View is the page key compared in
        // isViewFromObject.
        View view = getBannerView(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
