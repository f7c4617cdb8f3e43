/*
 * List adapter for capital-flow records. getView inflates a row or reuses one, with its ViewHolder
 * kept in the view tag, then calls bindView. bindView fills the channel text, the status coloured
 * red only for the exact failure text, the time (biz_time preferred over the create time) and the
 * amount formatted by NumberUtils.doubleFormat2Fix. Each bind also checks the ListView's last
 * visible position and calls the ScrollToLastCallBack when it equals count minus 2.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.base.CommonAdapter;
import com.evdavan.tj.entity.RechargeCapitalFlowBean;
import com.evdavan.tj.util.NumberUtils;

public class ProfitLossAdapter extends CommonAdapter<RechargeCapitalFlowBean.ListBean> {
    private Context mContext;
    private ListView mListView;
    private ScrollToLastCallBack mScrollToLastCallBack;
    /**
     * The ListView is kept so that bindView can read its last visible position.
     */
    public ProfitLossAdapter(Context context, ListView listview, ScrollToLastCallBack callback) {
        this.mContext = context;
       this.mListView = listview;
       this.mScrollToLastCallBack = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the root layout attributes of item_profit_loss
            // are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profit_loss, null);
            holder = new ViewHolder(convertView);
            // The holder is stored in the tag, so recycled rows skip the Butter Knife lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RechargeCapitalFlowBean.ListBean item = getItem(position);
        holder.bindView(item,position);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(R.id.tv_money)
        TextView mMoney;
        @BindView(R.id.tv_remark)
        TextView mRemark;
        @BindView(R.id.status)
        TextView statusTv;
        View itemLayout;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            itemLayout = view;
        }

        private void bindView(final RechargeCapitalFlowBean.ListBean item, int position) {
            if (item != null) {
                item.getChannelId();
                String chanel = item.chanel;
                mRemark.setText(chanel);
                // Grey is the default, so a null status keeps grey and a non-failure status stays
                // grey.
                int color = Color.parseColor("#999999");
                if(item.status != null){
                    if(item.status.equals("充值失败")){
                        color = Color.parseColor("#F53534");
                    }else{
                        color = Color.parseColor("#999999");
                    }
                }
                statusTv.setText(item.status);
                statusTv.setTextColor(color);
                if (!TextUtils.isEmpty(item.getCreateTime())) {
                    mTime.setText(item.getCreateTime());
                } else {
                    mTime.setText(" ");
                }
                // The final time text is biz_time when present; otherwise the create time (or
                // blank) set just above is kept.
                if (!TextUtils.isEmpty(item.biz_time)) {
                    mTime.setText(item.biz_time);
                } else if (TextUtils.isEmpty(item.getCreateTime())) {
                    mTime.setText(" ");
                }
                String money = item.getAmount();
                if (!TextUtils.isEmpty(money)) {
                    // A non-numeric amount makes Double.parseDouble throw, and nothing here
                    // catches it.
                    mMoney.setText(" " + NumberUtils.doubleFormat2Fix(Double.parseDouble(item.getAmount())));
                } else {
                    mMoney.setText(" ");
                }
            }
            // 滚动到倒数第二项时通知加载更多
            int lastVisiblePosition = mListView.getLastVisiblePosition();
            if(getCount() - 2 == lastVisiblePosition){
                mScrollToLastCallBack.onScrollToLast(position);
            }
        }
    }
    /**
     * onScrollToLast receives the position of the row being bound, not the last visible index.
     */
    public interface ScrollToLastCallBack{
        void  onScrollToLast(Integer last);
    }
}
