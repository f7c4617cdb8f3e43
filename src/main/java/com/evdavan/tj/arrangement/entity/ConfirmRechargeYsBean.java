package com.evdavan.tj.arrangement.entity;

/**
 * 银盛充值确认结果；code "10000" 成功
 */
public class ConfirmRechargeYsBean {

    private String code;
    private String sub_msg;

    public String getCode() {
        return code;
    }

    public String getSub_msg() {
        return sub_msg;
    }
}
