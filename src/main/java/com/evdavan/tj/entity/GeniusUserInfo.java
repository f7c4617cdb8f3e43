package com.evdavan.tj.entity;

import java.io.Serializable;

/*数说金游客个人资料*/

public class GeniusUserInfo implements Serializable {
    public String uid;
    public String user_name;
    public String headimgurl;
    public String follow;//是否屏蔽 0没屏蔽  1屏蔽
    public String follow_num;//关注数
    public String fans_num;//粉丝数
    /**
     * The counts are strings; parse them before arithmetic or sorting.
     */
    public String topic_num;//评论数
    public String user_flag;//个人标识


}
