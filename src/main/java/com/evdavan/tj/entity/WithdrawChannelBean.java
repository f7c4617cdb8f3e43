package com.evdavan.tj.entity;

/**
 * 提现渠道
 */
public class WithdrawChannelBean {
    public String id;               //类型ID
    public String name;             //类型名称
    public String channel;          //支付通道
    /**
     * A string flag, not a boolean; compare its text.
     */
    public String is_disable;       //是否禁用
    public String disable_msg;
    public String account;          //银行卡号
    public String real_name;        //开户人姓名
}
