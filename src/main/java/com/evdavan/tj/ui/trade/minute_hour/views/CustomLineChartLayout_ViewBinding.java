/*
 * Binds the layout's chart view in ButterKnife style. The constructor finds R.id.chart in the
 * source view and assigns it to mLineChar, failing if the view is missing or of the wrong type.
 * unbind nulls mLineChar and the stored target, and throws on a second call.
 */
package com.evdavan.tj.ui.trade.minute_hour.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class CustomLineChartLayout_ViewBinding implements Unbinder {
    private CustomLineChartLayout target;

    @UiThread
    public CustomLineChartLayout_ViewBinding(CustomLineChartLayout target) {
        // The layout itself serves as the root view that is searched.
        this(target, target);
    }

    @UiThread
    public CustomLineChartLayout_ViewBinding(CustomLineChartLayout target, View source) {
        this.target = target;

        target.mLineChar = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mLineChar'", CustomLineChart.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomLineChartLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLineChar = null;
    }
}
