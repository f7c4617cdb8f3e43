/*
 * One registration activity entry with its title, images, link, status and timestamps as strings.
 */
package com.evdavan.tj.entity;

public class RegisterActivityBean {

    public String createTime;
    public String id;
    public String images;
    public String status;
    public String title;
    public String updateTime;
    public String url;
}
