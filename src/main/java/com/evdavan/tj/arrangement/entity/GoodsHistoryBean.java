package com.evdavan.tj.arrangement.entity;

import java.io.Serializable;

/**
 * 商城订单记录
 */
public class GoodsHistoryBean implements Serializable {

    private String orderNo;
    private String goodsName;
    private String goodsUrl;
    private String goodsAmount;
    private String fee;
    private String quantity;
    private int status;
    private String receiver;
    private String mobile;
    private String address;
    private String detail;
    private String logisticsCompany;
    private String logisticsNo;
    private String updateTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getFee() {
        return fee;
    }

    public String getQuantity() {
        return quantity;
    }

    public int getStatus() {
        return status;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail() {
        return detail;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
