// Stand-in for SmartRefreshLayout 1.x (not served here): the layout as the refresh and load-more
// listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    boolean isRefreshing();

    void finishRefresh();
}
