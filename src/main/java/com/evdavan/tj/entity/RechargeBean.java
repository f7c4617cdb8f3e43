/*
 * Recharge result with an id, integer amount, channel and paid flag, plus an ExtraBean holding a
 * QR code, payment URL and its own paid flag.
 */
package com.evdavan.tj.entity;

public class RechargeBean {

    public int id;
    public int amount;
    public String channel;
    public boolean paid;
    public ExtraBean extra;

    public static class ExtraBean {

        public String qr_code;
        public String pay_url;
        public boolean paid;
    }
}
