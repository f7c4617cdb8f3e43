/*
 * Data holder for one story entry, with its user, amount and timestamps all as strings.
 */
package com.evdavan.tj.entity;

/**
 * 提现提出故事   bean
 */

public class GoodNewsStoryBean {

    public String id;
    public String userId;
    public String nickname;
    public String desc;
    public String amount;
    public String createTime;
    public String updateTime;
}
