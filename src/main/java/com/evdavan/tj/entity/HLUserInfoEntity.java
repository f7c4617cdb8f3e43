/*
 * Serializable user snapshot: a double balance and a list of coupons, each with id, amount,
 * product and novice flag.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息：余额和优惠券
 */
public class HLUserInfoEntity implements Serializable {

    private double ballance;
    private List<CouponBean> coupons;

    public double getBallance() {
        return ballance;
    }

    public List<CouponBean> getCoupons() {
        return coupons;
    }

    /**
     * Also Serializable, because Java serialization of the outer entity needs each coupon in its
     * list to be serializable too.
     */
    public static class CouponBean implements Serializable {

        private long id;
        private double amount;
        private String productId;
        public String productName;
        //新手券
        public boolean noviceVoucher;

        public long getId() {
            return id;
        }

        public double getAmount() {
            return amount;
        }

        public String getProductId() {
            return productId;
        }
    }
}
