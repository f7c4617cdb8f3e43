package com.evdavan.tj.arrangement.entity;

/**
 * 银盛支付下单结果
 */
public class PayYSBean {

    private String out_trade_no;

    public String getOut_trade_no() {
        return out_trade_no;
    }
}
