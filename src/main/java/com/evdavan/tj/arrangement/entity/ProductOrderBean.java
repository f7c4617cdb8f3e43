package com.evdavan.tj.arrangement.entity;

import java.io.Serializable;

/**
 * 持仓列表底部展示的一笔订单（含下单用户昵称、头像）
 */
public class ProductOrderBean implements Serializable {
    //产品类型 9:NID 10:CAD 11:XAG 21:XPT 22:LME
    private String type;
    private String name;
    private String nickname;
    private String head_img;
    private String create_time;
    //0 下单价预订，其他 结算价预订
    private int flag;
    private String amount;
    //开仓价
    private double open_price;
    private double current_price;
    //平仓盈亏
    private String close_profit;
    private String profit_limit;
    private String loss_limit;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getFlag() {
        return flag;
    }

    public String getAmount() {
        return amount;
    }

    public double getOpen_price() {
        return open_price;
    }

    public double getCurrent_price() {
        return current_price;
    }

    public String getClose_profit() {
        return close_profit;
    }

    public String getProfit_limit() {
        return profit_limit;
    }

    public String getLoss_limit() {
        return loss_limit;
    }
}
