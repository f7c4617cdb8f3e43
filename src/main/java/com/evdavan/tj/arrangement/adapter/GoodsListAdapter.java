/*
 * Binds order history rows showing product name, order number, a status label, prices, quantity
 * and a rounded image. The status code picks the label and also decides whether the confirm button
 * and the detail view are shown. Taps on the confirm button go to the adapter's child click
 * listener.
 */
package com.evdavan.tj.arrangement.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.GoodsHistoryBean;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 描述：商品订单列表
 */
public class GoodsListAdapter extends BaseQuickAdapter<GoodsHistoryBean, BaseViewHolder> {

    int type = 1;

    public GoodsListAdapter(int layoutResId, @Nullable List<GoodsHistoryBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsHistoryBean item) {
        View layout = helper.getView(R.id.layout);

        // setGone shows the view when its flag is true, so the confirm button and the detail view
        // appear only for status 4.
        helper.setGone(R.id.yes, item.getStatus() == 4);
        helper.setGone(R.id.tv_detail, item.getStatus() == 4);

        helper.setText(R.id.name, item.getGoodsName());
        helper.setText(R.id.order_num, "订单号：" + item.getOrderNo());


        // Codes 0 and 1 share one label, as do 2 and 3; any code other than 0 to 4 and 6 sets no
        // text.
        switch (item.getStatus()) {
            case 0:
            case 1:
                helper.setText(R.id.status, "待发货");
                break;
            case 2:
            case 3:
                helper.setText(R.id.status, "交易关闭");
                break;
            case 4:
                helper.setText(R.id.status, "待收货");
                break;
            case 6:
                helper.setText(R.id.status, "已完成");
                break;
            default:
                break;


        }
        helper.setText(R.id.price, "¥" + item.getGoodsAmount());
        helper.setText(R.id.paidIn, "¥" + item.getFee());
        helper.setText(R.id.num, "x" + item.getQuantity() );
        ImageView imageView = helper.getView(R.id.img);
        Glide.with(imageView).load(item.getGoodsUrl()).transform(new RoundedCorners(new DensityUtil().dip2px(4))).into(imageView);

        // Registers the confirm button for child clicks, so the adapter's item child click
        // listener receives the tap along with the row position.
        helper.addOnClickListener(R.id.yes);

    }


}
