/*
 * Holds one closed position for display, with private fields behind getters and setters. Most
 * accessors pass values straight through, but getFlag turns the int flag into a boolean. toString
 * prints only checkNormal.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class DealCloseWareHouseNewEntity implements Serializable {
    private int checkNormal; //0:  穿仓单，1：正常单
    private int profitRate; //止盈倍数
    private String income;  // 预期收益
    private String productName;
    private int flag; //1：做多 ， -1 做空  ，0  5 幂 的多空 特殊处理
    private String close_profit;  // 平仓盈亏
    private String images;   // icon
    /**
     * amount, close_price and open_price are doubles, so they read 0.0 when never set.
     */
    private double amount; //价值
    private double close_price;
    private double open_price;
    private String coupon_id;
    /**
     * Initialized explicitly to 0, which matches the int default and the case the comment treats
     * as needing no special handling.
     */
    private int type = 0; //红利倍数  为4的时候 拖拽  0或1 为5的时候  做多做空  为0 的时候 不特殊处理
    private boolean tenthCoupon;  // 是否为10元代金券
    private String couponNo;


    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    /**
     * Uses the is prefix for a boolean, so bean tools see a property named tenthCoupon.
     */
    public boolean isTenthCoupon() {
        return tenthCoupon;
    }

    public void setTenthCoupon(boolean tenthCoupon) {
        this.tenthCoupon = tenthCoupon;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    /**
     * Stores the raw int, but getFlag only reports whether it equals 1. As a result, -1, 0 and 5
     * all read back as false and cannot be told apart through the getter.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProfitRate(int profitRate) {
        this.profitRate = profitRate;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Returns true only when flag is 1. For example, setFlag(1) gives true, while setFlag(-1),
     * setFlag(0) and setFlag(5) all give false, so callers needing the exact value must keep it
     * themselves.
     */
    public boolean getFlag() {
        return flag == 1;
    }

    /**
     * Close profit is kept as a String, unlike amount and the prices, so any arithmetic on it
     * needs parsing first.
     */
    public String getClose_profit() {
        return close_profit;
    }

    public void setClose_profit(String close_profit) {
        this.close_profit = close_profit;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getClose_price() {
        return close_price;
    }

    public void setClose_price(double close_price) {
        this.close_price = close_price;
    }

    public double getOpen_price() {
        return open_price;
    }

    public void setOpen_price(double open_price) {
        this.open_price = open_price;
    }


    public int getCheckNormal() {
        return checkNormal;
    }

    public void setCheckNormal(int checkNormal) {
        this.checkNormal = checkNormal;
    }

    public int getType() {
        return type;
    }

    public int getProfitRate() {
        return profitRate;
    }

    public String getIncome() {
        return income;
    }

    /**
     * Prints only checkNormal, so log output shows no prices, amounts or product name.
     */
    @Override
    public String toString() {
        return "DealCloseWareHouseNewEntity{" +
                "checkNormal=" + checkNormal +
                '}';
    }
}
