/*
 * Adapter for choosing a recharge amount. getView inflates each option tile or reuses it through
 * the view tag. bindView shows the activity amount and the coupon tag, and gives the tile at
 * selectPosition a different background. setSelect stores the index and refreshes all tiles.
 */
package com.evdavan.tj.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.base.CommonAdapter;
import com.evdavan.tj.entity.RechargeMoneyOptionBean;
import com.evdavan.tj.util.tools.AndroidUtil;

/***
 * 充值金额选择Adapter
 */

public class RechargeSizeSelectAdapter extends CommonAdapter<RechargeMoneyOptionBean.ActivityListBean> {
    /**
     * Public and defaulting to 0, so the first option starts selected. Writing the field directly
     * skips the refresh that setSelect does.
     */
    public int selectPosition = 0;//选中的位置

    public void setSelect(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }
    public int getSelectPosition() {
        return selectPosition ;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_rechargesize, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RechargeMoneyOptionBean.ActivityListBean item = getItem(position);
        holder.bindView(item, position, getCount());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.txt_size_money)
        TextView mTxtSizeMoney;
        @BindView(R.id.tv_activity_tag)
        TextView mActivityTag;


        private View mView;
        ViewHolder(View view) {
            this.mView = view;
            ButterKnife.bind(this, view);
        }

        public void bindView(RechargeMoneyOptionBean.ActivityListBean item, int position, int count) {
            // A null item returns early, so a recycled view keeps its previous content.
            if (item == null) {
                return;
            }
            AndroidUtil.setTextTypeface(mTxtSizeMoney, mView.getContext());
            // An empty amount clears the recycled view's old text.
            if (!TextUtils.isEmpty(item.activityAmount)) {
                mTxtSizeMoney.setText(item.activityAmount);
            } else {
                mTxtSizeMoney.setText("");
            }
            if (!TextUtils.isEmpty(item.couponCash)) {
                mActivityTag.setVisibility(View.VISIBLE);
                mActivityTag.setText(item.couponCash);
            } else {
                // INVISIBLE keeps the tag's space in the layout, so tiles with and without a tag
                // keep the same height.
                mActivityTag.setVisibility(View.INVISIBLE);
            }
            // The text colour is the same in both branches, so only the background shows which
            // tile is selected.
            if (position == RechargeSizeSelectAdapter.this.selectPosition) {
                mTxtSizeMoney.setBackgroundResource(R.drawable.shape_ffdb14_ffc20b_5dp);
                mTxtSizeMoney.setTextColor(mView.getContext().getResources().getColor(R.color.color_333333));
            } else {
                mTxtSizeMoney.setBackgroundResource(R.drawable.shape_solid_ffae00_5dp);
                mTxtSizeMoney.setTextColor(mView.getContext().getResources().getColor(R.color.color_333333));
            }
        }
    }
}
