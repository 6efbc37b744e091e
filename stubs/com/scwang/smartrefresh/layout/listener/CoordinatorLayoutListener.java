// Replacement for SmartRefreshLayout 1.1 (listener.CoordinatorLayoutListener).
package com.scwang.smartrefresh.layout.listener;

public interface CoordinatorLayoutListener {

    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}
