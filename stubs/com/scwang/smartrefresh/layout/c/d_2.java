// Replacement for SmartRefreshLayout 1.1 (obfuscated name of listener.OnRefreshListener).
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.b.j;

public interface d_2 {

    /** onRefresh(refreshLayout) */
    void b(j refreshLayout);
}
