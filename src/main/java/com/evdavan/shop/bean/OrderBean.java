/*
 * Order data bound by NewOrderAdapter. Every field is a string, and only image has a default
 * value, an empty string.
 */
package com.evdavan.shop.bean;

public class OrderBean {

    public String id;
    public String image = "";
    public String name;
    public String freight;
    public String update_time;
    public String create_time;
    public String status;
    public String amount;
    public String type;
    public String order_id;
    public String price;
    public String pay_money;

}
