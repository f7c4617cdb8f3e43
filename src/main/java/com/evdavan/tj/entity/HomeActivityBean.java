/*
 * Holds one home-screen activity as public String fields, keeping raw startTime and endTime
 * alongside separate startTimeStr, endTimeStr and startAndEndTime text.
 */
package com.evdavan.tj.entity;

public class HomeActivityBean {
    public String id;
    public String title;
    public String detail;
    public String status;
    public String startTime;
    public String endTime;
    public String createTime;
    public String ext;
    public String startAndEndTime;
    public String type;
    public String typeDesc;
    public String link;
    public String islogin;
    public String startTimeStr;
    public String endTimeStr;
    public String banners;
}
