/*
 * Product type record made of public strings: ids, name, status, and create and update times.
 */
package com.evdavan.tj.entity;

/**
 * 描述：品种信息
 */

public class ProductBean {


    public String typeId;
    public String createTime;
    public String id;
    public String status;
    public String typeName;
    public String updateTime;

}
