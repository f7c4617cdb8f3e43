/*
 * Serializable record of one closed trade. All values are strings except close_profit, an int,
 * which holds no fractional part and reads 0 when unset.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class CloseTransferBean implements Serializable {

    public String order_no;
    public String product_name;
    public String open_price;
    public String open_time;
    public String close_price;
    public String close_time;
    public String quantity;
    public String fee;
    public String amount;
    public String flag;
    public String delivery;
    public String coupon_id;
    public String hold_fee;
    public String type;
    public int close_profit;

}
