package com.evdavan.tj.arrangement.entity;

/**
 * 支持的银行
 */
public class SupportBankBean {

    private String bankName;
    private String imgUrl;

    public String getBankName() {
        return bankName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
