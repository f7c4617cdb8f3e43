/*
 * Binds each MallDetailsBean into a row of a BaseQuickAdapter list whose layout id comes from the
 * caller. Each row gets a recommended marker, a rounded image, the name and the price.
 */
package com.evdavan.tj.arrangement.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.MallDetailsBean;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class MallDetailsAdapter extends BaseQuickAdapter<MallDetailsBean, BaseViewHolder> {
    public MallDetailsAdapter(int layoutResId, @Nullable List<MallDetailsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallDetailsBean item) {
        TextView price = helper.getView(R.id.price);
        AndroidUtil.setBoldTextTypeface(price);

        // Only the exact string "Y" shows the tips marker. Any other value hides it, which also
        // resets a reused row.
        if (item.getRecommend().equals("Y")) {
            helper.getView(R.id.tips).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tips).setVisibility(View.GONE);
        }
        ImageView imageView = helper.getView(R.id.img);
        // Glide loads the image with corners rounded by 4 dp, converted to pixels for this screen.
        Glide.with(mContext).load(item.getImage()).transform(new RoundedCorners(new DensityUtil().dip2px(4))).into(imageView);
        helper.setText(R.id.name, item.getRetaillName());
        // The price is shown with the 元 suffix appended to its value.
        helper.setText(R.id.price, item.getPrice() + "元");
    }
}
