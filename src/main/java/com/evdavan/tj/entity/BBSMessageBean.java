/*
 * Data holder for one message notice that flattens three layers into one record: the post (bbs
 * fields), a comment on it (comment fields) and a reply to that comment (commentReply and cmtReply
 * fields).
 */
package com.evdavan.tj.entity;

public class BBSMessageBean {

    public String bbsId;
    public String bbsMemberId;
    public String bbsMemberNickname;
    public String bbsMemberHeadImg;
    public String bbsContent;
    public String commentId;
    public String commentMemberId;
    public String commentMemberNickname;
    public String commentMemberHeadImg;
    public String commentDetail;
    public String commentCreateTime;
    public String commentReplyCreateTime;
    public String commentReplyMemberId;
    public String commentReplyContent;
    public String cmtReplyMemberNickname;   //评论回复人的昵称
    public String cmtReplyMemberHeadImg;    //评论回复人的头像
    public String commentReplyId;


}
