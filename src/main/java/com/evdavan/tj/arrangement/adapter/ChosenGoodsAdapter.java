/*
 * Binds goods into a two-column grid. Position parity toggles left and right spacer views, and
 * each image is sized from the screen width and loaded through Glide with 4-unit rounded corners.
 * The row also fills in the price, the retail name and a line showing how much voucher can be
 * deducted, defaulting to 0.
 */
package com.evdavan.tj.arrangement.adapter;

import android.app.Activity;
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
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.HomeMallGoodsBean;
import com.evdavan.tj.util.tools.GlideRoundTransform;

import java.util.List;

public class ChosenGoodsAdapter extends BaseQuickAdapter<HomeMallGoodsBean, BaseViewHolder> {

    /**
     * Supplies the screen width and dp conversion used for image sizing.
     */
    Activity activity;

    public ChosenGoodsAdapter(int layoutResId, @Nullable List<HomeMallGoodsBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMallGoodsBean item) {
        // Even positions show the right spacer and odd positions the left, so position 0 gets
        // view_right.
        if (helper.getPosition() % 2 == 0) {
            helper.getView(R.id.view_left).setVisibility(View.GONE);
            helper.getView(R.id.view_right).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.view_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.view_right).setVisibility(View.GONE);
        }
        //适配图片
        RoundAngleImageView img = helper.getView(R.id.img);
        // The image width is (screen − 64dp) / 2 and its height is that width × 100 / 142. For
        // example, a 1080 px screen with 64dp converting to 192 px gives a width of 444 and a
        // height of (int) 312.67 = 312.
        int screenWidth = (int) ((DeviceUtils.getScreenWidth(activity) - DeviceUtils.dip2px(activity, 64)) / 2 * 100f / 142f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (DeviceUtils.getScreenWidth(activity) - DeviceUtils.dip2px(activity, 64)) / 2, screenWidth
        );
        // Fresh LayoutParams replace the view's existing ones, so horizontal centering is the only
        // rule that remains.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        img.setLayoutParams(layoutParams);
        Glide.with(mContext).load(item.getImage())
                .transform(new GlideRoundTransform(mContext, 4))
                .into(img);
        //更新价格
        helper.setText(R.id.price, item.getPrice() + "");
        if (!TextUtils.isEmpty(item.getRetaillName())) {
            helper.setText(R.id.name, item.getRetaillName());
        } else {
            helper.setText(R.id.name, "");
        }

        // An empty or null voucher value shows a deduction of 0.
        if (!TextUtils.isEmpty(item.retailCashCoupon)) {
            helper.setText(R.id.tv_desc, "可用代金券抵扣：¥" + item.retailCashCoupon);
        } else {
            helper.setText(R.id.tv_desc, "可用代金券抵扣：¥" + 0);
        }
    }

    /**
     * Converts dp to pixels with the system display density and rounds by adding 0.5. For example,
     * 4dp at density 2.75 gives 11.5, which truncates to 11.
     */
    private int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
