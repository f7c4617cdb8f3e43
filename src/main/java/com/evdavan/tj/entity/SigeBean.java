/*
 * Holds a bank account and an order number as strings, each with a plain getter and setter and no
 * checks on the values.
 */
package com.evdavan.tj.entity;

public class SigeBean {

    private String bankAccount;
    private String orderNum;

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
