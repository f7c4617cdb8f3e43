/*
 * Holds the quick-pay confirm result code, read as a string from url.
 */
package com.evdavan.tj.arrangement.entity;

/**
 * 快捷支付确认结果；url "0" 成功，"2" 验证码不正确
 */
public class ConfirmBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
