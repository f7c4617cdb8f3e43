/*
 * Callback that passes one ImageItem to whoever implements it when that item is interacted with.
 */
package com.evdavan.tj.util.photopicker;

import com.evdavan.tj.util.photopicker.models.ImageItem;

public interface OnImageRecyclerViewInteractionListener {
    void onImageItemInteraction(ImageItem item);
}
