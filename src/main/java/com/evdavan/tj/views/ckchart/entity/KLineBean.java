/*
 * Copy of a selected candle's four prices that KChartView hands to KLineChartController.
 */
package com.evdavan.tj.views.ckchart.entity;

/**
 * K线图上被选中的一根蜡烛的价格
 */
public class KLineBean {

    public float open;
    public float high;
    public float low;
    public float close;
}
