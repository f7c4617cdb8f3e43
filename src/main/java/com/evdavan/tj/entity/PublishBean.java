/*
 * Plain record of one posted item: its author, title, type, content, images, praise and comment
 * counts, status and timestamps, all held as strings.
 */
package com.evdavan.tj.entity;

public class PublishBean {

    public String id;
    public String memberId;
    public String memberMobile;
    public String title;
    public String bbsType;
    public String content;
    public String proTypeId;
    public String images;
    public String praiseNum;
    public String commentNum;
    public String status;
    public String createIp;
    public String createTime;
    public String updateTime;

}
