/*
 * Holds one product's trading parameters as public fields and derives values from them.
 * convertLitmit scales a raw limit according to the contract code, and the two point getters parse
 * a bracketed, comma-separated string and return its first integer.
 */
package com.evdavan.tj.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ProductDetailBean implements Serializable {

    public String contract;
    public String productId;
    public double fee;
    public boolean isDefault;
    public double price;
    public double plRatio;
    public double maxLateFee;
    public boolean isVip;
    public boolean isCoupons = false;//是否使用抵用券
    String fallPoints;
    String risePoints;

    /**
     * Returns 0 when contract is null or empty. The literal "XPT" contract returns the limit
     * unchanged, and any other contract divides it by 100.0, so 250 becomes 2.5.
     */
    public double convertLitmit(int limit) {
        if (TextUtils.isEmpty(contract)) {
            return 0;
        }
        switch (contract) {
            case "XPT":
                return limit;
            default:
                return limit / 100.0d;
        }
    }

    public int getFallPoints() {
        if (fallPoints == null || fallPoints.isEmpty()) {
            return 0;
        }
        // Drops the first and last characters, then parses the text before the first comma, so
        // "[5,10]" gives 5. A one-character value throws on the substring, and non-numeric text
        // throws NumberFormatException.
        String tmp = fallPoints.substring(1, fallPoints.length() - 1);
        String[] split = tmp.split(",");
        return Integer.parseInt(split[0]);
    }

    public int getRisePoints() {
        if (risePoints == null || risePoints.isEmpty()) {
            return 0;
        }
        // Parses the same way as getFallPoints, but reads risePoints.
        String tmp = risePoints.substring(1, risePoints.length() - 1);
        String[] split = tmp.split(",");
        return Integer.parseInt(split[0]);
    }

}
