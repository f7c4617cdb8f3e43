// Stand-in for MPAndroidChart (chart library, not served here): the content area of a chart, i.e. the view minus the view-port offsets.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    protected final RectF mContentRect = new RectF();
    private float mWidth, mHeight, mLeft, mTop, mRight, mBottom;

    /** Called by the chart when its size changes. */
    public void setChartSize(float width, float height) {
        mWidth = width;
        mHeight = height;
        setOffsets(mLeft, mTop, mRight, mBottom);
    }

    /** Pixel offsets of the content area from the view's edges. */
    public void setOffsets(float left, float top, float right, float bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        mContentRect.set(left, top, Math.max(left, mWidth - right), Math.max(top, mHeight - bottom));
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }
}
