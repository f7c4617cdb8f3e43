/*
 * Both counts arrive as Strings, so callers must parse them before doing arithmetic.
 */
package com.evdavan.tj.entity;

/**
 * 看涨、看跌用户数
 */
public class HighLowBean {

    private String high;
    private String low;

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }
}
