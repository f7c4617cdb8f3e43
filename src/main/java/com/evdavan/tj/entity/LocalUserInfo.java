/*
 * Holds the signed-in member's profile as public Strings, covering identity, device and login
 * history, balance, follow counts and several tokens.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class LocalUserInfo implements Serializable {
    public String id;
    public String memberImei;
    public String registImei;
    public String headImg;
    public String nickname;
    public String createIp;
    public String createTime;
    public String loginNum;
    public String lastLoginTime;
    public String updateTime;
    public String status;
    public String password;
    public String platformUid;
    public String account;
    public String mobile;
    public String appVersion;
    public String channel;
    public String lastLoginChannel;
    public String sessionId;
    /**
     * Money, login counts and integral are text, so they must be parsed before any arithmetic.
     */
    public String money;
    public String sex;
    public String level;
    public String groupId;
    public String headerAgent;
    public String followNum;
    public String followPassiveNum;
    public String secretAccessKey;
    public String closed;
    /**
     * thirdToken and third_token are separate fields; setting one does not change the other.
     */
    public String thirdToken;
    public String token;
    public String third_token;
    /**
     * 当前用户可用积分
     */
    public String integral;
}
