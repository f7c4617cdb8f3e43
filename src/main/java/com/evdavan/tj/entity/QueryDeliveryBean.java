/*
 * Delivery-order records. The outer class is empty, and each nested ListBean carries the order
 * number, product name, picture, price, actual amount paid, quantity and a status code.
 */
package com.evdavan.tj.entity;

/**
 * 提货记录
 */
public class QueryDeliveryBean {

    public static class ListBean {

        private String deliveryOrderNum;
        private String productName;
        private String productPic;
        private double productPrice;
        private double actualAmount;
        private int number;
        //1待审核 2审核拒绝 3审核通过 11待收货 12、13已完成
        private String status;

        public String getDeliveryOrderNum() {
            return deliveryOrderNum;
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

        public double getActualAmount() {
            return actualAmount;
        }

        public int getNumber() {
            return number;
        }

        public String getStatus() {
            return status;
        }
    }
}
