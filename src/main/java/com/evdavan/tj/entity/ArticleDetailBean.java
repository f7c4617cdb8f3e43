/*
 * Data holder for one article comment and the replies under it. The outer fields describe the
 * comment, and replyResultVos carries the replies, each as a ReplyResultVosBean naming the replier
 * and the member replied to.
 */
package com.evdavan.tj.entity;

import java.util.List;

/*文章详情bean*/

public class ArticleDetailBean {

    public String id;
    public String articleId;
    public String replyMemberId;
    public String memberId;
    public String memberHeadImg;
    public String memberNickName;
    public String replyMemberNikeName;
    public String content;
    public String detail;
    public String status;
    public String createTime;
    public String createIp;
    public String commentId;
    public String updateTime;
    /**
     * Not initialized here, so it stays null until assigned; check it before iterating.
     */
    public List<ReplyResultVosBean> replyResultVos;

    /**
     * Static nested class, so it can be created without an outer ArticleDetailBean instance.
     */
    public static class ReplyResultVosBean {

        public String replyId;
        public String replyMemberId;
        public String replyMemberNickName;
        public String replyContent;
        public String replyMemberHeadImg;
        public String replyCreateTime;
        public String replyToMemberId;
        public String replyToMemberNickName;
    }
}
