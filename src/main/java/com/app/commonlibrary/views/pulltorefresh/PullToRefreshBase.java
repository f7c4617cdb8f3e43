/*
 * Turns vertical drags on a scrollable child into a pull-to-refresh gesture. onInterceptTouchEvent
 * decides when a drag belongs to this layout. onTouchEvent scrolls the whole layout by half the
 * finger travel and moves between PULL_TO_REFRESH and RELEASE_TO_REFRESH. On release, the layout
 * either snaps back, or holds the header or footer in view and calls the refresh listener.
 * setState alone updates the loading layouts' labels and animation, and while it is REFRESHING,
 * touches are ignored until onRefreshComplete() returns it to RESET.
 */
package com.app.commonlibrary.views.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.helper.PullRefreshAnimHelper;

/**
 * Wraps a scrollable view T between a header and a footer loading layout. Pulling down at the top
 * (or, in Mode.BOTH, up at the bottom) drags the layout; releasing past the loading layout's
 * height starts a refresh and calls the listener, and onRefreshComplete() scrolls back.
 * Children declared inside it in XML go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Divides finger travel into scroll distance, so a 300 px drag scrolls the layout 150 px.
     */
    private static final float FRICTION = 2.0f;
    private static final int SMOOTH_SCROLL_DURATION_MS = 200;
    private static final int LOADING_LAYOUT_HEIGHT_DP = 60;

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public enum Mode {
        /**
         * Only pulling down at the start (top) refreshes.
         */
        PULL_FROM_START,
        /**
         * Pulling down at the top and pulling up at the bottom both refresh.
         */
        BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * Changed only through setState; the touch handlers read it to block input while REFRESHING.
     */
    private State mState = State.RESET;
    private boolean mIsBeingDragged;
    /**
     * Set when a drag starts. It picks the header (true) or the footer (false) for scrolling and
     * state changes, and chooses which OnRefreshListener2 callback runs.
     */
    private boolean mPullFromStart;
    private float mInitialX;
    private float mInitialY;
    private ValueAnimator mScrollAnimator;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Rounds to the nearest pixel: at density 3, 60 × 3 + 0.5 = 180.5, which truncates to 180.
        int loadingHeight = (int) (LOADING_LAYOUT_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        mHeaderLayout = new LoadingLayout(context, loadingHeight, "下拉刷新", "松开刷新", "正在刷新...");
        mFooterLayout = new LoadingLayout(context, loadingHeight, "上拉加载", "松开加载", "正在加载...");
        // Must exist before anything calls addView, because the override below forwards children
        // into it. The three calls that follow use super.addView to place the header, the view and
        // the footer in this layout itself.
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // The loading layouts sit just outside the visible area until the view is scrolled.
        setPadding(0, -loadingHeight, 0, -loadingHeight);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Children inflated from XML arrive here after the constructor and are handed to the
     * refreshable view. T must therefore be a ViewGroup whenever XML content is declared, or the
     * cast throws ClassCastException.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * When both listener types are set, only this one is called; see callRefreshListener.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /**
     * Ends a running refresh and scrolls the loading layout away. Does nothing otherwise.
     */
    public void onRefreshComplete() {
        // The RESET branch of setState resets both the header and the footer.
        if (mState == State.REFRESHING) {
            setState(State.RESET);
            smoothScrollTo(0);
        }
    }

    /**
     * True when T cannot scroll further up, so its content already shows its top and a pull down
     * may start; isReadyForPullEnd is the same check for the bottom.
     */
    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No interception while refreshing, so the child gets all touches until
        // onRefreshComplete().
        if (mState == State.REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float dy = ev.getY() - mInitialY;
                    float dx = ev.getX() - mInitialX;
                    // A drag starts only once vertical travel passes the touch slop and exceeds
                    // horizontal travel, so taps and sideways swipes stay with the child.
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                        // Positive dy means the finger moved down. Pulling up counts only in
                        // Mode.BOTH and only when the child is at its bottom. If neither case
                        // holds, the move stays with the child and is checked again on the next
                        // move against the same start point.
                        if (dy > 0 && isReadyForPullStart()) {
                            mPullFromStart = true;
                            mIsBeingDragged = true;
                        } else if (dy < 0 && mMode == Mode.BOTH && isReadyForPullEnd()) {
                            mPullFromStart = false;
                            mIsBeingDragged = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState == State.REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                // Claims the gesture only when a pull in an allowed direction is possible;
                // otherwise later events of this gesture are not delivered here.
                return isReadyForPullStart() || (mMode == Mode.BOTH && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    onInterceptTouchEvent(ev);
                }
                if (mIsBeingDragged) {
                    // Example: a drag from y 100 to y 500 gives (100 − 500) / 2 = −200, a scroll
                    // that shows 200 px of the header.
                    int scroll = Math.round((mInitialY - ev.getY()) / FRICTION);
                    // Clamping keeps a header drag from scrolling past zero into the footer, and a
                    // footer drag from scrolling into the header.
                    scroll = mPullFromStart ? Math.min(0, scroll) : Math.max(0, scroll);
                    scrollTo(0, scroll);
                    LoadingLayout layout = mPullFromStart ? mHeaderLayout : mFooterLayout;
                    layout.onPull(Math.abs(scroll));
                    // With a 180 px header, the state turns to RELEASE_TO_REFRESH once the finger
                    // has travelled 360 px, and turns back if it moves up again.
                    setState(Math.abs(scroll) >= layout.getHeight() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH) {
                        // The state is set and the hold scroll started before the listener runs. A
                        // listener that calls onRefreshComplete() at once therefore finds
                        // REFRESHING, and its scroll back cancels this animator.
                        setState(State.REFRESHING);
                        // A negative scroll shows the whole header; a positive one shows the whole
                        // footer.
                        smoothScrollTo(mPullFromStart ? -mHeaderLayout.getHeight() : mFooterLayout.getHeight());
                        callRefreshListener();
                    } else {
                        // A release short of the threshold snaps back without refreshing.
                        setState(State.RESET);
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void callRefreshListener() {
        // Only one listener is called: OnRefreshListener wins, and OnRefreshListener2 gets the
        // direction of the drag. With neither set, the layout stays in REFRESHING until
        // onRefreshComplete().
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mPullFromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setState(State state) {
        // Repeated calls with the same state are dropped, so the many PULL_TO_REFRESH calls during
        // a drag set the label only once.
        if (mState == state) {
            return;
        }
        mState = state;
        LoadingLayout layout = mPullFromStart ? mHeaderLayout : mFooterLayout;
        switch (state) {
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                layout.refreshing();
                break;
            case RESET:
                mHeaderLayout.reset();
                mFooterLayout.reset();
                break;
        }
    }

    private void smoothScrollTo(int y) {
        // Cancelling first stops an older animation from overwriting the scroll of this one.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.addUpdateListener(animation -> scrollTo(0, (Integer) animation.getAnimatedValue()));
        mScrollAnimator.start();
    }

    /**
     * Header or footer: a frame of the pull animation (PullRefreshAnimHelper), a state label and an
     * optional last-updated label.
     */
    private static class LoadingLayout extends LinearLayout implements ILoadingLayout {
        private final ImageView mImageView;
        private final TextView mLabelView;
        private final TextView mSubLabelView;
        private CharSequence mPullLabel;
        private CharSequence mReleaseLabel;
        private CharSequence mRefreshingLabel;
        private Drawable mLoadingDrawable;

        LoadingLayout(Context context, int height, CharSequence pullLabel, CharSequence releaseLabel,
                      CharSequence refreshingLabel) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            mPullLabel = pullLabel;
            mReleaseLabel = releaseLabel;
            mRefreshingLabel = refreshingLabel;
            mImageView = new ImageView(context);
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The image takes half the layout height: 90 px for a 180 px layout.
            addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, height / 2));
            mLabelView = newLabel(context);
            mSubLabelView = newLabel(context);
            mSubLabelView.setVisibility(GONE);
            reset();
        }

        private TextView newLabel(Context context) {
            TextView label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(Color.GRAY);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return label;
        }

        void onPull(int distance) {
            // On every move event, asks the helper for the frame that matches the pulled distance
            // relative to this layout's height.
            mImageView.setImageBitmap(PullRefreshAnimHelper.getDefaultFrameBitmap(getContext(), getHeight(), distance));
        }

        void pullToRefresh() {
            mLabelView.setText(mPullLabel);
        }

        void releaseToRefresh() {
            mLabelView.setText(mReleaseLabel);
        }

        void refreshing() {
            mLabelView.setText(mRefreshingLabel);
            if (mLoadingDrawable != null) {
                mImageView.setImageDrawable(mLoadingDrawable);
            } else {
                mImageView.setImageResource(PullRefreshAnimHelper.getPullRefreshingAnimDrawable());
            }
            // Starts the animation only when the drawable supports it; a static image is shown as
            // it is.
            if (mImageView.getDrawable() instanceof Animatable) {
                ((Animatable) mImageView.getDrawable()).start();
            }
        }

        void reset() {
            if (mImageView.getDrawable() instanceof Animatable) {
                ((Animatable) mImageView.getDrawable()).stop();
            }
            mLabelView.setText(mPullLabel);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mSubLabelView.setText(label);
            // TextUtils.isEmpty treats null and an empty string alike, so either one hides the sub
            // label.
            mSubLabelView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            mLoadingDrawable = drawable;
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            // The label setters only store the text; it shows at the next state change that uses
            // it.
            mPullLabel = pullLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            mLabelView.setTypeface(tf);
            mSubLabelView.setTypeface(tf);
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
        }
    }
}
