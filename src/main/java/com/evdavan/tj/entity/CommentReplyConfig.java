/*
 * Data holder for one comment or reply in progress, with position as an int list index.
 */
package com.evdavan.tj.entity;

public class CommentReplyConfig {
    public String nickname;

    public String memberId;

    public String bbsId;

    public String commentId;

    public String replyContent; //回复内容

    public String articleId;

    public int position;//记录回复的是谁位置

    public String contentType; //0 评论  1 回复

}
