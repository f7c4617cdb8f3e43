/*
 * Holds an order's payment totals, delivery details and coupon choice behind getters and setters,
 * with no computation linking them. allPay is stored as given and is never derived from
 * productAmount, deliveryProcessFee or couponFaceValue. Setters store values unchanged, with no
 * range or null checks.
 */
package com.evdavan.tj.entity;

public class SynchronizedBean {

    /**
     * The money totals are doubles, but couponFaceValue is an int, so a face value with a
     * fractional part cannot be stored. Any sum that mixes them widens the int to double.
     */
    private double allPay;
    private double productAmount;
    private double deliveryProcessFee;
    private int couponFaceValue;
    private String receivingMobile;
    private String region;
    private String orderNum;
    private String receivingAddress;
    private String receivingName;
    /**
     * addressId, deliveryNumber and couponFlag are ints that default to 0 when unset, so an unset
     * value cannot be told apart from a real 0. The string fields default to null instead.
     */
    private int addressId;
    private String city;
    private int deliveryNumber;
    private int couponFlag;
    /**
     * couponId is a string while couponFlag is an int, and the class never checks that the two
     * agree.
     */
    private String couponId;


    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getDeliveryNumber() {
        return deliveryNumber;
    }

    public void setDeliveryNumber(int deliveryNumber) {
        this.deliveryNumber = deliveryNumber;
    }

    public int getCouponFlag() {
        return couponFlag;
    }

    public void setCouponFlag(int couponFlag) {
        this.couponFlag = couponFlag;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public double getDeliveryProcessFee() {
        return deliveryProcessFee;
    }

    public void setDeliveryProcessFee(double deliveryProcessFee) {
        this.deliveryProcessFee = deliveryProcessFee;
    }

    public double getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(double productAmount) {
        this.productAmount = productAmount;
    }

    public int getCouponFaceValue() {
        return couponFaceValue;
    }

    public void setCouponFaceValue(int couponFaceValue) {
        this.couponFaceValue = couponFaceValue;
    }

    public double getAllPay() {
        return allPay;
    }

    public void setAllPay(double allPay) {
        this.allPay = allPay;
    }

    public String getReceivingMobile() {
        return receivingMobile;
    }

    public void setReceivingMobile(String receivingMobile) {
        this.receivingMobile = receivingMobile;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }

    public String getReceivingName() {
        return receivingName;
    }

    public void setReceivingName(String receivingName) {
        this.receivingName = receivingName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
