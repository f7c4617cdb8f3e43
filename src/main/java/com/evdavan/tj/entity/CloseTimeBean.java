/*
 * Holds one contract's market-closed window and is built through the constructor. Its fields are
 * public and can be reassigned.
 */
package com.evdavan.tj.entity;

/**
 * 商品休市时间，close 和 open 为 "HH:mm"
 */
public class CloseTimeBean {

    public String contract;
    public String close;
    public String open;

    public CloseTimeBean(String contract, String close, String open) {
        this.contract = contract;
        this.close = close;
        this.open = open;
    }
}
