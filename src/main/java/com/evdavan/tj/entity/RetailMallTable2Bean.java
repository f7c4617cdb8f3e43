package com.evdavan.tj.entity;

/**
 * 零售商城的一个栏目
 */
public class RetailMallTable2Bean {
}
