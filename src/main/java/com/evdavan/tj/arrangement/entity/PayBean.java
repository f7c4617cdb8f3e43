package com.evdavan.tj.arrangement.entity;

/**
 * 快捷支付下单结果
 */
public class PayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderCode;

        public String getOrderCode() {
            return orderCode;
        }
    }
}
