/*
 * Read-only wrapper around one URL String; unset, getUrl returns null.
 */
package com.evdavan.tj.entity;

/**
 * 支付页面地址
 */
public class PayUrlBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
