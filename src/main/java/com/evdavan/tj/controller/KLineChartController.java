/*
 * A single process-wide instance relays K-line selection events to one registered listener. The
 * chart calls onValueSelected or onNothingSelected, and the page that registered last receives
 * them.
 */
package com.evdavan.tj.controller;

import com.evdavan.tj.views.ckchart.entity.KLineBean;

/**
 * 把 K 线图的长按选中结果转给当前页面（KChartView 在 K 线页内，显示选中数据的是外层页面）
 */
public class KLineChartController {

    private static final KLineChartController INSTANCE = new KLineChartController();

    /**
     * Holds only one listener, so a new registration replaces the previous one. Passing null makes
     * both relay methods do nothing.
     */
    private onKLineOnTouchListener mOnKLineOnTouchListener;

    public static KLineChartController getInstance() {
        return INSTANCE;
    }

    public void setOnKlineOnTouchListener(onKLineOnTouchListener listener) {
        mOnKLineOnTouchListener = listener;
    }

    public void onValueSelected(KLineBean data) {
        if (mOnKLineOnTouchListener != null) {
            mOnKLineOnTouchListener.onValueSelected(data);
        }
    }

    public void onNothingSelected() {
        if (mOnKLineOnTouchListener != null) {
            mOnKLineOnTouchListener.onNothingSelected();
        }
    }

    public interface onKLineOnTouchListener {
        void onValueSelected(KLineBean data);

        void onNothingSelected();
    }
}
