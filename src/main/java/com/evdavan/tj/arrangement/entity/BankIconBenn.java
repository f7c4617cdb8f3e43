/*
 * Read-only holder of one bound bank card: name, icon, card number, type, bank code and mobile,
 * all strings. bankType must be compared as text, e.g. "0".equals(getBankType()).
 */
package com.evdavan.tj.arrangement.entity;

/**
 * 用户绑定的银行卡；bankType "0" 为充值卡
 */
public class BankIconBenn {

    private String name;
    private String icon;
    private String bankNo;
    private String bankType;
    private String bankCode;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getBankType() {
        return bankType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getMobile() {
        return mobile;
    }
}
