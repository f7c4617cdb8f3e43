/*
 * Drops a click when DeviceUtils reports it as a fast double click; otherwise passes it on to the
 * subclass's onThrottleClick.
 */
package com.evdavan.tj.views.listener;

import android.view.View;

import com.app.commonlibrary.utils.DeviceUtils;

public abstract class OnClickThrottleListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        }
        onThrottleClick(v);
    }

    protected abstract void onThrottleClick(View v);
}
