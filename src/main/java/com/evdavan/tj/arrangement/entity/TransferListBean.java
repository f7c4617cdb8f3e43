package com.evdavan.tj.arrangement.entity;

/**
 * 批量平仓结果项
 */
public class TransferListBean {
}
