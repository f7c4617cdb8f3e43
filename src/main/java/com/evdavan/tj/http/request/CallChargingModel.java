package com.evdavan.tj.http.request;

/**
 * 首页-->我要充电-->叫充电实体类
 */

public class CallChargingModel {
}
