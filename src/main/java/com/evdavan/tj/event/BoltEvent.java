/*
 * Serializable event carrying a current price held as a string, together with a rest flag. The
 * constructor sets both fields, and the setters can change them later.
 */
package com.evdavan.tj.event;

import java.io.Serializable;

public class BoltEvent implements Serializable {

    private String currentPrice;

    private boolean isRest;

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public boolean isRest() {
        return isRest;
    }

    public void setRest(boolean rest) {
        isRest = rest;
    }

    public BoltEvent(String currentPrice, boolean isRest) {
        this.currentPrice = currentPrice;
        this.isRest = isRest;
    }
}
