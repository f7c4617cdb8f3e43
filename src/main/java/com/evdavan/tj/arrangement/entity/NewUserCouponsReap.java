/*
 * Carries two flags, hiddenWindow and sendCoupon, and two double amounts, profit and cnt, as a
 * mutable bean. The flags default to false and the amounts to 0.0 until a setter runs.
 */
package com.evdavan.tj.arrangement.entity;

public class NewUserCouponsReap {
    private boolean hiddenWindow;
    private boolean sendCoupon;
    private double profit=0.0;
    private double cnt=0.0;

    public double getCnt() {
        return cnt;
    }

    public void setCnt(double cnt) {
        this.cnt = cnt;
    }

    public boolean isHiddenWindow() {
        return hiddenWindow;
    }

    public void setHiddenWindow(boolean hiddenWindow) {
        this.hiddenWindow = hiddenWindow;
    }

    public boolean isSendCoupon() {
        return sendCoupon;
    }

    public void setSendCoupon(boolean sendCoupon) {
        this.sendCoupon = sendCoupon;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

}
