/*
 * Describes one sale session: its end time as a long, a status code, a text, a session time string
 * and a list of commodities. Every field has a getter but no setter or constructor argument, and
 * the code here never assigns them, so values can only arrive by writing the private fields
 * directly, for example through reflection. The outer class is not Serializable, while its nested
 * Commodity is.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;
import java.util.List;

public class SecKillProductDetail {


    /**
     * This endTime is a long, but Commodity.endTime is a String, so one must be converted before
     * the two can be compared.
     */
    private long endTime;
    private int status;
    private String text;

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it show up
     * in this object. Returns null if no list was set.
     */
    public List<Commodity> getCommoditys() {
        return commoditys;
    }

    private List<Commodity> commoditys;
    private String sceneTime;

    public String getSceneTime() {
        return sceneTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }


    /**
     * Static nested, so it can be created without an outer instance. It is Serializable on its
     * own, so a single item can be passed by itself.
     */
    public static class Commodity implements Serializable {

        private String startTime;
        private String productName;
        /**
         * Prices, costs, fees and purchaseCount are doubles that default to 0.0, so an unset
         * amount reads as zero rather than null.
         */
        private double concessionalAmount;
        private double productPrice;
        private String productType;
        private double purchaseCount;
        private int isUp;
        private String productIds;
        private int id;
        private String productPic;
        private String productCode;
        private String productDetailPic;
        private double productCost;
        private double freightAmount;
        private String endTime;
        private String tableName;
        private double insuranceAmount;    //保险费
        /**
         * Returned as the stored reference, and null when no images were set.
         */
        private List<String> imgList;

        public double getInsuranceAmount() {
            return insuranceAmount;
        }

        public String getProductCode() {
            return productCode;
        }

        public double getProductCost() {
            return productCost;
        }

        public double getFreightAmount() {
            return freightAmount;
        }

        public int getIsUp() {
            return isUp;
        }

        public String getProductDetailPic() {
            return productDetailPic;
        }

        public String getProductPic() {
            return productPic;
        }

        public int getId() {
            return id;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getProductName() {
            return productName;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public String getProductIds() {
            return productIds;
        }

        public String getProductType() {
            return productType;
        }

        public String getTableName() {
            return tableName;
        }

        public double getConcessionalAmount() {
            return concessionalAmount;
        }

        public double getPurchaseCount() {
            return purchaseCount;
        }

        public List<String> getImgList() {
            return imgList;
        }

    }
}
