/*
 * Scrolls this view so that an anchor view stays above the soft keyboard. A global layout listener
 * measures how much of the root view lies below the visible window frame; if any does, it scrolls
 * by the distance from the anchor's bottom edge to the visible bottom, and otherwise it scrolls
 * back to the top. Nothing happens until setAnchor has been called. On the first layout pass with
 * an anchor set, every EditText then in the descendant tree gets a focus listener that records the
 * most recently focused field.
 */
package com.evdavan.tj.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class ContainEditTextScrollView extends ScrollView {
    private static final String TAG = "ContainEditTextScrollView";

    /**
     * Filled once by collectChild, in depth-first order.
     */
    private List<EditText> mChildEtList = new ArrayList<>();
    /**
     * Makes the EditText scan run on a single layout pass, so EditTexts added after it get no
     * focus listener.
     */
    private boolean isFirst = true;
    private View mAnchor;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    public ContainEditTextScrollView(Context context) {
        super(context);
        init();
    }

    public ContainEditTextScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public ContainEditTextScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private EditText focusET;

    public void setAnchor(View view) {
        mAnchor = view;
    }

    private void init() {
        // The listener is kept in a field so the attach and detach callbacks can remove this exact
        // instance.
        getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mAnchor == null) {
                    return;
                }
                if (isFirst) {
                    isFirst = false;
                    collectChild(ContainEditTextScrollView.this);
                }

                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);

                // Height hidden by the soft keyboard
                int mainInvisibleHeight = getRootView().getHeight() - r.bottom;

                // Example: a root height of 2000 with a visible bottom of 1200 hides 800 pixels.
                // An anchor at window y 1100 with height 200 ends at 1300, so the view scrolls
                // down by 100; a negative distance scrolls up instead.
                if (mainInvisibleHeight > 0) {
                    int[] out = new int[2];
                    mAnchor.getLocationInWindow(out);
                    int top = out[1] + mAnchor.getHeight();
                    int scroll = top - r.bottom;
                    smoothScrollBy(0,scroll);
                } else {
                    int scroll = getScrollY();
                    smoothScrollTo(0, 0);
                }
            }
        });
    }

    private OnFocusChangeListener listener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v instanceof EditText) {
                    focusET = (EditText) v;
                }
            }
        }
    };

    /**
     * Recurses into each ViewGroup and gives each EditText leaf the shared focus listener.
     */
    private void collectChild(ViewGroup viewGroup) {
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                collectChild((ViewGroup) view);
            } else if (view instanceof EditText) {
                EditText et = (EditText) view;
                et.setOnFocusChangeListener(listener);
                mChildEtList.add(et);
            }
        }
    }

    private int getFocusViewY() {
        int ret = 0;
        if (focusET != null) {
            int[] out = new int[2];
            focusET.getLocationInWindow(out);
            ret = out[1] + focusET.getHeight();
        }
        return ret;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the listener registered once, even though init already
        // added it before the view was attached.
        getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the detach so the window's tree observer keeps no reference to this
        // view's listener.
        getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }
}
