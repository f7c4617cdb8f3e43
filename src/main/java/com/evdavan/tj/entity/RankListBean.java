/*
 * One ranking-list entry holding a member's ids, nickname, head image, follow and message counts,
 * rank fields and timestamps. Every value is a string, counts and flags included.
 */
package com.evdavan.tj.entity;

public class RankListBean {

    public String attentionStatus;
    public String countMessage;
    public String createTime;
    public String followPassiveNum;
    public String headImg;
    public String id;
    public String memberId;
    public String mobile;
    public String nickname;
    public String ownFlag;
    public String rankFlag;
    public String rankPost;
    public String rankRate;
    public String type;
    public String updateTime;
    public String userId;
}
