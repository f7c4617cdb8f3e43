/*
 * The outer class has no members. The nested ActivityListBean carries an activity amount and a
 * coupon cash value, both as Strings.
 */
package com.evdavan.tj.entity;

/**
 * 充值金额选项
 */
public class PaymentBean {

    public static class ActivityListBean {

        private String activityAmount;
        private String couponCash;

        public String getActivityAmount() {
            return activityAmount;
        }

        public String getCouponCash() {
            return couponCash;
        }
    }
}
