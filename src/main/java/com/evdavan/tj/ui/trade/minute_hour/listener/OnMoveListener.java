/*
 * Callback that reports the crosshair's current x and y coordinates as it moves.
 */
package com.evdavan.tj.ui.trade.minute_hour.listener;

public interface OnMoveListener {
    void onCrossMove(float currentX, float currentY);
}
