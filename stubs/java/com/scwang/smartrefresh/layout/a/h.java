// Stands in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x, obfuscated
// as a.h), the type the refresh listeners receive.
package com.scwang.smartrefresh.layout.a;

public interface h {
}
