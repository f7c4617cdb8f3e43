/*
 * Callback that passes one FolderItem to whoever implements it when that item is interacted with.
 */
package com.evdavan.tj.util.photopicker;

import com.evdavan.tj.util.photopicker.models.FolderItem;

public interface OnFolderRecyclerViewInteractionListener {
    void onFolderItemInteraction(FolderItem item);
}
