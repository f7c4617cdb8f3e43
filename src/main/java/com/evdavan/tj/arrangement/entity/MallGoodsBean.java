package com.evdavan.tj.arrangement.entity;

/**
 * 商品说明
 */
public class MallGoodsBean {

    private String name;
    private String image;
    private String detailImage;
    private String weight;
    //订金
    private String amount;
    private String price;

    public String getName() {
        return name;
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

    public String getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }
}
