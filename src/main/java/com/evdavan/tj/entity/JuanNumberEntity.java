package com.evdavan.tj.entity;

import java.io.Serializable;

public class JuanNumberEntity implements Serializable {

    /**
     * Boxed, so NUM and COUPONID may be null, and unboxing a null throws.
     */
    public Integer NUM;
    public Integer COUPONID;

}
