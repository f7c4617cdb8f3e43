package com.evdavan.tj.entity;

import java.io.Serializable;

public class DealCloseWareHouseEntity implements Serializable {

    public String open_time; //开仓时间
    public String close_time; //平仓时间
    public double close_price; //平仓价格
    public double open_price; //开仓价格
    public int quantity;  //数量
    public double profit_limit; //止盈
    public double loss_limit;   //止亏
    public double close_profit; //平仓
    public double amount; //价值
    public double fee; //佣金
    public String hold_fee; //递延费
    public String coupon_id; // 抵用卷id
    public String product_name;
    public int type; // 代表哪个红利盘面
    /**
     * Primitive int, so an absent value reads as 0, which is neither 1 nor -1.
     */
    public int flag; // 1：做多   -1:做空
    /**
     * Local display state; starts collapsed.
     */
    public boolean isShow = false;  //点击是否展示详情
    public String topRatio;
    public String bottomRatio;
}
