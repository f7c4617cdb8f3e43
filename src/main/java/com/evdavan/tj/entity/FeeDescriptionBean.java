/*
 * Serializable wrapper around one private cashShow string, reached through its getter and setter.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

/**
 * 描述：平台服务费说明
 */
public class FeeDescriptionBean implements Serializable {

    private String cashShow;

    public String getCashShow() {
        return cashShow;
    }

    public void setCashShow(String cashShow) {
        this.cashShow = cashShow;
    }

}
