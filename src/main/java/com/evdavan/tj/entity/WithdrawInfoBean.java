/*
 * Read-only withdrawal page data: the withdrawable balance as a double, plus a code String and a
 * phone number.
 */
package com.evdavan.tj.entity;

/**
 * 提现页信息；code 为空表示已设置资金密码
 */
public class WithdrawInfoBean {

    private double canWithdrawBalance;
    private String code;
    private String mobile;

    public double getCanWithdrawBalance() {
        return canWithdrawBalance;
    }

    public String getCode() {
        return code;
    }

    public String getMobile() {
        return mobile;
    }
}
