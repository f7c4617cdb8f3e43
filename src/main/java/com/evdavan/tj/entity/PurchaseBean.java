/*
 * Describes one purchase order as private string fields behind plain getters and setters, plus a
 * limit flag and mybuyPoint. Amounts, prices, quantity and limits are kept as text, so any
 * arithmetic needs the caller to parse them first. The class is Serializable, so an instance can
 * be passed whole between components, and toString prints every string field except mybuyPoint.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class PurchaseBean implements Serializable {

    /**
     * Unlike the other fields, this one uses an underscore, and its accessors follow it
     * (getOrder_no, setOrder_no), so renaming the field means renaming both accessors.
     */
    private String order_no;
    /**
     * Every string field starts as null until set, and no setter validates, trims or parses its
     * input.
     */
    private String amount;
    private String quantity;
    private String flag;
    private String productId;
    private String fluPrice;
    private String fee;
    private String openPrice;
    private String couponId;
    private String userId;
    /**
     * profitLimitPrice and lossLimitPrice are separate from profitLimit and lossLimit. The class
     * keeps no link between a limit and its price, so each value of a pair must be set on its own.
     */
    private String profitLimitPrice;
    private String productName;
    private String profitLimit;
    private String lossLimit;
    private String createTime;
    private String lossLimitPrice;
    private String id;
    private String productType;
    private String status;

    /**
     * A primitive boolean, so it defaults to false and, unlike the string fields, can never read
     * as null. Its accessor is isLimit rather than getLimit.
     */
    private boolean limit;
    /**
     * Has a getter and setter but is left out of toString, as is limit.
     */
    private String mybuyPoint;

    public boolean isLimit() {
        return limit;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public String getMybuyPoint() {
        return mybuyPoint;
    }

    public void setMybuyPoint(String mybuyPoint) {
        this.mybuyPoint = mybuyPoint;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getFluPrice() {
        return fluPrice;
    }

    public void setFluPrice(String fluPrice) {
        this.fluPrice = fluPrice;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProfitLimitPrice() {
        return profitLimitPrice;
    }

    public void setProfitLimitPrice(String profitLimitPrice) {
        this.profitLimitPrice = profitLimitPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProfitLimit() {
        return profitLimit;
    }

    public void setProfitLimit(String profitLimit) {
        this.profitLimit = profitLimit;
    }

    public String getLossLimit() {
        return lossLimit;
    }

    public void setLossLimit(String lossLimit) {
        this.lossLimit = lossLimit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLossLimitPrice() {
        return lossLimitPrice;
    }

    public void setLossLimitPrice(String lossLimitPrice) {
        this.lossLimitPrice = lossLimitPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Builds a brace-wrapped list of name='value' pairs in declaration order. A null field prints
     * as 'null', because string concatenation turns a null reference into the text null.
     */
    @Override
    public String toString() {
        return "{" +
                "order_no='" + order_no + '\'' +
                ", amount='" + amount + '\'' +
                ", quantity='" + quantity + '\'' +
                ", flag='" + flag + '\'' +
                ", productId='" + productId + '\'' +
                ", fluPrice='" + fluPrice + '\'' +
                ", fee='" + fee + '\'' +
                ", openPrice='" + openPrice + '\'' +
                ", couponId='" + couponId + '\'' +
                ", userId='" + userId + '\'' +
                ", profitLimitPrice='" + profitLimitPrice + '\'' +
                ", productName='" + productName + '\'' +
                ", profitLimit='" + profitLimit + '\'' +
                ", lossLimit='" + lossLimit + '\'' +
                ", createTime='" + createTime + '\'' +
                ", lossLimitPrice='" + lossLimitPrice + '\'' +
                ", id='" + id + '\'' +
                ", productType='" + productType + '\'' +
                ", status='" + status + '\'' +
                '}';
    }


}
