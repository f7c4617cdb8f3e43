/*
 * Data holder for one comment in a post's comment list, with its author, praise state and a short
 * list of replies. Each reply is a ReplyRsultVosBean that names both the replier and the member
 * being replied to.
 */
package com.evdavan.tj.entity;

import java.util.List;

public class BBSDetailCommentBean {

    public String id;
    public String bbsId;
    public String commentId;
    public String memberId;
    public String nickname;
    public String updateTime;
    public String detail;
    public String status;
    public String replyMemberId;
    public String memberHeadImg;
    public String replyMemberNikeName;
    public String praiseNum;
    public String isPraise;
    public String channelOnOff;
    public String content;  // 对于回复的时候   ，这里返回的是回复内容
    public String createTime;
    /**
     * Not initialized here, so it is null until assigned; check it before iterating.
     */
    public List<ReplyRsultVosBean> replyRsultVos;  // 这里返回的是 回复的列表（最多两条 ）

    /**
     * Static nested class, also used by CommentConfig for its own reply list, so both classes
     * share one reply type.
     */
    public static class ReplyRsultVosBean {

        public String replymemberId;  //当前回复人的id
        public String replyContent;   //被回复 内容
        public String replynickname;  //当前回复人的昵称
        public String replyCreateTime;
        public String replyUpdateTime;
        public String replyToMemberId;  // 被回复人的id
        public String replyToNickname;  // 被回复人的昵称

    }
}
