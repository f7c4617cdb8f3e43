/*
 * Holds one fund record. balance and money are doubles and addTime is a long in milliseconds,
 * while amount stays a string.
 */
package com.evdavan.tj.entity;

public class FundDetailBean {

    public String transaction_id; // 创建成功后，提示显示的流水号
    public String amount; // 创建时候传的金额,支持到小数点后两位
    public double balance; // 财务系统返回的余额
    public String biz_time;  // 业务逻辑返回的 充值操作时间(毫秒)
    public int type;
    public String orderNumber;
    public String orderTypeStr;
    public String remark;
    public double money;
    public long addTime; // 第三方前台显示的时间（毫秒）
    public String proDesc;
}
