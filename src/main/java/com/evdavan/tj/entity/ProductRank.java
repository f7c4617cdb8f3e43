/*
 * Serializable record of a product's name, type code, trade times and two payment-option flags,
 * all held as strings.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class ProductRank implements Serializable {

    public String product_name;
    public String is_weixin_zhifu;
    public String is_zfb_zhifu;
    public String type_code;
    public String trade_time;
    public String lastTradeTime;

}
