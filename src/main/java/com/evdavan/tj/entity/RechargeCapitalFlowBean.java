/*
 * Recharge history as a list of ListBean records. Amounts and times are Strings, and biz_time,
 * chanel and status are public fields without getters.
 */
package com.evdavan.tj.entity;

import java.util.List;

/**
 * 充值记录
 */
public class RechargeCapitalFlowBean {

    /**
     * Null if never filled, so check it before iterating.
     */
    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean {

        private String amount;
        private String createTime;
        private String channelId;
        public String biz_time;
        public String chanel;
        public String status;

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getChannelId() {
            return channelId;
        }
    }
}
