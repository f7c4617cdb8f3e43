package com.evdavan.tj.entity;

import java.io.Serializable;

public class DocomentaryEntity implements Serializable {
    public String buy_money; //价值
    public String buy_price; //开仓价格
    public String order_add_time;  //开 仓时间
    public String order_close_time; //平仓时间
    public String sell_price;  //平仓价格
    public String product_name; //商品名称
    /**
     * Text holding -1 or 1; compare strings, not numbers.
     */
    public String type; //多空 -1和1
    public String trade_type; //交易类型 开仓和平仓
    public String user_name;
    public String type_code;
}
