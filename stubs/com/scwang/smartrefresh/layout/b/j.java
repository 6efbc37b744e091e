// Replacement for SmartRefreshLayout 1.1 (obfuscated name of api.RefreshLayout).
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * api.RefreshLayout under its obfuscated member names.
 */
public interface j extends RefreshLayout {

    /** finishRefresh() */
    j h();

    /** finishLoadMore() */
    j b();

    /** finishLoadMoreWithNoMoreData() */
    j d();

    /** finishRefreshWithNoMoreData() */
    j g();

    /** resetNoMoreData() */
    j f();

    /** setEnableLoadMore(boolean) */
    j s(boolean enabled);

    /** setEnableRefresh(boolean) */
    j h(boolean enabled);

    /** setEnableNestedScroll(boolean) */
    j u(boolean enabled);
}
