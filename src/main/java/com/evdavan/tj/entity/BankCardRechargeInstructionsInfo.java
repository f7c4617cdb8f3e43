/*
 * Serializable wrapper around one private text value, reached only through its getter and setter.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class BankCardRechargeInstructionsInfo implements Serializable {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String id) {
        this.text = id;
    }
}
