/*
 * A message list entry that implements MultiItemEntity, so a multi-type list adapter calls
 * getItemType to choose its layout. Public string fields hold sender, receiver, article, comment
 * and system message details.
 */
package com.evdavan.tj.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewMessageBean implements MultiItemEntity {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;


    public int type;
    /**
     * This copy of type runs when the object is built, while type is still 0. So itemType starts
     * at 0, later writes to type do not change it, and only setItemType changes what getItemType
     * returns.
     */
    private int itemType = type;
    public String id;
    public String sendMemberId;//发送者id
    public String sendMemberNickName;//发送者昵称
    public String sendMemberHeadImg;//发送者头像
    public String receiveMemberId;//接收者id
    public String receiveMemberNickName;//接收者昵称
    public String receiveMemberHeadImg;//接收者头像
    public String articleId;//文章ID
    public String content;//内容
    public String createTime;//创建时间
    public String bbsId;//评论的帖子ID
    public String commentId;//评论ID
    public String msgType;//消息类型
    public String contentType;//内容类型
    public String receiveMsg;//回复内容

    public String sysMsgTitle;//系统消息标题
    public String sysMsgType;//系统消息类型
    public String sysMsgStatus;//系统消息状态
    public String sysMsgBegin;//系统消息开始时间
    public String sysMsgEnd;//系统消息结束时间
    public String sysMsgUrl;//系统消息跳转url
    public String sysMsgMemberNum;//系统消息已接收人数
    public String sysMsgImg;//系统消息图片
    public String sysMsgArticleId;//系统消息跳转到的ArticleId


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {

        return itemType;
    }
}
