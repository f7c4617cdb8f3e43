/*
 * Read-only popup data with four getters and no setters. A status that is never set reads 0, the
 * int default, which per the class note means the popup shows.
 */
package com.evdavan.tj.entity;

/**
 * 首页业务弹窗；status 为 0 时显示
 */
public class BusinessBanner {

    private String title;
    private String url;
    private String images;
    private int status;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImages() {
        return images;
    }

    public int getStatus() {
        return status;
    }
}
