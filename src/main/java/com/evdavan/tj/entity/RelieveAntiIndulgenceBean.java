/*
 * Serializable pair of an integer code and a RetailMallBean product, each with a getter and
 * setter. The code defaults to 0 and the product to null until set.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class RelieveAntiIndulgenceBean implements Serializable {

    private int code;
    private RetailMallBean product;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RetailMallBean getProduct() {
        return product;
    }

    public void setProduct(RetailMallBean product) {
        this.product = product;
    }
}
