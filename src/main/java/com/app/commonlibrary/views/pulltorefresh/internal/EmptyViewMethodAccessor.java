/*
 * Declares an internal setter and a public setter for an empty view.
 */
package com.app.commonlibrary.views.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    public void setEmptyViewInternal(View emptyView);

    public void setEmptyView(View emptyView);

}
