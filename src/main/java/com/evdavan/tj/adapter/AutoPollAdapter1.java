/*
 * Uses the same endless-loop scheme as AutoPollAdapter, but each row is one TextView built in code
 * and filled with a single summary line per ProfitSquareBean.
 */
package com.evdavan.tj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.entity.ProfitSquareBean;

import java.util.List;

/**
 * 个人中心（未登录）自动滚动的盈利播报，每条一行文字，列表无限循环
 */
public class AutoPollAdapter1 extends RecyclerView.Adapter<AutoPollAdapter1.ViewHolder> {

    private Context mContext;
    private List<ProfitSquareBean> mData;

    public AutoPollAdapter1(Context context, List<ProfitSquareBean> list) {
        this.mContext = context;
        this.mData = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        // Each row is full width and 40dp high, converted to pixels by DeviceUtils.dip2px; the
        // single-line setting keeps long summaries from growing the row.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) DeviceUtils.dip2px(mContext, 40)));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding((int) DeviceUtils.dip2px(mContext, 16), 0, 0, 0);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#666666"));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With an empty list getItemCount returns 0, so this modulo is never reached with size
        // zero; with 5 items, position 12 shows item 2.
        ProfitSquareBean item = mData.get(position % mData.size());
        String name = item.nickName;
        if (!TextUtils.isEmpty(name) && name.length() > 4) {
            name = name.substring(0, 4) + "...";
        }
        // The line joins name, product, direction and profit. For flag "1", name abcdef, product X
        // and profit 12 it reads abcd...  X 看跌  盈利 +12元, and any other flag gives 看涨 instead.
        holder.text.setText(name + "  " + item.productName + ("1".equals(item.flag) ? " 看跌" : " 看涨")
                + "  盈利 +" + item.profit + "元");
    }

    @Override
    public int getItemCount() {
        // 循环滚动
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(TextView view) {
            super(view);
            text = view;
        }
    }
}
