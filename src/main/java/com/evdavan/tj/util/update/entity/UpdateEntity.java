/*
 * Holds one version-check result. Because it is Serializable, the check service can pass it in a
 * Bundle to the update screen. Strings default to empty or preset text, not null.
 */
package com.evdavan.tj.util.update.entity;

import java.io.Serializable;

public class UpdateEntity implements Serializable{
    public String version_name = "";//版本号
    public String info_url = "";//更新内容url
    public String info_html = "";//更新内容参数内容
    public String url = "";//apk下载地址
    public String update_title = "提示更新";//更新标题
    public String v_desc = "暂无内容";//描述
    public int is_force = 0;//判断是否强制更新
    public String v_name = "";

    public int id;
    public String type = "";
    public String create_time = "";
    public String update_time = "";
    public String channelNumber = "";
    public String iterativeId = "";
    public String appType = "";
    public int v_code;
}
