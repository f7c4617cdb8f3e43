/*
 * Read-only purchase result. Lombok's @Getter generates a getter for each private field but no
 * setters, so fields keep their defaults unless set by reflection, as deserializers do.
 */
package com.evdavan.tj.entity;

import lombok.Getter;

@Getter
public class BuyResp {

    private String productCode;
    private String productId;
    private String createTime;
    private String requestId;
    private String productPic;
    private String mobile;
    private String orderNum;
    private String productNumber;
    private String userId;

    private int code;

    private String productName;
    private String productPrice;
    private String memberId;

}
