/*
 * Draws its own tabs and keeps one index, mCurrentTab, as the single record of which tab is
 * selected. setTabData replaces the tab views, and updateTabs restyles every tab from that index.
 * A tap goes through onTabClick, which either reports a reselect or moves the index, restyles and
 * then notifies the listener. onDraw places the bar from the selected child's laid-out bounds, so
 * it draws nothing until the tabs exist.
 */
package com.evdavan.tj.views.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdavan.tj.R;
import com.evdavan.tj.views.tablayout.listener.CustomTabEntity;
import com.evdavan.tj.views.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equally wide tabs made from CustomTabEntity items (title, plus an icon above it when
 * the entity gives one), with a short line under the current tab. It is not tied to a pager: a
 * tap selects the tab and tells the OnTabSelectListener.
 */
public class CommonTabLayout extends FrameLayout {

    /**
     * Used as sp by setTextSize, so the text follows the user's font scale.
     */
    private static final int TEXT_SIZE_SP = 15;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorWidth;
    private final int mIndicatorHeight;
    private final int mSelectColor;
    private final int mUnselectColor;

    private ArrayList<CustomTabEntity> mTabEntitys;
    private OnTabSelectListener mListener;
    /**
     * Starts at 0 and is not reset by setTabData. A new, shorter list can leave it past the last
     * tab, and then no tab is styled as selected and no bar is drawn.
     */
    private int mCurrentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the indicator bar would never be
        // painted.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // 20 dp and 2 dp in pixels, truncated: at density 3 the bar is 60 px wide and 6 px tall.
        mIndicatorWidth = (int) (20 * density);
        mIndicatorHeight = (int) (2 * density);
        mSelectColor = ContextCompat.getColor(context, R.color.color_333333);
        mUnselectColor = ContextCompat.getColor(context, R.color.color_999999);
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.main_red));
    }

    /**
     * Builds one tab per entity, in list order.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys = tabEntitys;
        mTabsContainer.removeAllViews();
        for (int i = 0; i < tabEntitys.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TEXT_SIZE_SP);
            tab.setText(tabEntitys.get(i).getTabTitle());
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            // Width 0 with weight 1 makes every tab take an equal share of the row's width.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            // Entities are matched to children by index, so the list must hold at least as many
            // items as there are tabs.
            CustomTabEntity entity = mTabEntitys.get(i);
            tab.setTextColor(selected ? mSelectColor : mUnselectColor);
            tab.getPaint().setFakeBoldText(selected);
            // icon id 0 means no icon
            tab.setCompoundDrawablesWithIntrinsicBounds(0,
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
        }
        // The selected index may have changed, so the bar under it must be redrawn.
        invalidate();
    }

    private void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
            return;
        }
        int old = mCurrentTab;
        mCurrentTab = position;
        // Restyling happens before the listener runs, so the listener already sees the new
        // selection. The old tab is reported before the new one.
        updateTabs();
        if (mListener != null) {
            mListener.onTabUnselected(old);
            mListener.onTabSelect(position);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        // The bar is centred on the selected tab. With 300 px tabs, tab 1 spans 300 to 600, so the
        // bar runs from 420 to 480 when it is 60 px wide.
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        // The bar sits on the bottom edge, just above any bottom padding.
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(center - mIndicatorWidth / 2f, bottom - mIndicatorHeight,
                center + mIndicatorWidth / 2f, bottom, mIndicatorPaint);
    }
}
