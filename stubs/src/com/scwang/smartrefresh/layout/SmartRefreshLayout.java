// Stand-in for SmartRefreshLayout 1.x (not served here): androidx SwipeRefreshLayout does the pull
// gesture and keeps the refreshing state. This class adds the 1.x API: the refresh and load-more
// listeners, autoRefresh(), finishRefresh()/finishLoadmore(), a RefreshHeader shown at the top in
// place of the spinner, and load-more when the content is scrolled or swiped up to its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    /** SwipeRefreshLayout moves its spinner by half the finger's travel; the header follows the same. */
    private static final float DRAG_RATE = .5f;

    private final View mSpinner;
    private final int mTouchSlop;
    private RefreshHeader mHeader;
    // Fully qualified: the simple name would mean SwipeRefreshLayout's inherited OnRefreshListener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private boolean mLoading;
    private boolean mPulled;
    private float mDownY;
    private float mPullStartY;
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = () -> {
        View content = getContent();
        if (content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            loadmore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SwipeRefreshLayout adds its spinner view as the first child.
        mSpinner = getChildAt(0);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(() -> {
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        setEnabled(enable);
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /** Enters the refreshing state and calls the refresh listener at once. */
    public void autoRefresh() {
        // This stub calls the refresh listener synchronously, before autoRefresh returns, whereas
        // SmartRefreshLayout first animates its header open and calls the listener after a short
        // delay.
        setRefreshing(true);
        headerRefreshing(true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    @Override
    public void finishRefresh() {
        // The header is hidden at once here, whereas SmartRefreshLayout keeps the header showing
        // its finished state for a moment before it closes.
        setRefreshing(false);
        headerRefreshing(false);
    }

    public void finishLoadmore() {
        // This stub has no footer, so finishing only clears the flag that blocks the next
        // load-more, whereas SmartRefreshLayout also closes its footer.
        mLoading = false;
    }

    /** The header replaces the spinner, which is made transparent. */
    public void setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        View view = header.getView();
        view.setVisibility(GONE);
        // Added after the content, so the content stays SwipeRefreshLayout's scrolling target.
        addView(view);
        setProgressBackgroundColorSchemeColor(Color.TRANSPARENT);
        setColorSchemeColors(Color.TRANSPARENT);
    }

    private void headerRefreshing(boolean refreshing) {
        if (mHeader != null) {
            mHeader.getView().setVisibility(refreshing ? VISIBLE : GONE);
            mHeader.onRefreshing(refreshing);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mSpinner && (mHeader == null || child != mHeader.getView())) {
                return child;
            }
        }
        return null;
    }

    private void loadmore() {
        if (mEnableLoadmore && !mLoading && mLoadmoreListener != null) {
            mLoading = true;
            mLoadmoreListener.onLoadmore(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mPullStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHeader != null && isEnabled() && !isRefreshing()) {
                    if (canChildScrollUp()) {
                        mPullStartY = ev.getY();
                    } else {
                        int distance = (int) ((ev.getY() - mPullStartY) * DRAG_RATE);
                        mPulled = true;
                        mHeader.getView().setVisibility(distance > 0 ? VISIBLE : GONE);
                        mHeader.onPulling(Math.max(distance, 0), getProgressViewEndOffset());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // SwipeRefreshLayout decides on release whether the pull starts a refresh.
                boolean handled = super.dispatchTouchEvent(ev);
                if (mPulled) {
                    mPulled = false;
                    headerRefreshing(isRefreshing());
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownY - ev.getY() > mTouchSlop) {
                    View content = getContent();
                    if (content != null && !content.canScrollVertically(1)) {
                        loadmore();
                    }
                }
                return handled;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeader != null) {
            mHeader.getView().measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeader != null) {
            View view = mHeader.getView();
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }
}
