/*
 * Fills each row of a message list with the sender's nickname, avatar, time, received text and
 * original content, plus a short Chinese description chosen from msgType and contentType.
 * getItemResource gives the single row layout, and getItemView binds one NewMessageBean to it. A
 * tap on the whole row goes to OnItemClickListener with the bean, after a fast-double-click check.
 * A tap on the reply view builds a CommentReplyConfig from the bean and goes to
 * OnItemReplyClickListener. Both listeners are read at click time and may be null.
 */
package com.evdavan.tj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.evdavan.tj.R;
import com.evdavan.tj.entity.CommentReplyConfig;
import com.evdavan.tj.entity.NewMessageBean;
import com.evdavan.tj.util.TimeUtils;
import com.evdavan.tj.util.tools.ImageUtil;

public class MessageCommentAdapter extends BaseRecycleAdapter<NewMessageBean> {

    //设置监听
    private MessageCommentAdapter.OnItemClickListener mOnItemClickListener;
    private OnItemReplyClickListener mOnItemReplyClickListener;

    public void setOnItemClickListener(MessageCommentAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public void setOnItemReplyClickListener(MessageCommentAdapter.OnItemReplyClickListener onItemReplyClickListener) {
        this.mOnItemReplyClickListener = onItemReplyClickListener;
    }

    public MessageCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemResource(int viewType) {
        // Every view type uses this same layout, so viewType is ignored.
        return R.layout.item_message_comment;
    }


    @Override
    public void getItemView(RecycleViewHolder holder, int position, NewMessageBean item) {
        // A null bean leaves all views and click listeners of the row as they were.
        if (item == null)
            return;

        CircleImageView mHeaderImg = holder.getView(R.id.img_icon);
        //昵称
        TextView mNickname = holder.getView(R.id.tv_nickname);
        //时间
        TextView mTime = holder.getView(R.id.tv_date);
        //描述
        TextView mDescribe = holder.getView(R.id.tv_describe);
        //回复
        TextView reply = holder.getView(R.id.tv_reply);
        //评论内容
        TextView commentContent = holder.getView(R.id.tv_comment);
        //原文内容
        TextView mContent = holder.getView(R.id.tv_content);
        //赋值
        //昵称
        if (!TextUtils.isEmpty(item.sendMemberNickName)) {
            mNickname.setText(item.sendMemberNickName);
        } else {
            mNickname.setText(" ");
        }

        //头像
        ImageUtil.display(item.sendMemberHeadImg, mHeaderImg, R.mipmap.icon_avatar);
        //时间
        if (!TextUtils.isEmpty(item.createTime)) {
            TimeUtils.getFormatDate(item.createTime, mTime, false);
        } else {
            mTime.setText(" ");
        }

        //评论内容
        if (!TextUtils.isEmpty(item.receiveMsg)) {
            commentContent.setText(item.receiveMsg);
        } else {
            commentContent.setText(" ");
        }

        //原文内容
        if (!TextUtils.isEmpty(item.content)) {
            mContent.setText(item.content);
        } else {
            mContent.setText(" ");
        }

        mDescribe.setText(" ");
        if (!TextUtils.isEmpty(item.msgType)) {

            // msgType "1" is a comment: contentType "1" means a post and "2" means an article.
            // msgType "2" is a reply. Any other msgType or contentType leaves the description
            // blank. An empty msgType sets two spaces.
            switch (item.msgType) {

                case "1"://评论
                    if (!TextUtils.isEmpty(item.contentType)) {
                        if ("1".equals(item.contentType)) {
                            mDescribe.setText("评论了您的帖子");
                        }
                        if ("2".equals(item.contentType)) {
                            mDescribe.setText("评论了您的文章");
                        }
                    }
                    break;

                case "2"://回复
                    mDescribe.setText("回复了您的评论");
                    break;

            }
        } else {
            mDescribe.setText("  ");
        }

        // 整个item点击
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are replaced on every bind, so a click reports the bean bound last;
                // clicks that DeviceUtils.isFastDoubleClick flags are dropped before the listener
                // is consulted.
                if (DeviceUtils.isFastDoubleClick()) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });
        //回复
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh CommentReplyConfig is built per click, and each field is copied only
                // when the bean's value is non-empty, so empty or null values leave whatever the
                // config starts with.
                CommentReplyConfig replyConfig = new CommentReplyConfig();
                // This is the position captured when the row was bound, not one looked up at click
                // time.
                replyConfig.position = position;
                if (!TextUtils.isEmpty(item.contentType)) {
                    replyConfig.contentType = item.contentType;
                }
                if (!TextUtils.isEmpty(item.bbsId)) {
                    replyConfig.bbsId = item.bbsId;
                }
                if (!TextUtils.isEmpty(item.articleId)) {
                    replyConfig.articleId = item.articleId;
                }
                if (!TextUtils.isEmpty(item.commentId)) {
                    replyConfig.commentId = item.commentId;
                }
                if (!TextUtils.isEmpty(item.receiveMsg)) {
                    replyConfig.replyContent = item.receiveMsg;
                }
                if (!TextUtils.isEmpty(item.sendMemberId)) {
                    replyConfig.memberId = item.sendMemberId;
                }

                if (!TextUtils.isEmpty(item.sendMemberNickName)) {
                    replyConfig.nickname = item.sendMemberNickName;
                }

                // The reply path has no fast-double-click check, so each tap builds and sends a
                // new config.
                if (mOnItemReplyClickListener != null) {
                    mOnItemReplyClickListener.onItemReplyClick(replyConfig);
                }
            }
        });
    }

    /**
     * Receives the bean of the tapped row; it is never called with null, since null beans get no
     * listener.
     */
    public interface OnItemClickListener {
        void onItemClick(NewMessageBean item);
    }

    /**
     * Receives the config built from the tapped row's bean.
     */
    public interface OnItemReplyClickListener {
        void onItemReplyClick(CommentReplyConfig replyConfig);
    }

    public interface ScrollToLastCallBack {
        void onScrollToLast(Integer lp);
    }
}
