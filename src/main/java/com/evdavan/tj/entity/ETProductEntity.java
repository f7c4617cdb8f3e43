/*
 * Serializable product row holding quote fields, trade items and open or closed state. compareTo
 * orders products by is_close. Since 0 means open and 1 means closed, sorting puts open products
 * first.
 */
package com.evdavan.tj.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class ETProductEntity implements Comparable<ETProductEntity>, Serializable {

    public String id;
    public String img; //图片
    public String name; //commodity_name 名称
    public float mCurrentPrice; //最新价
    public String percentage; // buy_rise  涨跌幅
    public String closeTimed; // 平仓时间
    public String delStatus; // 1 为删除状态
    public List<TradeQuota> items; //交易行情
    public String close_msg;
    public String is_close; // 是否是闭市 0 开市   1 闭市
    public String textColor; //判断当前字体颜色的，不是静态的 手动加上的
    public float mOldPrice; //判断当前字体颜色的，不是静态的 手动加上的
    public float mYesterdayPrice; //判断当前字体颜色的，不是静态的 手动加上的
    public float diff;
    public String startTimed; // 开始时间
    public String lastTimed;
    public boolean isHaved = false;
    /**
     * Parses both is_close strings and subtracts them. For example, this 0 and another 1 gives -1,
     * so this sorts first. A null or non-numeric is_close throws NumberFormatException.
     */
    @Override
    public int compareTo(@NonNull ETProductEntity another) {
        int result = Integer.parseInt(is_close) - Integer.valueOf(another.is_close);
        return result;
    }

    /**
     * Prints only the three price fields.
     */
    @Override
    public String toString() {
        return "ETProductEntity{" +
                "mCurrentPrice=" + mCurrentPrice +
                ", mOldPrice=" + mOldPrice +
                ", mYesterdayPrice=" + mYesterdayPrice +
                '}';
    }

}
