package com.evdavan.tj.arrangement.entity;

import java.io.Serializable;

/**
 * 商城商品；price、freight 为整数元，num 为购买数量。Serializable 以便放进 Intent
 */
public class HomeMallGoodsBean implements Serializable {

    private String id;
    private String name;
    private String retaillName;
    private String image;
    private String detailImage;
    private String weight;
    private int price;
    private int freight;
    private int num;
    //Y 为推荐
    private String recommend;
    //可用代金券抵扣金额
    public String retailCashCoupon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRetaillName() {
        return retaillName;
    }

    public void setRetaillName(String retaillName) {
        this.retaillName = retaillName;
    }

    public String getImage() {
        return image;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public String getWeight() {
        return weight;
    }

    public int getPrice() {
        return price;
    }

    public int getFreight() {
        return freight;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRecommend() {
        return recommend;
    }
}
