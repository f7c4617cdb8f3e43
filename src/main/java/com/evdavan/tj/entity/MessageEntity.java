/*
 * Plain holder for one message whose public fields are read and written directly. fragmentId is an
 * int, and every other field is a string holding text, sender, order and price details, limits,
 * times or a target URL.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class MessageEntity implements Serializable {
    public int fragmentId;
    public String flag;
    public String type;
    public String title;
    public String content;
    public String from;
    public String user_avatar;
    public String user_name;
    public String plan_name;
    public String order_type;
    public String order_add_time;
    public String buy_price;
    public String sell_price;
    public String buy_money;
    public String pl_amount;
    public String level;
    public String bottom_limit;
    public String sell_time;
    public String top_limit;
    public String target_url;
    public String small_type;
    public String direction;
}
