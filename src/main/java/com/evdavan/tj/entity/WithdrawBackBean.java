package com.evdavan.tj.entity;

/**
 * 提现结果
 */
public class WithdrawBackBean {
}
