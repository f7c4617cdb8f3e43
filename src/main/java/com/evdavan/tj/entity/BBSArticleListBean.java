/*
 * Serializable data holder for one article in a list, with its author, type, praise state and text
 * content.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class BBSArticleListBean implements Serializable {

    public String id;
    public String userId;
    public String cateId;
    public String proTypeId;
    public String title;
    public String h5link;
    public String flag;
    public String subtitle;
    public String titleImg;
    public String img;
    public String writer;
    public String content;
    public String visitNum;
    public String high;
    public String status;
    public String typeId;
    public String createIp;
    public String views;
    public String low;
    public String remark;
    public String marketView;
    public String keyword;
    public String userName;
    public String avatar;
    public String updateTime;
    public String createTime;
    public String closed;
    public String typeName;
    /**
     * Like every field here, the counts and flags are strings, so visitNum, views, praiseNum, high
     * and low must be parsed, and isPraise and closed are compared as text.
     */
    public String praiseNum;
    public String isPraise;

}
