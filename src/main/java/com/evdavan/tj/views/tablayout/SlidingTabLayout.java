package com.evdavan.tj.views.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdavan.tj.R;
import com.evdavan.tj.views.tablayout.listener.OnTabSelectListener;

/**
 * A row of tab titles bound to a ViewPager, with a short line under the current tab that follows
 * the swipe. The titles are the adapter's page titles. Tabs share the width equally unless
 * setTabWidth gives them a fixed width, in which case the row scrolls when it is wider than the
 * view.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int TEXT_SIZE_SP = 15;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorWidth;
    private final int mIndicatorHeight;
    private final int mSelectColor;
    private final int mUnselectColor;

    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    /** The page the indicator is drawn at, and how far (0..1) it has moved on to the next one. */
    private int mScrollPosition;
    private float mScrollOffset;
    private int mTabWidth;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        mIndicatorWidth = (int) (20 * density);
        mIndicatorHeight = (int) (2 * density);
        mSelectColor = ContextCompat.getColor(context, R.color.color_333333);
        mUnselectColor = ContextCompat.getColor(context, R.color.color_999999);
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.main_red));
    }

    /**
     * Builds one tab per page of the pager's adapter (set the adapter first) and follows the
     * pager from then on.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = mScrollPosition = viewPager.getCurrentItem();
        mScrollOffset = 0;
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TEXT_SIZE_SP);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            mTabsContainer.addView(tab, tabLayoutParams());
        }
        refreshTitle();
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        return mTabWidth > 0
                ? new LinearLayout.LayoutParams(mTabWidth, LinearLayout.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
    }

    /**
     * Gives every tab the same fixed width, in dp.
     */
    public void setTabWidth(int tabWidthDp) {
        mTabWidth = (int) (tabWidthDp * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    /**
     * Reads the titles from the adapter again (after they changed) and redraws the tabs.
     */
    public void refreshTitle() {
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(i == mCurrentTab ? mSelectColor : mUnselectColor);
            tab.getPaint().setFakeBoldText(i == mCurrentTab);
        }
        invalidate();
    }

    private void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (mListener != null) {
            mListener.onTabSelect(position);
        }
    }

    /**
     * Selects the tab and shows its page. The select listener is told only about taps; the tab
     * that loses the selection is reported to onTabUnselected either way.
     */
    public void setCurrentTab(int currentTab) {
        mViewPager.setCurrentItem(currentTab);
        select(currentTab);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void select(int position) {
        if (position == mCurrentTab) {
            return;
        }
        int old = mCurrentTab;
        mCurrentTab = position;
        refreshTitle();
        if (mListener != null) {
            mListener.onTabUnselected(old);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        scrollToTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Keeps the tab under the indicator in the middle of the row when the row scrolls. */
    private void scrollToTab() {
        View tab = mTabsContainer.getChildAt(mScrollPosition);
        if (tab == null) {
            return;
        }
        int center = tab.getLeft() + (int) ((mScrollOffset + 0.5f) * tab.getWidth());
        scrollTo(center - getWidth() / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mScrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mScrollPosition + 1);
        if (next != null && mScrollOffset > 0) {
            left += mScrollOffset * (next.getLeft() - left);
            right += mScrollOffset * (next.getRight() - right);
        }
        float center = (left + right) / 2;
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(center - mIndicatorWidth / 2f, bottom - mIndicatorHeight,
                center + mIndicatorWidth / 2f, bottom, mIndicatorPaint);
    }
}
