package com.evdavan.tj.views.tablayout.listener;

/**
 * Tab layout callbacks for a new selection, a tap on the already selected tab, and a tab losing
 * selection.
 */
public interface OnTabSelectListener {
    /**
     * The selecting listener.
     *
     * @param position Selected position.
     */
    void onTabSelect(int position);

    /**
     * The selected listener.
     *
     * @param position Reselected position.
     */
    void onTabReselect(int position);

    /**
     * The unselected listener.
     *
     * @param position unselected position.
     */
    void onTabUnselected(int position);
}
