/*
 * Holds where the crosshair lines cross and what its labels show; CrossView reads every field in
 * onDraw.
 */
package com.evdavan.tj.ui.trade.minute_hour.entity;

/**
 * 分时图十字线的位置和该点的数据
 */
public class CrossBean {

    public float x;
    public float y;
    public String price;
    public String time;
    //相对昨收的涨跌幅，0.01 即 1%
    public double percent;

    public CrossBean(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
