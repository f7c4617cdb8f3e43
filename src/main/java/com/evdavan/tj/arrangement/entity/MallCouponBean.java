package com.evdavan.tj.arrangement.entity;

/**
 * 商城代金券；show 是本地选中状态
 */
public class MallCouponBean {

    private String couponId;
    private String couponName;
    private int couponValue;
    private String channel;
    private String expireTime;
    private boolean show;

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public int getCouponValue() {
        return couponValue;
    }

    public String getChannel() {
        return channel;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
