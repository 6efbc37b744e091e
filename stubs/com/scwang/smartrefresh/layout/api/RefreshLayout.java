// Replacement for SmartRefreshLayout 1.1 (api.RefreshLayout), over the served kernel (com.scwang.smart, 3.0.0-alpha)'s RefreshLayout.
package com.scwang.smartrefresh.layout.api;

/**
 * The 1.1 layout interface; the kernel's interface carries the members (finishRefresh,
 * setEnableLoadMore, ...).
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
