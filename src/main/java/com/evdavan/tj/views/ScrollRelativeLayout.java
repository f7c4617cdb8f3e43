/*
 * Scrolls its own content up when part of the window is hidden from below, so an anchor view set
 * through setAnchor moves into the visible frame, and scrolls back to 0 when it is not. A global
 * layout listener compares the root view height with the visible window frame, and more than 400
 * px hidden counts as the keyboard being up. On the first layout that has an anchor it walks the
 * child tree and puts a focus listener on every EditText, which records the focused field used to
 * shorten the scroll. Scrolling is animated by a Scroller that computeScroll steps frame by frame.
 */
package com.evdavan.tj.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.app.commonlibrary.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 为了处理键盘的时候如果被自己遮挡住的键盘
 */
public class ScrollRelativeLayout extends RelativeLayout {
    private static final String TAG = "ScrollRelativeLayout";
    private List<EditText> mChildEtList = new ArrayList<>();
    private View mAnchor;
    /**
     * Makes collectChild run only on the first layout that has an anchor; EditTexts added later
     * get no focus listener.
     */
    private boolean isFirst = true;
    private Scroller mScroller;
    /**
     * The last EditText that gained focus; losing focus does not clear it.
     */
    private EditText focusET;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;


    private OnFocusChangeListener listener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus && v instanceof EditText) {
                focusET = (EditText) v;
            }
        }
    };

    public void setAnchor(View v) {
        mAnchor = v;
    }

    public ScrollRelativeLayout(Context context) {
        super(context);
        init();
    }

    public ScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
        // The listener is kept in a field so attach and detach can remove and re-add the same
        // instance.
        getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mAnchor == null) {
                    return;
                }
                if (isFirst) {
                    isFirst = false;
                    collectChild(ScrollRelativeLayout.this);
                }
                Rect visibleRect = new Rect();
                getWindowVisibleDisplayFrame(visibleRect);
                // Height hidden below the visible frame, e.g. root 2000 and visible bottom 1200
                // give 800, which passes the 400 threshold.
                int invisibleHeight = getRootView().getHeight() - visibleRect.bottom;
                if (invisibleHeight > 400) {
                    int[] location = new int[2];
                    mAnchor.getLocationInWindow(location);

                    // Hidden height minus screen height plus the focused field's bottom, floored
                    // at 0; e.g. 800 - 2000 + 1300 = 100. With no focused field it is negative and
                    // becomes 0.
                    int padding = invisibleHeight - DeviceUtils.getScreenHeight(getContext()) + getFocusViewY();
                    if (padding <= 0) {
                        padding = 0;
                    }
                    // How far the anchor's bottom lies below the visible frame, less padding; e.g.
                    // anchor bottom 1500, visible bottom 1200 and padding 100 give 200 px. A
                    // negative result starts no scroll.
                    int scrollHeight = (location[1] + mAnchor.getHeight()) - visibleRect.bottom - padding;
                    if (scrollHeight < 0) {
                        return;
                    }
                    // 缓慢滚动
                    mScroller.startScroll(getScrollX(), getScrollY(), 0, scrollHeight, 500);
                    // The redraw leads to computeScroll, which moves the content step by step.
                    invalidate();
                } else {
                    // 键盘收起，调整到初始状态
                    int scrollHeight = getScrollY();
                    if (scrollHeight <= 0) {
                        return;
                    }
                    // Scrolls back by the whole current offset, ending at 0 after 500 ms.
                    mScroller.startScroll(getScrollX(), scrollHeight, 0, -scrollHeight, 500);
                    invalidate();
                }
            }
        });
    }

    private void collectChild(ViewGroup vg) {
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = vg.getChildAt(i);
            // Recursion reaches EditTexts at any depth, and each one's focus listener is replaced
            // by this layout's.
            if (childView instanceof ViewGroup) {
                collectChild((ViewGroup) childView);
            } else if (childView instanceof EditText) {
                EditText et = (EditText) childView;
                et.setOnFocusChangeListener(listener);
                mChildEtList.add(et);
            }
        }
    }


    /**
     * 返回当前获取焦点的View的底部y轴坐标
     */
    private int getFocusViewY() {
        if (focusET != null) {
            int[] location = new int[2];
            focusET.getLocationInWindow(location);
            return location[1] + focusET.getHeight();
        } else {
            return 0;
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single registration, because init has already added this
        // listener.
        getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame applies the Scroller's current position and posts another redraw until
            // the animation ends.
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
