/*
 * Binds coupon items into list rows that show the amount, the expiry time trimmed to minutes, the
 * product restriction, the source and, optionally, a used stamp. The status given to the
 * constructor applies to every row, and only status 1 draws the used background on the status
 * image. The static time formatter builds the expiry text and can also be called on its own.
 */
package com.evdavan.tj.arrangement.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.entity.UnionCouponsItemBean;
import com.evdavan.tj.util.PriceCalculationUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponsOverdue133Adapter extends BaseQuickAdapter<UnionCouponsItemBean, BaseViewHolder> {
    /**
     * Set once per adapter; only the value 1 changes how rows render.
     */
    int status = 0;

    public CouponsOverdue133Adapter(int layoutResId, @Nullable List<UnionCouponsItemBean> data, int status) {
        super(layoutResId, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder holder, UnionCouponsItemBean item) {

        if (item != null) {
            TextView mMoney = holder.getView(R.id.tv_money);
            TextView mValidTime = holder.getView(R.id.tv_union_coupons_end_time);
            TextView mDesc = holder.getView(R.id.tv_desc);
            ImageView statusImgView = holder.getView(R.id.status_iv);
            TextView sourceTv =  holder.getView(R.id.source);

            TextView use_purpose =  holder.getView(R.id.use_purpose);

            mMoney.setText(PriceCalculationUtils.formatDouble(item.amount));
            mValidTime.setText(String.format("有效期至 %s", getFormatTime(item.end_time)));

            if (!TextUtils.isEmpty(item.productName)) {
                mDesc.setText(String.format("[%s]可用", item.productName));
            } else {
                mDesc.setText(" ");
            }


            // This default restriction label is replaced below when limits is mall.
            use_purpose.setText("限"+(item.productName == null ? "" : item.productName));

            // Mall coupons show the coupon name in place of the product and use a smaller amount
            // text size, 23 instead of 34.
            if(item.limits.equals("mall")){
                use_purpose.setText("零售专用");
                mDesc.setText(item.name+"券");
                mMoney.setTextSize(23);
            }else{
                mMoney.setTextSize(34);
            }

            // A null or empty type falls back to a fixed source label.
            if (item.type != null && !item.type.equals(""))
                sourceTv.setText("来源："+item.type);
            else
                sourceTv.setText("来源：系统补发");

            if(status == 1)
                statusImgView.setBackground(mContext.getResources().getDrawable(R.mipmap.coupons_bg_hasused));
        }
    }



    /**
     * Parses a timestamp and reformats it to minutes, so an input ending in 13:45:07 comes out
     * ending in 13:45. Null or empty input gives an empty string, and input that fails to parse is
     * returned unchanged.
     */
    public static String getFormatTime(String time) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
        Date date = null;
        if (TextUtils.isEmpty(time)) return "";
        try {
            date = sd.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
        date.setHours(date.getHours() + 0);
        DateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String newtime = s.format(date);
        return newtime;
    }
}
