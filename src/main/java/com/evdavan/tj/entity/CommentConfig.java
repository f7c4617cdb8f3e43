/*
 * Data holder for the comment being acted on. It reuses BBSDetailCommentBean.ReplyRsultVosBean for
 * its reply list, so both classes share one reply type.
 */
package com.evdavan.tj.entity;

import java.util.List;

public class CommentConfig {

    public String nickname;
    public String memberId;
    public String bbsId;
    public String commentId;
    public String replyMemberId;
    public String content;

    public List<BBSDetailCommentBean.ReplyRsultVosBean> replyRsultVos;

    public String replyContent; //回复内容
}
