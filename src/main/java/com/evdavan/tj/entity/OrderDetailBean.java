/*
 * Serializable order detail in which prices and amount are BigDecimal, close profit is a string
 * and fluPrice is a primitive double. Each field sits behind a getter and a setter.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderDetailBean implements Serializable{





    /**
     * The BigDecimal fields start as null and keep exact decimal values. Compare them with
     * compareTo, because equals also checks scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal actualClosePrice;
    private BigDecimal amount;
    private BigDecimal closePrice;
    private String closeProfit;
    private BigDecimal openPrice;
    /**
     * A primitive double, so it reads 0.0 when unset, unlike the BigDecimal fields, which read
     * null.
     */
    private double fluPrice;

    public double getFluPrice() {
        return fluPrice;
    }

    public void setFluPrice(double fluPrice) {
        this.fluPrice = fluPrice;
    }

    public BigDecimal getActualClosePrice() {
        return actualClosePrice;
    }

    public void setActualClosePrice(BigDecimal actualClosePrice) {
        this.actualClosePrice = actualClosePrice;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(BigDecimal closePrice) {
        this.closePrice = closePrice;
    }

    public String getCloseProfit() {
        return closeProfit;
    }

    public void setCloseProfit(String closeProfit) {
        this.closeProfit = closeProfit;
    }

    public BigDecimal getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(BigDecimal openPrice) {
        this.openPrice = openPrice;
    }
}
