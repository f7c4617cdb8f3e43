/*
 * Renders a feed of trades, one ProfitSquareBean per row: user, product, times, amounts, profit
 * and an avatar loaded with Glide. Every text field is assigned on each bind, empty strings
 * included, so recycled rows don't keep the previous item's values. The flag field chooses between
 * two complete sets of styling, and both branches set the same views for the same reason.
 */
package com.evdavan.tj.arrangement.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.entity.ProfitSquareBean;
import com.evdavan.tj.util.tools.AndroidUtil;

import java.util.List;

public class TodayMakeMoneyAdapter extends BaseQuickAdapter<ProfitSquareBean, BaseViewHolder> {
    public TodayMakeMoneyAdapter(int layoutResId, @Nullable List<ProfitSquareBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfitSquareBean item) {
        // A null item leaves the row unbound, so it keeps whatever the recycled view last showed.
        if (item != null) {
            TextView time_1 = (TextView) helper.getView(R.id.time1);
            TextView time_2 = (TextView) helper.getView(R.id.time2);
            TextView time_3 = (TextView) helper.getView(R.id.time3);
            TextView time_4 = (TextView) helper.getView(R.id.time4);
            TextView profit = (TextView) helper.getView(R.id.profit);
            TextView order_price = (TextView) helper.getView(R.id.order_price);
            TextView price = (TextView) helper.getView(R.id.price);
            TextView tips = (TextView) helper.getView(R.id.tips);
            RelativeLayout layout_root = (RelativeLayout) helper.getView(R.id.layout_root);
            RelativeLayout layout_avatar = (RelativeLayout) helper.getView(R.id.layout_avatar);
            ImageView avatar = (ImageView) helper.getView(R.id.img);
            ImageView img_up_down = (ImageView) helper.getView(R.id.img_up_down);
            View view = (View) helper.getView(R.id.view);
            // Only the fourth time view carries the order time; the other three are hidden on
            // every bind.
            time_1.setVisibility(View.GONE);
            time_2.setVisibility(View.GONE);
            time_3.setVisibility(View.GONE);
            time_4.setText(item.orderTime);
            if (!TextUtils.isEmpty(item.nickName)) {
                // Nicknames longer than four characters are cut to four characters plus "...", so
                // "abcdefg" becomes "abcd..."; a null or empty name clears the field.
                if (item.nickName.length() > 4) {
                    helper.setText(R.id.user_name, item.nickName.substring(0, 4)+"...");
                } else {
                    helper.setText(R.id.user_name, item.nickName);
                }
            } else {
                helper.setText(R.id.user_name, "");
            }
            if (!TextUtils.isEmpty(item.productName)) {
                helper.setText(R.id.goods_name, item.productName);
            } else {
                helper.setText(R.id.goods_name, "");
            }
            if (!TextUtils.isEmpty(item.closeTime)) {
                helper.setText(R.id.tv_close_time, item.closeTime);
            } else {
                helper.setText(R.id.tv_close_time, "");
            }


            AndroidUtil.setTextTypeface(profit, mContext);
            AndroidUtil.setTextTypeface(order_price, mContext);
            // The price view gets the bold face, while the other figures use the context-based
            // typeface.
            AndroidUtil.setBoldTextTypeface(price);
            AndroidUtil.setTextTypeface(time_4, mContext);

            if (!TextUtils.isEmpty(item.profitRate)) {
                helper.setText(R.id.profit, item.profitRate);
            } else {
                helper.setText(R.id.profit, "");
            }
            if (!TextUtils.isEmpty(item.amount)) {
                helper.setText(R.id.order_price, item.amount);
            } else {
                helper.setText(R.id.order_price, "");
            }
            // Unlike the other fields, profit has no empty check: a null profit throws here, and
            // the "+" is prefixed whatever the value's sign.
            helper.setText(R.id.price, "+" + item.profit.toString());
            // dontAnimate skips Glide's transition, so a recycled avatar changes without a fade.
            Glide.with(mContext)
                    .load(item.headImg)
                    .dontAnimate()
                    .into(avatar);
            // Only flag "1" selects the falling style (label 看跌 plus the down background, icon and
            // colors); any other value gets the rising style, and a null flag throws on equals.
            if (item.flag.equals("1")) {
                tips.setText("看跌");
                tips.setBackgroundResource(R.drawable.shape_22dp_0cb46a);
                layout_root.setBackgroundResource(R.mipmap.bg_item_down);
                layout_avatar.setBackgroundResource(R.drawable.shape_cir_0cb46a);
                img_up_down.setImageResource(R.mipmap.icon_down);
                price.setTextColor(Color.parseColor("#27BC91"));
                view.setBackgroundColor(Color.parseColor("#DAEFEF"));
            } else {
                tips.setText("看涨");
                tips.setBackgroundResource(R.drawable.shape_22dp_ff424a);
                layout_root.setBackgroundResource(R.mipmap.bg_item_up);
                layout_avatar.setBackgroundResource(R.drawable.shape_cir_ff424a);
                img_up_down.setImageResource(R.mipmap.icon_up);
                price.setTextColor(Color.parseColor("#FF424A"));
                view.setBackgroundColor(Color.parseColor("#EACDD3"));
            }

        }

    }
}
