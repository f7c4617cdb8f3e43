/*
 * Holds one trading position as public Strings: ids, product code and name, size, direction, open
 * and close prices and times, charges, stop and limit levels and close type.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class JNPosition implements Serializable {
    public String PositionId;
    public String CustomerID;
    public String Code;
    public String Name;
    public String Amount;
    public String BuySell;
    public String AmountPerLot;
    public String IsDeferred;
    public String IsVoucher;
    public String OpenPrice;
    public String PositionTime;
    public String OpenDate;
    public String ClosePrice;
    /**
     * The only field with a default, so a position with no profit assigned shows "0.00" rather
     * than null.
     */
    public String GrossProfit = "0.00";
    public String CloseTime;
    public String OpenCharge;
    public String OpenCost;
    public String Deferred;
    public String Stop;
    public String Limit;
    public String CouponCost;
    public String CloseType;
    public String TypeCode;
}
