/*
 * One candle, with its time text and four prices. Having no equals or hashCode, it is matched by
 * identity.
 */
package com.evdavan.tj.views.ckchart;

/**
 * K线的一根蜡烛
 */
public class KLineEntity {

    public String dateStr;
    public float open;
    public float high;
    public float low;
    public float close;
}
