/*
 * Callback that receives the int position of a clicked image item.
 */
package com.evdavan.tj.util.photopicker.utilities;

public interface OnImageItemClickListener {
    void onImageClick(int position);
}
