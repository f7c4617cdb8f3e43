/*
 * Holds three coupon counts (retail, mall coupon and a total) as a plain mutable bean, with
 * getters and setters and no logic linking the fields.
 */
package com.evdavan.tj.arrangement.entity;

public class AllCouponsNumBean {
    private int retailNum;
    private int total;
    private int mallCouponNum;

    public int getRetailNum() {
        return retailNum;
    }

    public void setRetailNum(int retailNum) {
        this.retailNum = retailNum;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getMallCouponNum() {
        return mallCouponNum;
    }

    public void setMallCouponNum(int mallCouponNum) {
        this.mallCouponNum = mallCouponNum;
    }
}
