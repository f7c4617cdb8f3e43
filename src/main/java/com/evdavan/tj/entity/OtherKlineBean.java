/*
 * Holds one candle of price data as strings. It derives a millisecond timestamp and a short
 * hour-and-minute label from the periodWithDate text.
 */
package com.evdavan.tj.entity;

import com.blankj.utilcode.util.TimeUtils;

import java.io.Serializable;

public class OtherKlineBean implements Serializable {
    public long time;
    public String contract;
    public String period;
    public String last;
    public String high;
    public String low;
    public String open;
    public String close;
    public int seq;
    public String time_;
    public String periodWithDate;
    public Object flag;


    /**
     * Throws NullPointerException when periodWithDate is null. If the text is shorter than 20
     * characters, ":00" is appended before TimeUtils.string2Millis parses it.
     */
    public Long getUptime() {
        String s = periodWithDate;
        // 没有秒时补上 ":00"
        if (s.length() < 20) {
            s = s + ":00";
        }
        Long time = TimeUtils.string2Millis(s);
        return time;
    }


    /**
     * Splits periodWithDate on spaces and keeps the first five characters of the second part, so a
     * time part of "09:30:00" gives "09:30". If time_ is set it is returned instead, but the split
     * still runs first, so periodWithDate must be non-null and contain a space.
     */
    public String getTime_() {
        String s1 = periodWithDate;
        String s2 = s1.split(" ")[1];
        String time;
        time = s2.substring(0, 5);
        if (time_ == null) {
            return time;
        } else {
            return time_;
        }
    }

}
