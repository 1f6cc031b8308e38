// Stands in for com.scwang.smartrefresh.layout.listener.OnLoadMoreListener (SmartRefreshLayout 1.x,
// obfuscated as b.b_2; a = onLoadMore).
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.h;

public interface b_2 {
    void a(h refreshLayout);
}
