// Replacement for SmartRefreshLayout 1.1 (obfuscated name of listener.CoordinatorLayoutListener).
package com.scwang.smartrefresh.layout.c;

public interface a_2 {

    /** onCoordinatorUpdate(enableRefresh, enableLoadMore) */
    void a(boolean enableRefresh, boolean enableLoadMore);
}
