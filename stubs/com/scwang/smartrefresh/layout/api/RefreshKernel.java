// Replacement for SmartRefreshLayout 1.1 (api.RefreshKernel).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
