// Stand-in for SmartRefreshLayout 1.x (not served here): a header view that SmartRefreshLayout
// shows at its top while the user pulls and while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** The content is pulled down by distance px; a release past triggerDistance refreshes. */
    void onPulling(int distance, int triggerDistance);

    /** Called with true when a refresh starts and with false when it ends or the pull is let go. */
    void onRefreshing(boolean refreshing);
}
