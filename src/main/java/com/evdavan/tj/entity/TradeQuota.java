package com.evdavan.tj.entity;

/**
 * 交易行情项
 */
public class TradeQuota {
}
