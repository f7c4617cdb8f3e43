/*
 * Binds a product's coupons into rows showing name, source channel, expiry and value, with a
 * checkbox that mirrors the bean's isShow flag.
 */
package com.evdavan.tj.arrangement.adapter;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.MallCouponBean;

import java.util.List;

/**
 * 描述：某件商品的优惠券
 */
public class GoodsCouponAdapter extends BaseQuickAdapter<MallCouponBean, BaseViewHolder> {

    public GoodsCouponAdapter(int layoutResId, @Nullable List<MallCouponBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallCouponBean item) {
        helper.setText(R.id.title,item.getCouponName());
        helper.setText(R.id.buy_type,"来源："+item.getChannel());
        helper.setText(R.id.time,"有效期至 "+item.getExpireTime());
        // Appending an empty string turns the value into text before it is shown.
        helper.setText(R.id.price,item.getCouponValue()+"");
        CheckBox checkBox = helper.getView(R.id.box);
        // The checkbox only reflects isShow; nothing in this adapter writes its state back to the
        // bean.
        checkBox.setChecked(item.isShow());

    }


}
