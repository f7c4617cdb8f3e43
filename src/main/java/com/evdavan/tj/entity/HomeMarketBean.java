/*
 * Holds one market quote row: prices as doubles, change and time as text, plus the isHaved, flag
 * and isRemd markers.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class HomeMarketBean implements Serializable {
    public String name;
    /**
     * Primitive doubles, so an unset price reads 0.0 rather than null.
     */
    public double price;
    public String productId;
    public double open;
    public double close;
    public double low;
    public double high;
    public String contract;
    public String decline;
    public String declinePercent;
    public String quoteTimeStr;
    public boolean isHaved;
    public int flag;
    //是否是推荐产品
    public int isRemd;
}
