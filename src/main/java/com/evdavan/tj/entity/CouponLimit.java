/*
 * Read-only pair of int limits for profit and loss; a missing value reads as 0.
 */
package com.evdavan.tj.entity;

/**
 * 使用优惠券下单时的止盈止损限制
 */
public class CouponLimit {

    private int profitLimit;
    private int lossLimit;

    public int getProfitLimit() {
        return profitLimit;
    }

    public int getLossLimit() {
        return lossLimit;
    }
}
