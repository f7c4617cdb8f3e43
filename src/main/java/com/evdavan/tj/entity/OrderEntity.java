/*
 * Order holder with public fields. Money, direction, prices and profit are strings, while fee,
 * limits and weight are boxed Double values that stay null until assigned.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class OrderEntity implements Serializable{
    public String buyMoney;
    public String buyDirection;
    public String buyPrice;//开仓价
    public String sellPrice;//现价
    public String plAmount;//盈亏资金
    public String plRatio;//盈亏比率
    public String orderId;
    public String productId;
    public String spec;
    public Double fee;
    public String count;
    public String price;
    public Double bottomLimit;
    public Double topLimit;
    public Double weight;
    public String couponFlag;
}
