// Stands in for com.scwang.smartrefresh.layout.listener.OnRefreshListener (SmartRefreshLayout 1.x,
// obfuscated as b.d; a_ = onRefresh).
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.h;

public interface d {
    void a_(h refreshLayout);
}
