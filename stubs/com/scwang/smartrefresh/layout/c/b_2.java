// Replacement for SmartRefreshLayout 1.1 (obfuscated name of listener.OnLoadMoreListener).
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.j;

/**
 * onLoadMore(refreshLayout). Callers implement it as a(j) or, under the real interface name,
 * as a(RefreshLayout); the layout calls a(j), which hands on to a(RefreshLayout) where that is
 * the one implemented.
 */
public interface b_2 {

    default void a(j refreshLayout) {
        RefreshLayout layout = refreshLayout;
        a(layout);
    }

    default void a(RefreshLayout refreshLayout) {
    }
}
