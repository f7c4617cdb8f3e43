/*
 * Serializable holder for one home banner record; every field, sort and status included, is a
 * public String.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class HomeBannerBean implements Serializable {
    public String id;
    public String title;
    public String url;
    public String images;
    public String cateId;
    public String sort;
    public String status;
    public String createTime;
    public String createIp;
    public String updateTime;

}
