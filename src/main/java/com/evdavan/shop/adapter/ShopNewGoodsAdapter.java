/*
 * Binds goods cells that show only the product image, loaded through Glide with
 * GlideRoundTransform and the argument 0. No text is bound, and image loading uses the base
 * adapter's context.
 */
package com.evdavan.shop.adapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.shop.bean.HomeDataBean;
import com.evdavan.tj.R;
import com.evdavan.tj.util.tools.GlideRoundTransform;

import java.util.List;

public class ShopNewGoodsAdapter extends BaseQuickAdapter<HomeDataBean.BuysBean, BaseViewHolder> {

    Activity activity;

    public ShopNewGoodsAdapter(int layoutResId, @Nullable List<HomeDataBean.BuysBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.BuysBean item) {
        ImageView img = helper.getView(R.id.img);
        Glide.with(mContext).load(item.image).transform(new GlideRoundTransform(mContext, 0)).into(img);
    }
}
