/*
 * Read-only bank name; nothing in the class sets it.
 */
package com.evdavan.tj.entity;

/**
 * 银行列表项
 */
public class BankListBean {

    private String bankName;

    public String getBankName() {
        return bankName;
    }
}
