/*
 * Action-mode callback for multiple-choice lists that also receives each item's check-state change
 * with its position and id.
 */
package com.app.commonlibrary.views.hlistview.util.v11;

import android.annotation.TargetApi;
import android.view.ActionMode;

/**
 * Listener for Multiple item choices
 */
@TargetApi(11)
public interface MultiChoiceModeListener extends ActionMode.Callback {
    void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
}
