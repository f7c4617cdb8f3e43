/*
 * Binds goods cells for a two-column grid, sizing each image from the screen width and showing one
 * side spacer depending on the column. The Context given to the constructor is used only for those
 * size calculations, while Glide uses the base adapter's context.
 */
package com.evdavan.shop.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.views.RoundAngleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.shop.bean.HomeDataBean;
import com.evdavan.tj.R;
import com.evdavan.tj.util.tools.GlideRoundTransform;

import java.util.List;

public class ShopChosenGoodsAdapter extends BaseQuickAdapter<HomeDataBean.BuysBean, BaseViewHolder> {

    Context activity;

    public ShopChosenGoodsAdapter(int layoutResId, @Nullable List<HomeDataBean.BuysBean> data, Context activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.BuysBean item) {

        // Even positions are treated as the left column and show only the right spacer, and odd
        // positions the reverse. This relies on a span count of two, as ChildGoodsAdapter sets,
        // and on no header shifting the positions.
        if (helper.getPosition() % 2 == 0) {
            helper.getView(R.id.view_left).setVisibility(View.GONE);
            helper.getView(R.id.view_right).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.view_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.view_right).setVisibility(View.GONE);
        }

        RoundAngleImageView img = helper.getView(R.id.img);
        // Width is half of the screen minus 39dp, and height keeps a 168:113 ratio. Example: on a
        // 1080px screen where dip2px(39) gives 117, the width is 963 / 2 = 481 by integer
        // division, and the height is 481 * 113 / 168 = 323.5, truncated to 323.
        int height = (int) ((DeviceUtils.getScreenWidth(activity) - DeviceUtils.dip2px(activity, 39)) / 2 * 113f / 168);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((DeviceUtils.getScreenWidth(activity) - DeviceUtils.dip2px(activity, 39)) / 2, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        img.setLayoutParams(params);
        Glide.with(mContext).load(item.image).transform(new GlideRoundTransform(mContext, 0)).into(img);
        // Unlike name, price is set without an empty check, so the empty default from BuysBean
        // renders as ¥元.
        helper.setText(R.id.price, "¥" + item.price + "元");
        if (!TextUtils.isEmpty(item.name)) {
            helper.setText(R.id.name, item.name);
        } else {
            helper.setText(R.id.name, "");
        }
    }

    private int dp2px(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
