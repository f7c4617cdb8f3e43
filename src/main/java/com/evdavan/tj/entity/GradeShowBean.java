/*
 * Data holder for one grade display entry, with image, title, link and on/off switch as strings.
 */
package com.evdavan.tj.entity;

public class GradeShowBean {

    public String id;
    public String gradeType;
    public String images;
    public String updateTime;
    public String createTime;
    public String onoffSwitch;
    public String title;
    public String url;
    public String redisId;
}
