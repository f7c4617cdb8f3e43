package com.app.commonlibrary.views.hackyviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be locked (pages then change only through setCurrentItem). It also
 * ignores the IllegalArgumentException that ViewPager throws on some multi-touch gestures handed
 * over by zoomable children.
 */
public class HackyViewPager extends ViewPager {
    private boolean mIsLocked;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIsLocked) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mIsLocked && super.onTouchEvent(ev);
    }

    public void setLocked(boolean isLocked) {
        mIsLocked = isLocked;
    }
}
