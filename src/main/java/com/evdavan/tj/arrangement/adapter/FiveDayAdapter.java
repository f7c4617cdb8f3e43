/*
 * Renders a ranking list in which each row shows a player's nickname, avatar, gained amount, rate
 * and rank number. Rank styling comes from the row's position, not from any field on the bean. The
 * first three positions each get their own background, medal image and tag, while every later row
 * shares one style with the medal hidden. Empty fields clear their text so that a recycled row
 * does not keep another player's values.
 */
package com.evdavan.tj.arrangement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.entity.HeroRankBean;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.ImageUtil;

import java.util.List;

/**
 * 描述：每日战斗
 */
public class FiveDayAdapter extends BaseQuickAdapter<HeroRankBean, BaseViewHolder> {

    /**
     * The context argument is not stored.
     */
    public FiveDayAdapter(int layoutResId, @Nullable List<HeroRankBean> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeroRankBean item) {
        RelativeLayout layout_root = helper.getView(R.id.layout_root);
        TextView tv_name = helper.getView(R.id.tv_name);
        CircleImageView user_img = helper.getView(R.id.user_img);
        TextView tv_rate = helper.getView(R.id.tv_rate);
        TextView tv_money = helper.getView(R.id.tv_money);
        ImageView img_rank = helper.getView(R.id.img_rank);
        RelativeLayout layout_rank_bg = helper.getView(R.id.layout_rank_bg);
        TextView tv_index = helper.getView(R.id.tv_index);
        // Bold typeface is applied on every bind, before the null check.
        AndroidUtil.setBoldTextTypeface(tv_rate);
        AndroidUtil.setBoldTextTypeface(tv_money);
        AndroidUtil.setBoldTextTypeface(tv_index);

        if (item != null) {
            // Positions 9 and above show ranks of 10 or more, which need two digits, so they get
            // the smaller size of 10.
            if (helper.getPosition() > 8) {
                tv_index.setTextSize(10);
            } else {
                tv_index.setTextSize(12);
            }
            if (!TextUtils.isEmpty(item.nick)) {
                tv_name.setText(item.nick);
            } else {
                tv_name.setText("");
            }
            if (!TextUtils.isEmpty(item.totalAmount)) {
                // A non-empty total gets a leading plus, so 12.5 is shown as +12.5.
                tv_money.setText(String.format("+%s", item.totalAmount));
            } else {
                tv_money.setText("");
            }
            if (!TextUtils.isEmpty(item.totalAmountRate)) {
                tv_rate.setText(item.totalAmountRate);
            } else {
                tv_rate.setText("");
            }
            // An empty headUrl shows the default icon, replacing a load still running for a recycled row.
            ImageUtil.display(item.headUrl, user_img, R.mipmap.icon_avatar);
            // The rank is the zero-based holder position plus one, so the top row reads 1.
            tv_index.setText(String.valueOf(helper.getPosition() + 1));


            // Each branch sets the root background, the tag background and the medal visibility,
            // so a recycled row never keeps the style of another position.
            switch (helper.getPosition()) {
                case 0:
                    layout_root.setBackgroundResource(R.drawable.ic_bg_one);
                    img_rank.setVisibility(View.VISIBLE);
                    img_rank.setImageResource(R.mipmap.icon_rank_one);
                    layout_rank_bg.setBackgroundResource(R.mipmap.icon_rank_tag1);
                    break;
                case 1:
                    layout_root.setBackgroundResource(R.mipmap.bg_two);
                    img_rank.setVisibility(View.VISIBLE);
                    img_rank.setImageResource(R.mipmap.icon_rank_two);
                    layout_rank_bg.setBackgroundResource(R.mipmap.icon_rank_tag2);
                    break;
                case 2:
                    layout_root.setBackgroundResource(R.mipmap.bg_three);
                    img_rank.setVisibility(View.VISIBLE);
                    img_rank.setImageResource(R.mipmap.icon_rank_three);
                    layout_rank_bg.setBackgroundResource(R.mipmap.icon_rank_tag3);
                    break;
                default:
                    layout_root.setBackgroundResource(R.mipmap.bg_other);
                    // INVISIBLE rather than GONE keeps the medal's space in the layout.
                    img_rank.setVisibility(View.INVISIBLE);
                    layout_rank_bg.setBackgroundResource(R.mipmap.icon_rank_tag4);
                    break;
            }

        }
    }


}
