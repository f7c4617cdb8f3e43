/*
 * Serializable account snapshot pairing a wallet balance with a list of coupons, each coupon
 * naming its contract, face value, expiry and applicable products.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 账户余额
 */
public class UserBalanceBean implements Serializable {

    public BalanceBean balance;
    public List<CouponBean> coupon;

    public static class BalanceBean implements Serializable {
        public double balance; //钱包余额
    }

    public static class CouponBean implements Serializable {
        public String contract;
        public String contractName;
        public String couponId;
        public String couponSource;
        public long expireTime; //过期时间
        public double faceValue;
        public String productId;
        /**
         * A coupon carries both a single productId and a productIds list; this class does not
         * relate the two.
         */
        public List<String> productIds;
    }

}
