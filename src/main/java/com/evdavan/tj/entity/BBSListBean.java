/*
 * Serializable data holder for one post in a list, with its author's nickname, avatar and level.
 * Every field is a String, so counts like commentNum and praiseNum must be parsed, and flags like
 * isFollow and isPraise compared as text.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class BBSListBean implements Serializable {

    public String id;
    public String memberId;
    public String proTypeId;
    public String title;
    public String content;
    public String images;
    public String marketView;
    public String createIp;
    public String bbsType;
    public String status;
    public String updateTime;
    public String createTime;
    public String commentNum;
    public String newComment;
    public String nickname;
    public String memberHeadImg;
    public String memberMobile; // 暂时没用
    public String memberLevel;
    public String praiseNum;
    public String h5link;
    public String proTypeName;
    public String isFollow;
    public String sortNum;
    public String isPraise;
}
