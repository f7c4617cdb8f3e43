/*
 * Holds an activity title and URL plus a list of entries, each with a coupon cash and an activity
 * amount as strings.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;
import java.util.List;

public class OnceFullBean implements Serializable {

        public String activityTitle;
        public String activityUrl;
        public List<ActivityListBean> activityList;

        public static class ActivityListBean {

            public String couponCash;
            public String activityAmount;
        }

}
