/*
 * Groups three parts of an order response: product info, a delivery address and delivery costs.
 * Each part is a nested static class whose private fields are exposed only through getters. None
 * of these classes has setters or a constructor with arguments, so the fields keep their defaults
 * (null for strings, 0 for numbers) unless something fills them by reflection.
 */
package com.evdavan.tj.entity;

public class OrderInfoResp {

    private ProductInfo productInfo;
    /**
     * Read through getLsAddres. Renaming this field changes the name that reflection-based mapping
     * matches against.
     */
    private Address lsAddres;
    private Delivery takeDelivery;

    public Address getLsAddres() {
        return lsAddres;
    }

    public Delivery getTakeDelivery() {
        return takeDelivery;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    /**
     * Product details for the order: freight, insurance and price as doubles, and name, code, id,
     * pictures and the related order table as strings.
     */
    public static class ProductInfo {

        private double freightAmount;//邮费
        private double insuranceAmount;//保险金
        private String productDetailPic;//商品详情图
        private String productName;//商品名称
        private double productPrice;//商品金额
        private String tableName;//关联订单表
        private String productCode;//商品编码
        private String id;//商品Id
        private String productPic;//商品图片

        public double getFreightAmount() {
            return freightAmount;
        }

        public String getId() {
            return id;
        }

        public double getInsuranceAmount() {
            return insuranceAmount;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductDetailPic() {
            return productDetailPic;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPic() {
            return productPic;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public String getTableName() {
            return tableName;
        }
    }


    /**
     * Cost breakdown for delivery: insurance, freight, discount, amount actually paid and product
     * price are doubles, while the coupon face value is an int.
     */
    public static class Delivery {

        private double insuranceAmount;//运费险
        private double freightAmount;//运费
        private double concessionalAmount;//优惠金额
        /**
         * Because this is an int, it holds only whole coupon values, while the other amounts can
         * carry fractions.
         */
        private int couponFaceValue;//优惠券面值
        /**
         * These amounts are binary doubles, so adding them together can leave small rounding
         * remainders in the result.
         */
        private double actualProductAmount;//实付金额
        private double productPrice;//产品金额

        public double getInsuranceAmount() {
            return insuranceAmount;
        }

        public double getFreightAmount() {
            return freightAmount;
        }

        public int getCouponFaceValue() {
            return couponFaceValue;
        }

        public double getActualProductAmount() {
            return actualProductAmount;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public double getConcessionalAmount() {
            return concessionalAmount;
        }
    }


    /**
     * Recipient address record, all strings: mobile number, name, region, full address and post
     * code, plus the record's own id, an address id, a user id and a token.
     */
    public static class Address {

        private String receivingMobile;//收货手机号
        private String addressId;
        private String region;
        private String token;
        private String receivingAddress;//收件地址详细信息
        private String postCode;//邮编
        private String id;//表自身Id
        private String userId;//用户id
        private String receivingName;//收货人姓名

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getId() {
            return id;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getReceivingMobile() {
            return receivingMobile;
        }

        public String getReceivingAddress() {
            return receivingAddress;
        }

        public String getReceivingName() {
            return receivingName;
        }

        public String getPostCode() {
            return postCode;
        }

        public String getRegion() {
            return region;
        }
    }
}
