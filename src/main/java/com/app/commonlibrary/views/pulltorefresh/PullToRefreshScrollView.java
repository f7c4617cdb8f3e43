package com.app.commonlibrary.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.app.commonlibrary.views.sticky.StickyScrollView;

/**
 * Pull-to-refresh around a StickyScrollView; the content declared inside it in XML becomes the
 * scroll view's child.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<StickyScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StickyScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new StickyScrollView(context);
    }
}
