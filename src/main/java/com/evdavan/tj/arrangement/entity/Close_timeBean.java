/*
 * Holds one market break with an id. The close and reopen hour and minute come as separate strings
 * that callers must parse before comparing times.
 */
package com.evdavan.tj.arrangement.entity;

/**
 * 商品休市时间，小时和分钟分开
 */
public class Close_timeBean {

    private String id;
    private String close_hour;
    private String close_minute;
    private String open_hour;
    private String open_minute;

    public String getId() {
        return id;
    }

    public String getClose_hour() {
        return close_hour;
    }

    public String getClose_minute() {
        return close_minute;
    }

    public String getOpen_hour() {
        return open_hour;
    }

    public String getOpen_minute() {
        return open_minute;
    }
}
