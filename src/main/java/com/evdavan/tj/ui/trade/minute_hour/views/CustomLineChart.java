/*
 * Overrides touch handling with one flag that setCheckMode switches.
 */
package com.evdavan.tj.ui.trade.minute_hour.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

/**
 * 分时线图。长按进入查看模式后，手指移动只移动高亮点，不再拖动图表；
 * 抬起时 CustomLineChartLayout 在手势结束回调里退出查看模式。
 */
public class CustomLineChart extends LineChart {

    private boolean isCheckMode;

    public CustomLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckMode(boolean checkMode) {
        isCheckMode = checkMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only moves are taken over. Down, up and cancel still reach super, so the chart's gesture
        // callbacks, including the gesture end that leaves check mode, keep firing.
        if (isCheckMode && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
