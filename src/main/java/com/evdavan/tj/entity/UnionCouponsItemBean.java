/*
 * Serializable data holder for one coupon: its ids, type, value, source, validity window, status,
 * product limits and related goods fields, all public with no logic.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

/**
 * 优惠券详情
 */
public class UnionCouponsItemBean implements Serializable {

    public long id;
    public String couponId;
    public String couponType; //优惠券类型
    public String type;
    /**
     * The amount appears twice, as this String and as the double couponVal; nothing here keeps the
     * two in step.
     */
    public String couponAmount;
    public double couponVal; //优惠券金额
    public String couponSource;
    public String effectiveTime;
    public String invalidTime;
    public String status;
    public String updateTime;
    public String limits;
    public String productId;
    public int amount;
    public String productName;
    public String name;
    public String begin_time;
    public String end_time;
    public int goods_id;

}
