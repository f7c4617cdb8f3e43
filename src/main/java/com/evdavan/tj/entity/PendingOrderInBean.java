/*
 * Holds one pending order: prices, limits and ids as doubles, order and request details as
 * strings, plus a quantity, a status and a header flag. Most numeric setters take an int but store
 * it in a double. Many getters then return that double as text through string concatenation, so
 * callers read "5.0" rather than "5". The profit and loss points go the other way: they are stored
 * as strings and parsed to int when read.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class PendingOrderInBean implements Serializable {

    /**
     * All these doubles start at 0.0. Setters such as setMemberId and setProductId widen an int,
     * so only whole numbers reach those fields, while setFee and setCurrentPrice accept any
     * double.
     */
    private double flag;
    private double maxPrice;
    private double memberId;
    private double minPrice;
    private double productId;
    private double productPrice;
    private double profitLimit;
    private double lossLimit;
    private double suspendPrice;
    private double fee;
    private double floatPoint;
    private double openPrice;
    private double currentPrice;


    private String couponId;
    private String createTime;
    private String mobile;
    private String openTime;
    private String orderId;
    private String orderNo;

    private String productName;
    private String questionDesc;
    private String quotechange;
    private String reason;
    private String requestId;
    private String requestParams;
    private String serverUse;
    private String suspendKey;
    private String suspendOrder;
    private String typeId;
    private String userId;
    private String growthSize;
    /**
     * Read by isShowHeader and written by setShowHeader. It is false on a new object.
     */
    private boolean isShowHeader;
    private int quantity;
    private int suspendStatus;

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getGrowthSize() {
        return growthSize;
    }

    public void setGrowthSize(String growthSize) {
        this.growthSize = growthSize;
    }

    public String getQuotechange() {
        return quotechange;
    }

    public void setQuotechange(String quotechange) {
        this.quotechange = quotechange;
    }

    public boolean isShowHeader() {
        return isShowHeader;
    }

    public void setShowHeader(boolean showHeader) {
        isShowHeader = showHeader;
    }

    public void setSuspendOrder(String suspendOrder) {
        this.suspendOrder = suspendOrder;
    }

    public String getSuspendOrder() {
        return suspendOrder;
    }


    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    /**
     * Returns the raw double, so an id set as 42 reads back as 42.0 and prints with a trailing
     * ".0".
     */
    public double getMemberId() {
        return memberId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setSuspendPrice(int suspendPrice) {
        this.suspendPrice = suspendPrice;
    }

    /**
     * Joining a double with an empty string gives its Java text form. After setSuspendPrice(12)
     * this returns "12.0", and values of ten million or more, or below 0.001, come out in exponent
     * form such as "1.0E7".
     */
    public String getSuspendPrice() {
        return suspendPrice + "";
    }

    public void setFloatPoint(int floatPoint) {
        this.floatPoint = floatPoint;
    }

    public String getFloatPoint() {
        return floatPoint + "";
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public double getFlag() {
        return flag;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * quantity is an int, so the text has no decimal part: setQuantity(3) gives "3".
     */
    public String getQuantity() {
        return quantity + "";
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public double getProductId() {
        return productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductPrice() {
        return productPrice + "";
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setProfitLimit(int profitLimit) {
        this.profitLimit = profitLimit;
    }

    public String getProfitLimit() {
        return profitLimit + "";
    }

    public void setLossLimit(int lossLimit) {
        this.lossLimit = lossLimit;
    }

    public String getLossLimit() {
        return lossLimit + "";
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    /**
     * setFee takes a double, so fractions survive: setFee(0.5) makes this return "0.5".
     */
    public String getFee() {
        return fee + "";
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getOpenTime() {
        return openTime;
    }

    /**
     * Only whole numbers reach openPrice through this int setter, and getOpenPrice returns them as
     * text such as "7.0".
     */
    public void setOpenPrice(int openPrice) {
        this.openPrice = openPrice;
    }

    public String getOpenPrice() {
        return openPrice + "";
    }


    public void setSuspendStatus(int suspendStatus) {
        this.suspendStatus = suspendStatus;
    }

    /**
     * Returns the int status as text, which is "0" on a new object.
     */
    public String getSuspendStatus() {

        return suspendStatus + "";
    }


    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }


    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }

    public String getRequestParams() {
        return requestParams;
    }


    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }


    public void setSuspendKey(String suspendKey) {
        this.suspendKey = suspendKey;
    }

    public String getSuspendKey() {
        return suspendKey;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    /**
     * Unlike getProductPrice and getOpenPrice, getMinPrice and getMaxPrice return the double
     * itself, not text.
     */
    public double getMinPrice() {
        return minPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }
    public void setServerUse(String serverUse) {
        this.serverUse = serverUse;
    }

    public String getServerUse() {
        return serverUse;
    }

    /**
     * Stored as a string but read back as an int, so getProfitPoint can only succeed when this
     * holds integer text or an empty string.
     */
    private String profitPoint;

    public void setProfitPoint(String profitPoint) {
        this.profitPoint = profitPoint;
    }

    /**
     * An empty string gives 0, and other text goes to Integer.parseInt, so "15" gives 15. "1.5" or
     * text with spaces throws NumberFormatException, and the default null throws
     * NullPointerException on isEmpty.
     */
    public int getProfitPoint() {
        if (profitPoint.isEmpty()) {
            return 0;
        }
        return Integer.parseInt(profitPoint);
    }

    private String lossPoint;

    public void setLossPoint(String lossPoint) {
        this.lossPoint = lossPoint;
    }

    /**
     * Follows the same rules as getProfitPoint: "" gives 0, digits parse to an int, and null or
     * non-integer text throws.
     */
    public int getLossPoint() {
        if (lossPoint.isEmpty()) {
            return 0;
        }
        return Integer.parseInt(lossPoint);

    }
}
