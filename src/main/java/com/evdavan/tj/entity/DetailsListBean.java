/*
 * Holds one purchasable option with its fee, ratio, VIP and default marks, and contract. The
 * delivery details are private with getters only, and price is the only private field with a
 * setter. The delivery values can therefore be filled only through reflection, such as a
 * deserializer.
 */
package com.evdavan.tj.entity;

public class DetailsListBean {

    private double price;

    public boolean isVip;
    public double fee;
    public double plRatio;
    public boolean isDefault;  // 第一个标记为默认勾选的那个
    public double maxLateFee;
    private double deliveryRetailPrice;
    private String deliveryProductName;
    private int deliveryNum;
    public String contract;
    private String deliveryDetailPic;
    public String productId;
    private String deliveryProductPic;

    public double getDeliveryRetailPrice() {
        return deliveryRetailPrice;
    }

    public String getDeliveryProductName() {
        return deliveryProductName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDeliveryProductPic() {
        return deliveryProductPic;
    }

    public int getDeliveryNum() {
        return deliveryNum;
    }

    public String getDeliveryDetailPic() {
        return deliveryDetailPic;
    }
}
