/*
 * Holds one quote for a product typeCode: current, high, low, open and close prices, status and
 * times, all as Strings.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class JNQuoteEntity implements Serializable {
    public String typeCode;
    public String curPrice;
    public String high;
    public String low;
    public String status;
    public String priceTime;
    public String marketDate;
    public String open;
    public String close;
}
