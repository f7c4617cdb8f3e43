package com.app.commonlibrary.views.scrolltablayout;

import android.view.View;

public class ScrollableHelper {

    /**
     * A page that exposes the view which scrolls its content.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
