/*
 * Serializable holder for a single couponId string.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class DoingsCouponBean implements Serializable {

    public String couponId;
}
