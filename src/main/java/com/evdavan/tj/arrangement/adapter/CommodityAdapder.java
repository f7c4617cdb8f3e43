/*
 * Binds goods into a two-column grid with alternating spacer views. It resizes each image to half
 * the screen width minus 42dp, with height equal to that width / 1.46, and loads it with rounded
 * corners. The row shows the retail name, the type name and the price formatted with ¥ and a fixed
 * ".00" suffix.
 */
package com.evdavan.tj.arrangement.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.HomeMallGoodsBean;
import com.evdavan.tj.util.tools.GlideRoundTransform;

import java.util.List;

public class CommodityAdapder extends BaseQuickAdapter<HomeMallGoodsBean, BaseViewHolder> {

    Activity activity;
    public CommodityAdapder(int layoutResId, @Nullable List<HomeMallGoodsBean> data,Activity activity) {
        super(layoutResId, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMallGoodsBean item) {
        // Even positions show the right spacer and odd positions the left.
        if (helper.getPosition() % 2 == 0) {
            helper.getView(R.id.view_left).setVisibility(View.GONE);
            helper.getView(R.id.view_right).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.view_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.view_right).setVisibility(View.GONE);
        }
        ImageView img=helper.getView(R.id.img);
        // The cast requires the image's parent to be a RelativeLayout. If the cast or the window
        // access throws, the error is logged and the image keeps its layout size.
        try {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) img.getLayoutParams();
            if (activity.getWindowManager()!=null) {
                // For example, a 1080 px screen at density 3 gives dp2px(42) = 126. The width is
                // then (1080 − 126) / 2 = 477 and the height is 477 / 1.46 = 326.7, truncated to
                // 326.
                para.width = (activity.getWindowManager().getDefaultDisplay().getWidth() - dp2px(42)) / 2;
                para.height = (int)((activity.getWindowManager().getDefaultDisplay().getWidth() - dp2px(42)) / 2/1.46);
                img.setLayoutParams(para);
            }
        }catch (Exception e){
            Log.e("====","setBannerData: "+e);
        }
        Glide.with(mContext).load(item.getImage())
                .transform(new GlideRoundTransform(mContext, 4))
                .into(img);
        helper.setText(R.id.name, item.getRetaillName());
        helper.setText(R.id.type, item.getName());
        // ".00" is appended to whatever getPrice renders, so a price with its own decimals would
        // show both.
        helper.setText(R.id.price, "¥"+item.getPrice()+".00");
    }
    /**
     * Uses the system display density rather than the activity's, rounding by adding 0.5 before
     * truncating.
     */
    private int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
