/*
 * Adds one child for every adapter item and places them side by side in a single row. Scrolling
 * moves the view's scroll offset; off-screen children are kept, not recycled. A new adapter or a
 * data change sets mDataChanged and requests layout, and the next onMeasure or onLayout rebuilds
 * the children through fillChildren. onMeasure records the total width in mContentWidth, and
 * clampScroll keeps every scroll offset between 0 and that width minus the view's width. Touch
 * handling starts a drag past the touch slop and, on release, a fling that mFlingRunnable applies
 * frame by frame.
 */
package com.app.commonlibrary.views.hlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import com.app.commonlibrary.views.hlistview.util.ViewHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list: shows every item of its ListAdapter in a row and scrolls it sideways by drag
 * and fling. Item views are rebuilt on each data change, reusing the previous view of the same
 * position and view type as convertView.
 */
public class HListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Both onMeasure and onLayout call fillChildren; clearing this flag there means the children
     * are rebuilt once per change.
     */
    private boolean mDataChanged;
    private final ViewHelperFactory.ViewHelperDefault mViewHelper;
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    /**
     * Where the gesture began, used only for the touch-slop test.
     */
    private float mDownX;
    /**
     * X of the previous handled move, so each move scrolls by its own delta.
     */
    private float mLastX;
    private boolean mIsBeingDragged;
    /**
     * Paddings plus the sum of the children's widths from the last onMeasure; 0 before the first
     * measure.
     */
    private int mContentWidth;
    /**
     * View type of each current child by position, compared with the new types to decide whether a
     * view can be reused.
     */
    private final List<Integer> mViewTypes = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set is handled like a change: the children are rebuilt from
            // whatever getCount now returns.
            onChanged();
        }
    };

    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the fling ends or is force-finished, which
            // stops the reposting.
            if (mScroller.computeScrollOffset()) {
                // No clamp is applied here because the fling was started within the scroll bounds.
                mViewHelper.setScrollX(mScroller.getCurrX());
                mViewHelper.postOnAnimation(this);
            }
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewHelper = ViewHelperFactory.create(this);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops changes in the old adapter from triggering layouts of this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Old children and their types are dropped so views from the previous adapter are never
        // passed as convertView; the scroll returns to the start.
        removeAllViewsInLayout();
        mViewTypes.clear();
        mDataChanged = true;
        mViewHelper.setScrollX(0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked, so there is never a selected view.
        return null;
    }

    /**
     * Scrolls the item at position to the left edge (as far as the content allows).
     */
    @Override
    public void setSelection(int position) {
        // There is one child per item, so the position is also the child index. E.g. a child with
        // left 300 and left padding 20 gives scroll 280, which is then clamped.
        if (position >= 0 && position < getChildCount()) {
            mViewHelper.setScrollX(clampScroll(getChildAt(position).getLeft() - getPaddingLeft()));
        }
    }

    private void fillChildren() {
        if (!mDataChanged) {
            return;
        }
        mDataChanged = false;
        // The old children are collected before removeAllViewsInLayout empties the view, so they
        // can be offered for reuse.
        List<View> oldViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            oldViews.add(getChildAt(i));
        }
        List<Integer> oldTypes = new ArrayList<>(mViewTypes);
        removeAllViewsInLayout();
        mViewTypes.clear();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            // A view is reused only at the same position with the same type. E.g. with 5 old
            // children and 7 items, positions 5 and 6 get a null convertView.
            View convertView = i < oldViews.size() && oldTypes.get(i) == type ? oldViews.get(i) : null;
            View child = mAdapter.getView(i, convertView, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            // addViewInLayout with true does not request another layout, since this runs during
            // measure or layout.
            addViewInLayout(child, -1, lp, true);
            mViewTypes.add(type);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Items without params take their natural width and the full height of the list.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillChildren();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int contentWidth = getPaddingLeft() + getPaddingRight();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A fixed width is imposed exactly. MATCH_PARENT or WRAP_CONTENT become UNSPECIFIED,
            // so the child takes its natural width.
            int childWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // The height follows the parent's spec minus the vertical padding and the child's own
            // height param.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            contentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        mContentWidth = contentWidth;
        // The measured width is resolved against the parent, while mContentWidth keeps the full
        // sum. E.g. 900 of content under AT_MOST 400 measures 400, and scrolling covers the other
        // 500.
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec),
                resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        fillChildren();
        // Children sit edge to edge starting after the left padding; the right padding only adds
        // to mContentWidth.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // The offset is clamped again because the content or the view may have become narrower
        // since the last scroll.
        mViewHelper.setScrollX(clampScroll(getScrollX()));
    }

    private int clampScroll(int x) {
        // With content 900 and width 400 the maximum is 500, so -10 becomes 0 and 600 becomes 500;
        // content narrower than the view allows only 0.
        return Math.max(0, Math.min(x, Math.max(0, mContentWidth - getWidth())));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // A touch during a running fling is taken as a drag at once; the fling stops and
                // the children do not receive the tap.
                mIsBeingDragged = !mScroller.isFinished();
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is tested, so a mostly vertical gesture is never
                // intercepted here.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    // mLastX is reset at the crossing point, so the first scroll step does not
                    // jump by the slop distance.
                    mLastX = ev.getX();
                    // Stops an enclosing scrolling parent from taking the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent instead of the child.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created lazily per gesture and recycled in endDrag.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This branch runs when no child consumed ACTION_DOWN, so the gesture starts here
                // directly.
                mDownX = mLastX = ev.getX();
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mIsBeingDragged) {
                    // The finger's movement is subtracted, so moving left scrolls forward. E.g.
                    // mLastX 200 and x 180 add 20 to the scroll.
                    mViewHelper.setScrollX(clampScroll(getScrollX() + (int) (mLastX - ev.getX())));
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getXVelocity();
                if (mIsBeingDragged && Math.abs(velocity) > mMinFlingVelocity) {
                    // The velocity is negated because the content scrolls opposite to the finger;
                    // clampScroll(Integer.MAX_VALUE) gives the largest allowed offset as the upper
                    // bound.
                    mScroller.fling(getScrollX(), 0, -velocity, 0, 0, clampScroll(Integer.MAX_VALUE), 0, 0);
                    mViewHelper.postOnAnimation(mFlingRunnable);
                }
                // The tracker is recycled on every release, whether or not a fling started.
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        // Always true, so ACTION_DOWN is consumed and the later events of the gesture keep
        // arriving here.
        return true;
    }

    private void endDrag() {
        mIsBeingDragged = false;
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }
}
