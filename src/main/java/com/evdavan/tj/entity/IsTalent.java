/*
 * Wraps a single String status behind a getter and setter; it stays null until set.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class IsTalent  implements Serializable {

    private String isStatus;

    public String getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(String isStatus) {
        this.isStatus = isStatus;
    }
}
