/*
 * Feeds a RecyclerView with ProfitSquareBean rows that repeat without end: getItemCount reports
 * Integer.MAX_VALUE for any non-empty list, and onBindViewHolder wraps each position back into the
 * list by modulo. Rows are inflated from item_home_today_layout, and their child views are cached
 * in ViewHolder.
 */
package com.evdavan.tj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evdavan.tj.R;
import com.evdavan.tj.entity.ProfitSquareBean;

import java.util.List;

/**
 * 个人中心（已登录）自动滚动的盈利播报，列表无限循环
 */
public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.ViewHolder> {

    private Context mContext;
    private List<ProfitSquareBean> mData;

    public AutoPollAdapter(Context context, List<ProfitSquareBean> list) {
        this.mContext = context;
        this.mData = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_today_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position is folded into the list by modulo: with 3 items, position 7 binds item 7 % 3 =
        // 1, the second. Size is never zero here because an empty list reports no items.
        ProfitSquareBean item = mData.get(position % mData.size());
        // Names longer than four characters are cut to four plus an ellipsis, so abcdef shows as
        // abcd...; shorter or empty names are shown as they are.
        if (!TextUtils.isEmpty(item.nickName) && item.nickName.length() > 4) {
            holder.userName.setText(item.nickName.substring(0, 4) + "...");
        } else {
            holder.userName.setText(item.nickName);
        }
        holder.goodsName.setText(item.productName);
        holder.orderPrice.setText(item.amount);
        holder.price.setText("+" + item.profit);
        holder.profit.setText(item.profitRate);
        holder.closeTime.setText(item.closeTime);
        // dontAnimate stops Glide from cross-fading, so a recycled row does not flash while the
        // avatar loads.
        Glide.with(mContext).load(item.headImg).dontAnimate().into(holder.avatar);
        // flag "1" selects the down icon with green profit text, and any other value, null
        // included, selects the up icon with red text. Both branches set the icon and the colour,
        // so a recycled row never keeps the previous item's look.
        if ("1".equals(item.flag)) {
            holder.upDown.setImageResource(R.mipmap.icon_down);
            holder.price.setTextColor(Color.parseColor("#27BC91"));
        } else {
            holder.upDown.setImageResource(R.mipmap.icon_up);
            holder.price.setTextColor(Color.parseColor("#FF424A"));
        }
    }

    @Override
    public int getItemCount() {
        // 循环滚动
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView userName, goodsName, orderPrice, price, profit, closeTime;
        ImageView avatar, upDown;

        ViewHolder(View view) {
            super(view);
            userName = view.findViewById(R.id.user_name);
            goodsName = view.findViewById(R.id.goods_name);
            orderPrice = view.findViewById(R.id.order_price);
            price = view.findViewById(R.id.price);
            profit = view.findViewById(R.id.profit);
            closeTime = view.findViewById(R.id.tv_close_time);
            avatar = view.findViewById(R.id.img);
            upDown = view.findViewById(R.id.img_up_down);
        }
    }
}
