/*
 * When the content view is a CoordinatorLayout, nested scrolling on the refresh layout is switched
 * off. Every direct AppBarLayout child then gets an offset listener that reports two flags to the
 * given listener: whether the bar is fully expanded, and whether it is fully collapsed.
 */
package com.scwang.smartrefresh.layout.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener;

public class DesignUtil {
    //<editor-fold desc="CoordinatorLayout">

    /**
     * 对 CoordinatorLayout 内的 AppBarLayout 进行顶部偏移 绑定
     */
    public static void checkCoordinatorLayout(View content, RefreshKernel kernel, final CoordinatorLayoutListener listener) {
        try {
            if (content instanceof CoordinatorLayout) {
                //noinspection ConstantConditions
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                ViewGroup group = (ViewGroup) content;
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    final View view = group.getChildAt(i);
                    if (view instanceof AppBarLayout) {
                        ((AppBarLayout) view).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                // An offset of 0 means fully expanded. With a scroll range of 200,
                                // an offset of -200 gives 200 + -200 = 0, so the second flag turns
                                // true only at full collapse.
                                listener.onCoordinatorUpdate(verticalOffset >= 0, appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    //</editor-fold>
}
