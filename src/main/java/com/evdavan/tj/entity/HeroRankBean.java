/*
 * Holds one hero-ranking record mapped from JSON by Gson; every field, amounts and rates included,
 * is a public String, so arithmetic needs parsing first.
 */
package com.evdavan.tj.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HeroRankBean implements Serializable {
    @SerializedName("totalAmount")
    public String totalAmount;
    @SerializedName("creator")
    public String creator;
    @SerializedName("nick")
    public String nick;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("remark")
    public String remark;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("headUrl")
    public String headUrl;
    @SerializedName("totalAmountRate")
    public String totalAmountRate;
    @SerializedName("updateTime")
    public String updateTime;
    @SerializedName("updator")
    public String updator;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("id")
    public String id;
}
