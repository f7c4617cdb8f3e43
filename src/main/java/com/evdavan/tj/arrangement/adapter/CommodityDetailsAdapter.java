/*
 * Binds goods rows showing name, weight, deposit, price and a 4dp-rounded image. A button on each
 * row opens a picture screen with the item's detail image and name. The divider view is hidden
 * only on the last row of the data list.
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

public class CommodityDetailsAdapter extends BaseQuickAdapter<MallGoodsBean, BaseViewHolder> {

    public CommodityDetailsAdapter(int layoutResId, @Nullable List<MallGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallGoodsBean item) {
        //名称
        helper.setText(R.id.name, item.getName());
        //重量
        helper.setText(R.id.tips, "重量:" + item.getWeight());
        //订金
        helper.setText(R.id.price, "订金:" + item.getAmount() + "元");
        //价格
        helper.setText(R.id.goods_price, "¥" + item.getPrice()+".00");
        //图片
        ImageView img = helper.getView(R.id.img);
        // The corner radius is 4dp, converted to pixels by DensityUtil.
        Glide.with(mContext).load(item.getImage())
                .transform(new RoundedCorners(new DensityUtil().dip2px(4)))
                .into(img);
        //按钮
        helper.getView(R.id.but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the detail image address and the goods name as the "url" and "title"
                // extras.
                Intent intent = new Intent(mContext, DisplayPictureActivity.class);
                intent.putExtra("url", item.getDetailImage());
                intent.putExtra("title", item.getName());
                mContext.startActivity(intent);
            }
        });
        //横线控制
        if (helper.getPosition() == getData().size()-1) {
            // Only the row whose position equals the last data index hides the divider; every
            // other row shows it explicitly, because holders are reused.
            helper.getView(R.id.view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        }
    }
}
