/*
 * Shows order items with name, weight, deposit, price and a rounded thumbnail loaded through
 * Glide. A button on each row opens the picture screen with that item's detail image and name. The
 * separator under each row is hidden only on the final row.
 */
package com.evdavan.tj.arrangement.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.MallGoodsBean;
import com.evdavan.tj.arrangement.ui.activity.DisplayPictureActivity;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 描述：确认订单
 */
public class GoodsDescAdapter extends BaseQuickAdapter<MallGoodsBean, BaseViewHolder> {

    public GoodsDescAdapter(int layoutResId, @Nullable List<MallGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallGoodsBean item) {
        helper.setText(R.id.name,item.getName());
        helper.setText(R.id.tips,"重量:"+item.getWeight());
        helper.setText(R.id.price,"订金:"+item.getAmount()+"元");
        // A fixed .00 suffix is appended, so a price of 128 reads ¥128.00.
        helper.setText(R.id.goods_price,"¥"+item.getPrice()+".00");
        ImageView img = helper.getView(R.id.img);
        // The corner radius is 4dp converted to pixels for the current density.
        Glide.with(mContext).load(item.getImage()).transform(new RoundedCorners(new DensityUtil().dip2px(4))).into(img);

        // A new listener is set on every bind, replacing the one left on a recycled row, and it
        // uses the item captured for this bind.
        helper.getView(R.id.but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DisplayPictureActivity.class);
                intent.putExtra("url",item.getDetailImage());
                intent.putExtra("title",item.getName());
                mContext.startActivity(intent);
            }
        });

        // Both branches set visibility so that a recycled row gets its divider back; the last
        // row's position equals the data size minus one.
        if (helper.getPosition() == getData().size()-1){
            helper.getView(R.id.view).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        }


    }


}
