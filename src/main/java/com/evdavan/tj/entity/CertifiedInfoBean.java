/*
 * Read-only identity record: full name, ID card number, bank card number and phone, all as Strings
 * with getters only.
 */
package com.evdavan.tj.entity;

/**
 * 实名认证信息
 */
public class CertifiedInfoBean {

    private String fullname;
    private String idCard;
    private String bankCard;
    private String mobile;

    public String getFullname() {
        return fullname;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getMobile() {
        return mobile;
    }
}
