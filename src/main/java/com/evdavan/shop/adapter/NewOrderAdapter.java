/*
 * Binds one order per row: order number, name, unit price, quantity and remaining-balance text,
 * plus the product image loaded with Glide. Each text field is filled only when its string is
 * non-empty and is cleared otherwise, so a recycled row never keeps text from an earlier order.
 */
package com.evdavan.shop.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.commonlibrary.views.RoundAngleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.shop.bean.OrderBean;
import com.evdavan.tj.R;
import com.evdavan.tj.util.tools.AndroidUtil;

import java.util.List;

public class NewOrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public NewOrderAdapter(int layoutResId, @Nullable List<OrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {

        // A null entry returns before any view is touched, so the row keeps whatever the recycled
        // holder showed last.
        if (item == null) {
            return;
        }

        TextView tv_order_num = helper.getView(R.id.tv_order_num);
        RoundAngleImageView img = helper.getView(R.id.img);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_num = helper.getView(R.id.tv_num);
        TextView tv_money = helper.getView(R.id.tv_money);
        AndroidUtil.setTextTypeface(tv_money, mContext);
        // TextUtils.isEmpty covers both null and empty strings, so either case clears the field.
        if (!TextUtils.isEmpty(item.order_id)) {
            tv_order_num.setText("订单号: " + item.order_id);
        } else {
            tv_order_num.setText("");
        }
        if (!TextUtils.isEmpty(item.name)) {
            tv_name.setText(item.name);
        } else {
            tv_name.setText("");
        }
        if (!TextUtils.isEmpty(item.price)) {
            tv_price.setText("¥" + item.price);
        } else {
            tv_price.setText("");
        }
        if (!TextUtils.isEmpty(item.amount)) {
            tv_num.setText("x" + item.amount);
        } else {
            tv_num.setText("");
        }
        if (!TextUtils.isEmpty(item.pay_money)) {
            // The value is shown as given, with no number formatting: pay_money "120" renders as
            // 待付尾款：120元.
            tv_money.setText("待付尾款：" + item.pay_money + "元");
        } else {
            tv_money.setText("");
        }


        // image defaults to an empty string in OrderBean rather than null, and animation is
        // disabled so a recycled view swaps images without a fade.
        Glide.with(mContext).load(item.image).dontAnimate().into(img);
    }
}
