/*
 * Lists payment activity amounts in a BaseAdapter, giving the row at selectPosition a different
 * background. setSelect changes that index and redraws every row. Selection is held here as a
 * single index, starting at the first row, rather than in the beans.
 */
package com.evdavan.tj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.entity.PaymentBean;
import com.evdavan.tj.util.tools.AndroidUtil;

import java.util.List;

public class PaymentMoneyAdapter extends BaseAdapter {
    /**
     * Public and writable directly, but assigning it without setSelect does not redraw the list.
     */
    public  int selectPosition = 0;
    private List<PaymentBean.ActivityListBean> item;
    private LayoutInflater layoutInflater;

    public PaymentMoneyAdapter(Context context, List<PaymentBean.ActivityListBean> bean) {
        item = bean;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * No bounds check is made; an index outside the list matches no row, so nothing is
     * highlighted.
     */
    public   void setSelect(int position){
        selectPosition = position;
        notifyDataSetChanged();
    }
    public   int getSelectPosition(){
        return selectPosition;
    }

    @Override
    public int getCount() {
        return item.size();
    }
    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_rechargesize, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The whole list is passed, and bindView indexes it by position.
        holder.bindView(item,position,getCount());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.txt_size_money)
        TextView mTxtSizeMoney;
        @BindView(R.id.tv_activity_tag)
        TextView mActivityTag;
        @BindView(R.id.ll_price_container)
        View mPriceConteiner;
        private View mView;

        ViewHolder(View view) {
            mView = view;
            ButterKnife.bind(this,view);
        }

        public void bindView(List<PaymentBean.ActivityListBean> item, final int position, int allcount) {
            if (item != null){
                AndroidUtil.setTextTypeface(mTxtSizeMoney, mView.getContext());
                // Appending "" makes the argument a String, so setText shows the value as text
                // whatever type getActivityAmount returns.
                mTxtSizeMoney.setText(item.get(position).getActivityAmount()+"");
                if(!TextUtils.isEmpty(item.get(position).getCouponCash())){
                    mActivityTag.setVisibility(View.VISIBLE);
                    mActivityTag.setText(item.get(position).getCouponCash());
                }else {
                    // INVISIBLE keeps the tag's layout space when there is no coupon text.
                    mActivityTag.setVisibility(View.INVISIBLE);
                }
                // Both branches set the same text color; only the background differs between
                // selected and unselected rows.
                if (position == selectPosition) {
                    mPriceConteiner.setBackgroundResource(R.drawable.shape_ffdb14_ffc20b_5dp);
                    mTxtSizeMoney.setTextColor(mView.getContext().getResources().getColor(R.color.color_333333));
                } else {
                    mPriceConteiner.setBackgroundResource(R.drawable.shape_solid_ffae00_5dp);
                    mTxtSizeMoney.setTextColor(mView.getContext().getResources().getColor(R.color.color_333333));
                }
            }
        }
    }
}
