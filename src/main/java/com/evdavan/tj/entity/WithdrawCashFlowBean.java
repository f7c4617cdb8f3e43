/*
 * Withdrawal history as a list of nested ListBean records; every field in them is a public String
 * with no getter.
 */
package com.evdavan.tj.entity;

import java.util.List;

/**
 * 提现记录
 */
public class WithdrawCashFlowBean {

    /**
     * Null if never filled.
     */
    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    /**
     * Same record fields as the recharge list (RechargeCapitalFlowBean.ListBean).
     */
    public static class ListBean {

        public String amount;
        public String createTime;
        public String biz_time;
        public String chanel;
        public String status;
    }
}
