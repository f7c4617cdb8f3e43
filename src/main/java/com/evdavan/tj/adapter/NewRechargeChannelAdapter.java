/*
 * Lists payment channels as single-choice tiles. The selection lives in each channel's select
 * flag, not in the adapter. bindView styles a tile from that flag, and a tap clears every flag in
 * the list, sets its own, tells the listener and redraws all rows.
 */
package com.evdavan.tj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavan.tj.R;
import com.evdavan.tj.entity.NewRechargeChannelBean;
import com.evdavan.tj.entity.RechargeChannelPriceBean;

import java.util.List;

/**
 * @describe 新充值 支付通道，单选
 */
public class NewRechargeChannelAdapter extends RecyclerView.Adapter<NewRechargeChannelAdapter.ViewHolder> {

    private List<RechargeChannelPriceBean> mData;
    private Context mContext;
    private ChannelItemOnClickListener channelItemOnClickListener;

    public NewRechargeChannelAdapter(Context mContext, List<RechargeChannelPriceBean> datas) {
        this.mContext = mContext;
        this.mData = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_newrechargeprice, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // mData must be non-null, since size is called on it directly.
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtName;//通道名称
        TextView mTag;//推荐标签
        View mContainer;
        private View mView;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mTxtName = view.findViewById(R.id.txt_size_money);
            mTag = view.findViewById(R.id.tv_activity_tag);
            mContainer = view.findViewById(R.id.ll_price_container);
        }

        void bindView(final RechargeChannelPriceBean item) {
            NewRechargeChannelBean channel = item.getTbPayChannel();
            mTxtName.setText(channel.getVisibleName());
            // Only getIsRecommend() == 1 shows the "推荐" tag; INVISIBLE rather than GONE keeps the
            // tag's space in the layout.
            if (channel.getIsRecommend() == 1) {
                mTag.setVisibility(View.VISIBLE);
                mTag.setText("推荐");
            } else {
                mTag.setVisibility(View.INVISIBLE);
            }
            // Both branches set the background and the text colour, so a recycled holder never
            // keeps another channel's look.
            if (channel.isSelect()) {
                mContainer.setBackgroundResource(R.drawable.shape_347fff_2dp);
                mTxtName.setTextColor(mContext.getResources().getColor(R.color.color_white));
            } else {
                mContainer.setBackgroundResource(R.drawable.shape_eae9e9_2dp);
                mTxtName.setTextColor(mContext.getResources().getColor(R.color.color_353535));
            }
            // The listener is set again on every bind and captures this row's item and channel.
            // The flags change before the callback, so the listener already sees the new choice,
            // and setItemOnClickListener must be called before any tap. notifyDataSetChanged then
            // redraws the old and new tiles. Example: tapping row 2 while row 0 is selected leaves
            // only row 2's flag true.
            mView.setOnClickListener(v -> {
                for (RechargeChannelPriceBean bean : mData) {
                    bean.getTbPayChannel().setSelect(false);
                }
                channel.setSelect(true);
                channelItemOnClickListener.itemOnClickListener(item, channel.getVisibleName());
                notifyDataSetChanged();
            });
        }
    }

    public void setItemOnClickListener(ChannelItemOnClickListener channelItemOnClickListener) {
        this.channelItemOnClickListener = channelItemOnClickListener;
    }

    public interface ChannelItemOnClickListener {
        void itemOnClickListener(RechargeChannelPriceBean bean, String payName);
    }
}
