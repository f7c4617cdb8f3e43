package com.evdavan.tj.entity;

import java.io.Serializable;

/**
 * 零售商城商品；Serializable 因为 RelieveAntiIndulgenceBean 持有它
 */
public class RetailMallBean implements Serializable {
}
