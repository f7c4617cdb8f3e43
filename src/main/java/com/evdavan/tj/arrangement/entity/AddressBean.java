/*
 * Read-only holder of a delivery address: recipient name, mobile number, city and detailed
 * address, exposed through getters only.
 */
package com.evdavan.tj.arrangement.entity;

/**
 * 收货地址
 */
public class AddressBean {

    private String name;
    private String mobile;
    private String city;
    private String detail;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCity() {
        return city;
    }

    public String getDetail() {
        return detail;
    }
}
