/*
 * One address record with its owner's id, a contact name and phone, a city, detail text and
 * timestamps.
 */
package com.evdavan.shop.bean;

public class SingleAddressBean {

    public String id;
    public String userId;
    public String name;
    public String mobile;
    public String city;
    public String detail;
    public String createTime;
    public String updateTime;
}
