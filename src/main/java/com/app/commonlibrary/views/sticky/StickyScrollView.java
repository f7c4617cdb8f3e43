/*
 * Pins a sticky-tagged descendant to the top once the scroll has passed it. Each layout pass
 * rebuilds the list of tagged views, and each scroll works out which view is pinned and how far
 * the next one pushes it up. dispatchDraw paints the pinned view again over the content at that
 * spot. dispatchTouchEvent shifts a gesture that starts on the painted copy onto the real view.
 */
package com.app.commonlibrary.views.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that pins a scrolled-past view tagged "sticky" (android:tag contains "sticky") to
 * its top. The next sticky view pushes the pinned one up. Touches on the pinned copy go to the
 * real view.
 */
public class StickyScrollView extends ScrollView {
    public static final String STICKY_TAG = "sticky";

    private final List<View> mStickyViews = new ArrayList<>();
    private View mCurrentSticky;
    /**
     * Top of the pinned copy relative to the visible top (0 or negative while being pushed).
     */
    private int mStickyOffset;
    /**
     * Shift applied to the current gesture's events, fixed at ACTION_DOWN (0: no redirect).
     */
    private float mTouchOffset;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Cleared and refilled on each layout pass, so tags and views added or removed take effect
        // at the next layout.
        mStickyViews.clear();
        if (getChildCount() > 0) {
            findStickyViews(getChildAt(0));
        }
        updateSticky();
    }

    private void findStickyViews(View view) {
        Object tag = view.getTag();
        // Any String tag containing the word matches, such as "sticky-header". The subtree of a
        // matched view is not searched.
        if (tag instanceof String && ((String) tag).contains(STICKY_TAG)) {
            mStickyViews.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findStickyViews(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSticky();
    }

    private void updateSticky() {
        View sticky = null;
        View next = null;
        for (View view : mStickyViews) {
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            // Among views already passed, the last one in traversal order wins. Among views still
            // below the top, the one with the smallest top becomes next.
            if (topInContent(view) <= getScrollY()) {
                sticky = view;
            } else if (next == null || topInContent(view) < topInContent(next)) {
                next = view;
            }
        }
        mStickyOffset = 0;
        if (sticky != null && next != null) {
            // Example: next at 1000, scroll 950 and pinned height 80 give 1000 − 950 − 80 = −30,
            // so the copy is drawn 30 px above the top. With next further down, the result is
            // positive and clamps to 0.
            mStickyOffset = Math.min(0, topInContent(next) - getScrollY() - sticky.getHeight());
        }
        mCurrentSticky = sticky;
        invalidate();
    }

    private int topInContent(View view) {
        int top = view.getTop();
        View parent = (View) view.getParent();
        while (parent != this) {
            top += parent.getTop();
            parent = (View) parent.getParent();
        }
        return top;
    }

    private int leftInContent(View view) {
        int left = view.getLeft();
        View parent = (View) view.getParent();
        while (parent != this) {
            left += parent.getLeft();
            parent = (View) parent.getParent();
        }
        return left;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentSticky != null) {
            canvas.save();
            // The canvas is in content coordinates, so adding the scroll value places the copy at
            // the visible top.
            canvas.translate(leftInContent(mCurrentSticky), getScrollY() + mStickyOffset);
            canvas.clipRect(0, 0, mCurrentSticky.getWidth(), mCurrentSticky.getHeight());
            mCurrentSticky.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchOffset = 0;
            // Only a down inside the copy's drawn band sets an offset. The whole gesture keeps
            // that offset until the next down.
            if (mCurrentSticky != null && ev.getY() >= mStickyOffset
                    && ev.getY() < mStickyOffset + mCurrentSticky.getHeight()) {
                // Moves the gesture onto the real sticky view, which lies further up the content.
                mTouchOffset = topInContent(mCurrentSticky) - getScrollY() - mStickyOffset;
            }
        }
        // Shifts the event for dispatch and shifts it back afterwards, leaving the caller's event
        // unchanged. Example: real view at 500, scroll 800 and offset 0 give −300, so a touch at
        // 20 reaches y −280, inside the real view.
        ev.offsetLocation(0, mTouchOffset);
        boolean handled = super.dispatchTouchEvent(ev);
        ev.offsetLocation(0, -mTouchOffset);
        return handled;
    }
}
