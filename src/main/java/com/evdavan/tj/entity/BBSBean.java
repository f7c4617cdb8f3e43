/*
 * Serializable holder for a set of link settings and a community switch. Each @SerializedName
 * makes Gson read and write the key written there, so a field can be renamed without changing its
 * wire name.
 */
package com.evdavan.tj.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BBSBean implements Serializable{

    @SerializedName("aboutMe")
    public String aboutMe;
    @SerializedName("activity")
    public String activity;
    @SerializedName("helpCenter")
    public String helpCenter;

    @SerializedName("officialWebsite")
    public String officialWebsite;

    @SerializedName("community_link")
    public String community_link;
    /**
     * The key keeps the spelling community_swicth; editing this annotation changes which key Gson
     * maps.
     */
    @SerializedName("community_swicth")
    public String community_swicth;
}
