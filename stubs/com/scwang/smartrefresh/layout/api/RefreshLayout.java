// Replacement for SmartRefreshLayout 1.1 (api.RefreshLayout), over the served 2.x kernel's RefreshLayout.
package com.scwang.smartrefresh.layout.api;

/**
 * The 1.1 layout interface; the 2.x kernel's interface carries the members (finishRefresh,
 * setEnableLoadMore, ...).
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
