package com.evdavan.tj.views.tablayout.listener;

/**
 * Implements every callback as a no-op, so callers override only the events they need.
 */
public class SimpleOnTabSelectListener implements OnTabSelectListener {
    /**
     * The selecting listener.
     *
     * @param position Selected position.
     */
    @Override
    public void onTabSelect(int position) {

    }

    /**
     * The selected listener.
     *
     * @param position Reselected position.
     */
    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onTabUnselected(int position) {

    }
}
