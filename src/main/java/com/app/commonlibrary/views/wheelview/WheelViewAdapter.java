package com.app.commonlibrary.views.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * View-based wheel data source. Positions run from 0 to getItemsCount() - 1. A view passed back as
 * convertView may already hold another item's data, so getItem must rebind everything it shows.
 * Observers registered here are notified when the data set changes, and must be unregistered
 * through the same adapter.
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a View that displays the data at the specified position in the data set.
     *
     * @param position    the position of the item
     * @param convertView the old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible
     *                    to convert this view to display the correct data, this method can create a
     *                    new view.
     * @param parent      the parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    View getItem(int position, View convertView, ViewGroup parent);

    /**
     * Must return an empty View for cases, when convertView is null, and the view is a part of View
     * Cycling mechanism
     *
     * @param convertView the recycled view
     * @param parent      the parent view
     * @return the empty view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void  unregisterDataSetObserver(DataSetObserver observer);
}
