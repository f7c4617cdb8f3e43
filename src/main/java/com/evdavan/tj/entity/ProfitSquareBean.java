/*
 * Carries an order's open and close prices, times and rate, along with the member's nickname and
 * head image. Every field is a string except profit, which is a BigDecimal so the amount keeps its
 * exact decimal value.
 */
package com.evdavan.tj.entity;

import java.math.BigDecimal;

public class ProfitSquareBean{

    public String amount;
    public String closePrice;
    public String closeRate;
    public String closeTime;
    public String flag;
    public String headImg;
    public String memberId;
    public String nickName;
    public String openPrice;
    public String openTime;
    public String orderDesc;
    public String orderTime;
    public String productName;
    public String profitRate;
    public BigDecimal profit;
    public String typeId;
}
