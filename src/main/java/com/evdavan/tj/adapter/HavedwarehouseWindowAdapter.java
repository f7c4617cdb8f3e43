/*
 * Renders each held order as one list row, showing a check mark, a direction label, a coupon tag,
 * the unit value and quantity, the open price and the floating profit or loss. BaseQuickAdapter
 * calls convert for each visible row. convert first rebinds the ButterKnife fields to that row's
 * views, so every later step writes into the row now being converted. Text colours come from the
 * sign of strQuoteChange. When the current price equals the order's profit-limit or loss-limit
 * price, an event is posted so the order list can be refreshed.
 */
package com.evdavan.tj.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.entity.HaveOderBean;
import com.evdavan.tj.enumeration.Product;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.tools.AndroidUtil;

import java.util.List;

public class HavedwarehouseWindowAdapter extends BaseQuickAdapter<HaveOderBean, BaseViewHolder> {
    /**
     * These view fields belong to no single row: they hold the views of whichever row convert
     * bound most recently.
     */
    @BindView(R.id.image_checked)
    ImageView imageChecked;
    @BindView(R.id.txt_haved_price)
    TextView txtHavedPrice;
    @BindView(R.id.txt_floating_money)
    TextView txtFloatingMoney;
    @BindView(R.id.txt_buy_size)
    TextView mBuySize;
    @BindView(R.id.txt_buy_type)
    TextView mTxtBuyType;
    @BindView(R.id.tv_tag)
    ImageView mTag;
    private View mItemView;
    public HavedwarehouseWindowAdapter(int layoutResId, @Nullable List<HaveOderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HaveOderBean item) {
        // Binding must come before any field is used, since until then the fields still point at
        // the previously converted row.
        mItemView=helper.getConvertView();
        ButterKnife.bind(this,helper.getConvertView());
        AndroidUtil.setTextTypeface(txtFloatingMoney,mContext);
        AndroidUtil.setTextTypeface(txtHavedPrice,txtHavedPrice.getContext());
        if(item!=null){
            // The check state is read from the bean, not the view, so it survives recycling. Both
            // branches set the icon and the selected flag, so a reused row never keeps the
            // previous order's state.
            if (item.mHavedChecked) {
                imageChecked.setSelected(true);
                imageChecked.setImageResource(R.mipmap.icon_order_select);
            } else {
                imageChecked.setImageResource(R.mipmap.icon_order_def);
                imageChecked.setSelected(false);
            }

            String str_buy;
            // A flag of 0 gives the "看涨" label on one background, and any other value gives "看跌"
            // on the other.
            if(item.flag==0){
                str_buy="看涨";
                mTxtBuyType.setBackgroundResource(R.drawable.shape_ff424a_2dp);
            }else{
                str_buy="看跌";
                mTxtBuyType.setBackgroundResource(R.drawable.shape_00aa3b_2dp);
            }
            mTxtBuyType.setText(str_buy);
            //是否使用了券
            if (!TextUtils.isEmpty(item.coupon_id)) {
                mTag.setVisibility(View.VISIBLE);
            } else {
                mTag.setVisibility(View.GONE);
            }
            // Only the positive branch of the floating-money step below uses this colour. The
            // negative and zero branches pass their own colours.
            int redColor;
            if (item.strQuoteChange > 0) {
                redColor = R.color.color_FF424A;
            }
            else if (item.strQuoteChange < 0) {
                redColor = R.color.color_00AA3B;
            } else {
                redColor = R.color.color_666666;
            }

            // The first slot is the per-unit value and the second is the count. For example,
            // amount 100 with quantity 5 puts 20 in the first slot and 5 in the second.
            mBuySize.setText(String.format("%s元/份×%s份",item.amount/item.quantity,String.valueOf(item.quantity)));
            if(!TextUtils.isEmpty(item.open_price)){
                // For NCP products the open price is parsed and reformatted through doubleFormat1.
                // Other products show the stored string as is.
                if (Product.isNCP(item.getTypeId())){
                    txtHavedPrice.setText(NumberUtils.doubleFormat1(NumberUtils.string2Double(item.open_price)));
                }else{
                    txtHavedPrice.setText(item.open_price);
                }

            }else{
                txtHavedPrice.setText(" ");
            }

            // Double.valueOf throws on a limit string that is not numeric. Catching it here lets
            // the floating-money step below still run for this row.
            try {
                // The parsed limit must equal the current price exactly. If the profit and loss
                // limits both match, two refresh events are posted.
                if(!TextUtils.isEmpty(item.profit_limit_price)&&Double.valueOf(item.profit_limit_price) == (item.mCurrentPrice)){
                    EventBusUtil.postEvent(EventBusCode.REFRESH_PRODUCT_DETAIL_ODER_LIST);
                }
                if(!TextUtils.isEmpty(item.loss_limit_price)&&Double.valueOf(item.loss_limit_price) == (item.mCurrentPrice)){
                    EventBusUtil.postEvent(EventBusCode.REFRESH_PRODUCT_DETAIL_ODER_LIST);
                }
            }catch (Exception e){
            }
            // A positive change uses redColor. A negative change uses main_green, or shows 0.0 in
            // color_333333 when a coupon is attached. Zero is shown in color_333333.
            if (item.strQuoteChange > 0) {
                PriceCalculationUtils.setYuanTextKeepTwo(mItemView.getContext(),txtFloatingMoney,redColor,item.strQuoteChange);
            }
            else if (item.strQuoteChange < 0) {
                //使用了券时亏损显示为0
                if(TextUtils.isEmpty(item.coupon_id)){
                    PriceCalculationUtils.setYuanTextKeepTwo(mItemView.getContext(),txtFloatingMoney,R.color.main_green,item.strQuoteChange);
                }else{
                    PriceCalculationUtils.setYuanTextKeepTwo(mItemView.getContext(),txtFloatingMoney,R.color.color_333333,0.0);
                }
            } else {
                PriceCalculationUtils.setYuanTextKeepTwo(mItemView.getContext(),txtFloatingMoney,R.color.color_333333,item.strQuoteChange);
            }
        }
    }
}
