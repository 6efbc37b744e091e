// Replacement for SmartRefreshLayout 1.1 (obfuscated name of api.RefreshKernel).
package com.scwang.smartrefresh.layout.b;

public interface i {

    /** getRefreshLayout() */
    j c();
}
