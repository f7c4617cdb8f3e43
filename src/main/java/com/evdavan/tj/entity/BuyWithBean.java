package com.evdavan.tj.entity;

/**
 * 跟单信息；只作为 BuyWithNowListener 的参数类型
 */
public class BuyWithBean {
}
