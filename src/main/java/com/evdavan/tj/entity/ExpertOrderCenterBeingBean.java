package com.evdavan.tj.entity;

/**
 * 达人进行中的订单；只作为监听接口的参数类型
 */
public class ExpertOrderCenterBeingBean {
}
