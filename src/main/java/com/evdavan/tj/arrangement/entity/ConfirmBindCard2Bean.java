package com.evdavan.tj.arrangement.entity;

/**
 * 绑卡结果
 */
public class ConfirmBindCard2Bean {

    private int code;
    private String message;
    private int result;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getResult() {
        return result;
    }

    public String getDesc() {
        return desc;
    }
}
