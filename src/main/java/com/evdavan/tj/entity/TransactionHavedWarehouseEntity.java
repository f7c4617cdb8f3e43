/*
 * The outer entity is empty. Holdings live in the Serializable nested OrdersBean, whose public
 * fields are read and written directly.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

/**
 * 持仓
 */
public class TransactionHavedWarehouseEntity implements Serializable {

    public static class OrdersBean implements Serializable {
        //名称
        public String name;
        //金额
        public String amount;
        //操盘手数
        public int quantity;
        //获利空间浮盈点数
        public double strQuoteChange = 0;
    }
}
