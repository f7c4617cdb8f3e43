/*
 * Holds four strings that Gson fills from JSON keys of the same names, as set by the
 * SerializedName annotations.
 */
package com.evdavan.tj.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OSSBean  implements Serializable{


    @SerializedName("accessKeyId")
    public String accessKeyId;
    @SerializedName("accessKeySecret")
    public String accessKeySecret;
    @SerializedName("securityToken")
    public String securityToken;
    @SerializedName("bucketName")
    public String bucketName;


}
