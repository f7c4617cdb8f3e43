/*
 * Holds one hot activity entry as Gson maps it: picture and destination URLs, title, time window,
 * group, sort order and audit fields, all Strings.
 */
package com.evdavan.tj.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotActivityBean implements Serializable {
    @SerializedName("picUrl")
    public String picUrl;
    @SerializedName("destUrl")
    public String destUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("creator")
    public String creator;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("remark")
    public String remark;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("group")
    public String group;
    @SerializedName("updateTime")
    public String updateTime;
    @SerializedName("updator")
    public String updator;
    @SerializedName("sort")
    public String sort;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("id")
    public String id;
    @SerializedName("status")
    public String status;
}
