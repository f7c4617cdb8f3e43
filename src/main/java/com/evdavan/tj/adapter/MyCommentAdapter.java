/*
 * Fills each row of a list of the user's own comments and replies with the time, the comment text,
 * the original content and a description that names the other member in a highlighted color.
 * getItemView binds one NewMessageBean per row to the single layout from getItemResource. A tap on
 * the row goes to OnItemClickListener after a fast-double-click check.
 */
package com.evdavan.tj.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;
import com.evdavan.tj.entity.NewMessageBean;
import com.evdavan.tj.util.TimeUtils;

public class MyCommentAdapter extends BaseRecycleAdapter<NewMessageBean> {

    //设置监听
    private MyCommentAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(MyCommentAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public MyCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemResource(int viewType) {
        // Every view type uses this one layout.
        return R.layout.item_my_comment;
    }


    @Override
    public void getItemView(RecycleViewHolder holder, int position, NewMessageBean item) {
        // A null bean leaves the row's views and click listener unchanged.
        if (item == null)
            return;

        //描述
        TextView mDescribe = holder.getView(R.id.tv_describe);
        //时间
        TextView mTime = holder.getView(R.id.tv_date);
        //评论内容
        TextView mComment = holder.getView(R.id.tv_comment);
        //原文内容
        TextView mContent = holder.getView(R.id.tv_content);
        //赋值

        //时间
        if (!TextUtils.isEmpty(item.createTime)) {
            TimeUtils.getFormatDate(item.createTime, mTime, false);
        } else {
            mTime.setText(" ");
        }

        //评论内容
        if (!TextUtils.isEmpty(item.receiveMsg)) {
            mComment.setText(item.receiveMsg);
        } else {
            mComment.setText(" ");
        }

        //原文内容
        if (!TextUtils.isEmpty(item.content)) {
            mContent.setText(item.content);
        } else {
            mContent.setText(" ");
        }

        // An unknown msgType or an empty nickname leaves the description blank.
        mDescribe.setText(" ");
        if (!TextUtils.isEmpty(item.msgType)) {

            //匹配数据
            switch (item.msgType) {

                case "1"://评论
                    //昵称
                    if (!TextUtils.isEmpty(item.receiveMemberNickName)) {

                        // The colored span runs from index 4 to length minus 3, which fits the
                        // four characters before the nickname and the three after it. Example: the
                        // nickname "abc" gives a 10-character string, and the span from 4 to 7
                        // covers exactly "abc".
                        String content = String.format("您评论了%s的帖子", item.receiveMemberNickName);
                        SpannableString sp = new SpannableString(content);

                        sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff7900)), 4, content.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mDescribe.setText(sp);

                    }
                    break;

                case "2"://回复
                    //昵称
                    if (!TextUtils.isEmpty(item.receiveMemberNickName)) {
                        // The text keeps the same four leading and three trailing characters as
                        // the comment case, so the same span bounds cover the nickname.
                        String content = String.format("您回复了%s的评论", item.receiveMemberNickName);
                        SpannableString sp = new SpannableString(content);

                        sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff7900)), 4, content.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mDescribe.setText(sp);
                    }
                    break;


            }


        }

        // 整个item点击
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set on every bind, so a click reports the bean bound to this row
                // last; clicks flagged as fast double clicks are dropped.
                if (DeviceUtils.isFastDoubleClick()) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });


    }

    /**
     * Receives the tapped row's bean, which is never null here.
     */
    public interface OnItemClickListener {
        void onItemClick(NewMessageBean item);
    }

    public interface ScrollToLastCallBack {
        void onScrollToLast(Integer lp);
    }
}
