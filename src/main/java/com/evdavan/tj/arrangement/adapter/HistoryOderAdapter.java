/*
 * Renders closed-trade history as a mixed list of date headers and order rows. Each row is wrapped
 * in the nested Header or Order type, which reports its view type. convert dispatches on that type
 * to one of two binders. The order binder formats profit, fees, prices and limits from the trade
 * entity and picks the profit colour. Each order has an expandable detail section whose open state
 * lives in the entity's isShow flag; tapping the more button flips that flag and rebinds the whole
 * list.
 */
package com.evdavan.tj.arrangement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdavan.tj.R;
import com.evdavan.tj.entity.DealCloseWareHouseEntity;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.PriceCalculationUtils;

import java.util.List;

public class HistoryOderAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * 日期
     */
    public static final int TYPE_HEADER = 1;

    /**
     * 订单
     */
    public static final int TYPE_ORDER = 2;

    /**
     * Maps each view type to its layout.
     */
    public HistoryOderAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_HEADER, R.layout.header_transation_deal);
        addItemType(TYPE_ORDER, R.layout.item_transation_deal);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The casts hold because Header always reports TYPE_HEADER and Order always reports
        // TYPE_ORDER.
        switch (item.getItemType()) {
            case TYPE_HEADER:
                handleHeader(helper, (Header) item);
                break;
            case TYPE_ORDER:
                handleOrder(helper, (Order) item);
                break;
        }
    }

    private void handleHeader(BaseViewHolder helper, Header item) {
        int position = helper.getAdapterPosition();
        // The divider is hidden on the header in the first position, so the list does not start
        // with a line.
        helper.getView(R.id.divide).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        String time = item.getTime();
        helper.setText(R.id.time, time);
    }

    private void handleOrder(BaseViewHolder helper, Order item) {

        Context context = helper.itemView.getContext();
        DealCloseWareHouseEntity entity = item.getEntity();
        int position = helper.getAdapterPosition();

        String procudt = entity.product_name;
        //买涨 买跌
        int buyType = 0;
        // Flag 0 picks the up icon; any other value picks the down icon.
        buyType = entity.flag == 0 ? R.mipmap.order_up : R.mipmap.order_down;

        String price = NumberUtils.doubleFormat2(entity.amount);
        // A non-empty coupon id marks a coupon trade, which changes how a loss is shown and
        // reveals the coupon badge and the limit percentages.
        boolean showCoupon = !TextUtils.isEmpty(entity.coupon_id);

          MultiItemEntity item1 = getItem(position+1);

        String income = null;
        int incomeTextColor = 0;
        // A profit above zero gets a plus prefix in orange. A loss is green with its minus sign,
        // unless a coupon was used, in which case it reads 0.00 in the neutral colour. Exactly
        // zero is shown in the neutral colour.
        if (entity.close_profit > 0) {
            income = "+" + NumberUtils.doubleFormat2(entity.close_profit);
            incomeTextColor = R.color.main_organe;

        } else if (entity.close_profit < 0) {
            if (!showCoupon) {
                income = NumberUtils.doubleFormat2(entity.close_profit);
                incomeTextColor = R.color.main_green;

            } else {
                income = "0.00";
                incomeTextColor = R.color.color_353535;
            }

        } else {
            income = NumberUtils.doubleFormat2(entity.close_profit);
            incomeTextColor = R.color.color_353535;
        }

        helper.setText(R.id.product, procudt);
        helper.setText(R.id.txt_buy_size, price);
        helper.setText(R.id.txt_product_floating_profit_or_loss, income);
        helper.setText(R.id.appoint_time, entity.close_time);
        helper.setText(R.id.order_time, entity.open_time);
        // The fee is turned into text and parsed back into a float for the formatter; a
        // non-numeric fee throws NumberFormatException.
        helper.setText(R.id.hand_price, String.format("%s元", PriceCalculationUtils.getKeepTwo(mContext, Float.parseFloat(entity.fee + ""))));
        helper.setText(R.id.order_price, PriceCalculationUtils.formatDouble(entity.open_price));
        helper.setText(R.id.appoint_price, PriceCalculationUtils.formatDouble(entity.close_price));
        // The unit price keeps up to two decimals: amount 300 with quantity 3 reads
        // "100元/份×3份".
        helper.setText(R.id.cost, NumberUtils.doubleFormat2(entity.amount / entity.quantity) + "元/份×" + entity.quantity + "份");
        // The cast to int drops any decimals, so a limit of 20.7 shows as 20%.
        helper.setText(R.id.up_price, (int) entity.profit_limit + "%");
        helper.setText(R.id.bottom_price, (int) entity.loss_limit + "%");
        // An empty hold_fee shows a fixed 0.00元; otherwise it is parsed and formatted the same way
        // as the fee.
        if (!TextUtils.isEmpty(entity.hold_fee)) {
            helper.setText(R.id.delay_price, entity.open_time);
            helper.setText(R.id.delay_price, String.format("%s元", PriceCalculationUtils.getKeepTwo(mContext, Float.parseFloat(entity.hold_fee + ""))));
        } else {
            helper.setText(R.id.delay_price, "0.00元");
        }


        // Only types 3 to 6, 8 and 9 set the label; any other value leaves the view's current
        // text.
        switch (entity.type) {
            case 3:
                helper.setText(R.id.type, "差价上限退订");
                break;
            case 4:
                helper.setText(R.id.type, "差价下限退订");
                break;
            case 5:
                helper.setText(R.id.type, "受益退订");
                break;
            case 6:
                helper.setText(R.id.type, "违约退订");
                break;
            case 8:
                helper.setText(R.id.type, "代金券退订");
                break;
            case 9:
                helper.setText(R.id.type, "零受益退订");
                break;
        }


        // Every branch above assigns a colour resource, so incomeTextColor is set by this point.
        helper.setTextColor(R.id.txt_product_floating_profit_or_loss, context.getResources().getColor(incomeTextColor));
        helper.setImageResource(R.id.iv_buy_type, buyType);
        // The coupon badge and both limit percentages appear only for coupon trades.
        helper.getView(R.id.image_haved_tra_voucher).setVisibility(showCoupon ? View.VISIBLE : View.GONE);
        helper.getView(R.id.up_price).setVisibility(showCoupon ? View.VISIBLE : View.GONE);
        helper.getView(R.id.bottom_price).setVisibility(showCoupon ? View.VISIBLE : View.GONE);

        //更多
        View but = helper.getView(R.id.but);
        TextView view = helper.getView(R.id.but_text);
        ImageView but_icon = helper.getView(R.id.but_icon);

        LinearLayout layout_detail = helper.getView(R.id.layout_detail);


        // The open state is stored on the entity rather than on the view, so it stays with the
        // trade when rows are recycled. notifyDataSetChanged rebinds every row, and this row then
        // reads the new flag below.
        but.setOnClickListener(view1 -> {
            item.entity.isShow = !item.entity.isShow;
            notifyDataSetChanged();
        });

        // The arrow points down while collapsed and up while expanded.
        if (!item.entity.isShow) {

            but_icon.setImageResource(R.mipmap.icon_arrow_down);
            layout_detail.setVisibility(View.GONE);


        } else {

            but_icon.setImageResource(R.mipmap.icon_arrow_up);
            layout_detail.setVisibility(View.VISIBLE);

        }
    }



    /**
     * Rounds to the nearest pixel using the system density, so 10dp at a density of 2.75 gives 28.
     */
    private int dp2px(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * A date row; its time string is shown as given.
     */
    public static class Header implements MultiItemEntity {


        private String time;

        @Override
        public int getItemType() {
            return TYPE_HEADER;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Wraps one closed trade; the entity must be set before binding, because handleOrder reads its
     * fields directly.
     */
    public static class Order implements MultiItemEntity {
        private DealCloseWareHouseEntity entity;


        @Override
        public int getItemType() {
            return TYPE_ORDER;
        }

        public DealCloseWareHouseEntity getEntity() {
            return entity;
        }

        public void setEntity(DealCloseWareHouseEntity entity) {
            this.entity = entity;
        }
    }
}
