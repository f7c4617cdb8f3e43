/*
 * Plain data holder for one advertisement entry, with every field kept as a string.
 */
package com.evdavan.tj.entity;

public class AdvertisementBean {

    public String id;
    public String title;
    public String url;
    public String images;
    public String updateTime;
    public String createTime;
    public String status;
}
