/*
 * Describes one stop-loss option: amount, type name, coupon key and value, surplus and loss rates,
 * an absolute difference and a novice marker, all held as strings.
 */
package com.evdavan.tj.entity;

public class StopLossRatioBean {
    /**
     * Numeric-looking values stay as text, so callers must parse them before any arithmetic, and
     * an unparseable value fails at that point rather than here.
     */
    private String amount;
    private String typeName;
    private String couponKey;
    private String couponValue;
    private String surplusRate;
    private String diffAbsolute;
    private String lossRate;
    /**
     * Unlike the other fields, isNovice has a getter but no setter, so only code that writes the
     * field directly can give it a value. Until then it reads null.
     */
    private String isNovice;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCouponKey() {
        return couponKey;
    }

    public void setCouponKey(String couponKey) {
        this.couponKey = couponKey;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getSurplusRate() {
        return surplusRate;
    }

    public void setSurplusRate(String surplusRate) {
        this.surplusRate = surplusRate;
    }

    public String getDiffAbsolute() {
        return diffAbsolute;
    }

    public void setDiffAbsolute(String diffAbsolute) {
        this.diffAbsolute = diffAbsolute;
    }

    public String getLossRate() {
        return lossRate;
    }

    public void setLossRate(String lossRate) {
        this.lossRate = lossRate;
    }

    public String getIsNovice() {
        return isNovice;
    }
}
