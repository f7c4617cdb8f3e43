/*
 * Binds withdrawal records to rows of a ListView and asks the owner for more data as the list
 * nears its end. getView reuses convertView with its ViewHolder tag, and bindView fills the row,
 * then checks the ListView's last visible position. The load-more callback therefore runs while a
 * row is being bound, not from a scroll listener.
 */
package com.evdavan.tj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import com.evdavan.tj.R;
import com.evdavan.tj.base.CommonAdapter;
import com.evdavan.tj.entity.WithdrawCashFlowBean;
import com.evdavan.tj.util.NumberUtils;

/**
 * 提现记录列表，显示到倒数第二项时通知加载更多
 */
public class CashFlowAdapter extends CommonAdapter<WithdrawCashFlowBean.ListBean> {
    private ListView mListView;
    private ScrollToLastCallBack mScrollToLastCallBack;

    public CashFlowAdapter(Context context, ListView listview, ScrollToLastCallBack callback) {
        this.mListView = listview;
        this.mScrollToLastCallBack = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profit_loss, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindView(getItem(position), position);
        return convertView;
    }

    class ViewHolder {
        TextView mTime;
        TextView mMoney;
        TextView mRemark;
        TextView statusTv;

        ViewHolder(View view) {
            mTime = view.findViewById(R.id.tv_time);
            mMoney = view.findViewById(R.id.tv_money);
            mRemark = view.findViewById(R.id.tv_remark);
            statusTv = view.findViewById(R.id.status);
        }

        private void bindView(final WithdrawCashFlowBean.ListBean item, int position) {
            if (item != null) {
                mRemark.setText(item.chanel);
                // 提现失败标红，其余状态灰色
                statusTv.setText(item.status);
                statusTv.setTextColor(Color.parseColor("提现失败".equals(item.status) ? "#F53534" : "#999999"));
                // The time falls back from biz_time to createTime, then to a single space, so a
                // reused row never keeps the previous record's time.
                if (!TextUtils.isEmpty(item.biz_time)) {
                    mTime.setText(item.biz_time);
                } else if (!TextUtils.isEmpty(item.createTime)) {
                    mTime.setText(item.createTime);
                } else {
                    mTime.setText(" ");
                }
                // A non-empty amount must be a string Double.parseDouble accepts, or it throws
                // NumberFormatException; an empty or null amount shows a space.
                if (!TextUtils.isEmpty(item.amount)) {
                    mMoney.setText(" " + NumberUtils.doubleFormat2Fix(Double.parseDouble(item.amount)));
                } else {
                    mMoney.setText(" ");
                }
            }
            // 滚动到倒数第二项时通知加载更多
            if (getCount() - 2 == mListView.getLastVisiblePosition()) {
                // Example: with 20 records this fires when the last visible position is 18. The
                // argument is the position of the row being bound, not the last visible one. The
                // check also runs when item is null.
                mScrollToLastCallBack.onScrollToLast(position);
            }
        }
    }

    public interface ScrollToLastCallBack {
        void onScrollToLast(Integer last);
    }
}
