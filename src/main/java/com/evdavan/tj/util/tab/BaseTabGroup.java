package com.evdavan.tj.util.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of tabs: each direct child of this layout is one tab, and its index is the tab position.
 * Tapping a child selects it; the selected child (and so its icon and text) is in the selected
 * state, the others are not.
 */
public class BaseTabGroup extends LinearLayout {

    /**
     * Told after each selection. onChangePosition gets the previous position (-1 before the first
     * selection) and the new one; onTabChanged the new one, unless onChangePosition selected
     * another tab.
     */
    public interface TabChangedListener {
        void onTabChanged(int position);

        void onChangePosition(int mCurrentPosition, int position);
    }

    private int mCurrentPosition = -1;
    private TabChangedListener mTabChangedListener;

    public BaseTabGroup(Context context) {
        super(context);
    }

    public BaseTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> setCurrentTab(position));
        }
    }

    public void setOnTabChangeListener(TabChangedListener listener) {
        mTabChangedListener = listener;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Selects the tab at position and tells the listener. The listener may select another tab from
     * its callback (for example to go back to the previous one); the content then follows that
     * selection only.
     */
    public void setCurrentTab(int position) {
        int lastPosition = mCurrentPosition;
        mCurrentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (mTabChangedListener != null) {
            mTabChangedListener.onChangePosition(lastPosition, position);
            if (mCurrentPosition == position) {
                mTabChangedListener.onTabChanged(position);
            }
        }
        if (mCurrentPosition == position) {
            onTabSelected(lastPosition, position);
        }
    }

    /**
     * Called after the listener for a selection that stayed; subclasses switch their content here.
     */
    protected void onTabSelected(int lastPosition, int position) {

    }
}
