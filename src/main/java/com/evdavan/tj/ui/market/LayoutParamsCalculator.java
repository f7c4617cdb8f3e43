/*
 * Computes margin layout params for a guide view positioned against an anchor view.
 */
package com.evdavan.tj.ui.market;

import android.view.ViewGroup;

public interface LayoutParamsCalculator {

    ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup decorview, ViewGroup anchorView, ViewGroup concreteView);
}
