/*
 * Holds one chart point; total and average have no getters here and are read as fields.
 */
package com.evdavan.tj.ui.trade.minute_hour.entity;

/**
 * 分时图的一个点
 */
public class MinuteHourBean {

    //"HH:mm"
    public String time;
    public String price;
    //相对昨收的涨跌幅，0.01 即 1%
    public double percent;
    //到这一点为止的价格累计
    public double total;
    //均价
    public double average;

    public String getTime() {
        return time;
    }

    /**
     * Parses the stored text on every call, so a null or non-numeric price throws.
     */
    public double getPrice() {
        return Double.parseDouble(price);
    }

    public double getPercent() {
        return percent;
    }
}
