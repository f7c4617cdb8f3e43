/*
 * Activity status, title and link, plus a list of activity-amount and coupon-cash options, all as
 * strings.
 */
package com.evdavan.tj.entity;

import java.util.List;

public class RechargeMoneyOptionBean {

    public String actibityStatus;
    public String activityTitle;
    public String activityUrl;
    public List<ActivityListBean> activityList;

    public class ActivityListBean {

        public String activityAmount;
        public String couponCash;
    }
}
