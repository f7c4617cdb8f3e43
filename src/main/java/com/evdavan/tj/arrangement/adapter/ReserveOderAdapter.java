/*
 * Binds a mixed list of pending-order rows to RecyclerView views: a market header, open pending
 * orders, finished order history (success or failure), divider rows and date headers. convert
 * dispatches on each entity's item type to a handler. Each handler casts the entity to the nested
 * class whose getItemType returns that type, so every entity must be one of those nested classes.
 * Expansion state lives in showDetailSet, keyed by an order's suspend-order id and shared by the
 * open-order and history handlers. Callers change it through getShowDetailSet and must rebind the
 * row before the change shows.
 */
package com.evdavan.tj.arrangement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdavan.tj.R;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.entity.PendingOrderInBean;
import com.evdavan.tj.util.ColorTextUtils;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.tools.AndroidUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReserveOderAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Item type codes: each pairs with a layout in the constructor and with the nested entity
     * class that returns it, and convert's casts depend on that pairing.
     */
    public static final int TYPE_ORDER_HEADER = 1;
    public static final int TYPE_ORDER = 2;
    public static final int TYPE_ORDER_HISTORY = 3;
    public static final int TYPE_DIVIDE = 4;
    public static final int TYPE_DATE = 5;
    /**
     * Holds the suspend-order ids of rows that are currently expanded; an id that is absent means
     * collapsed, and a HashSet keeps a single entry per id even if the same id is added twice.
     */
    Set<String> showDetailSet = new HashSet<>();

    public ReserveOderAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each type code maps to the layout inflated for rows of that type; open and history
        // orders use separate layouts because their handlers look up different view ids.
        addItemType(TYPE_ORDER_HEADER, R.layout.header_pending_order);
        addItemType(TYPE_ORDER, R.layout.item_pending_order);
        addItemType(TYPE_ORDER_HISTORY, R.layout.item_pending_order_history); //成功或者失败订单
        addItemType(TYPE_DIVIDE, R.layout.item_pending_order_divide); //分界线
        addItemType(TYPE_DATE, R.layout.header_pending_date);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = item.getItemType();
        switch (itemType) {
            case TYPE_ORDER_HEADER:
                handleHeader(helper, (Header) item);
                break;
            case TYPE_ORDER_HISTORY:

                handleOrderHistory(helper, (OrderHistory) item);
                break;
            case TYPE_ORDER:


                handleOrder(helper, (Order) item);
                break;
            case TYPE_DIVIDE:
                handleDivide(helper, (Divide) item);
                break;
            case TYPE_DATE:
                handleDate(helper, (DateHeader) item);
                break;


        }

    }

    private void handleHeader(BaseViewHolder helper, Header item) {
        Context context = helper.itemView.getContext();
        HomeMarketBean header = item.getHeader();
        String name = header.name;//标题
        double price = header.price;//最新成交价
        double close = header.close;//昨收价
        String lastPrice = NumberUtils.doubleFormat2(price);
        String lastAddedPrice;
        // A positive change gets an explicit '+': price 10.5 and close 10 give '+' before the
        // formatted 0.5. A negative change keeps the minus from the number, and zero gets no sign.
        if ((price - close) > 0) {
            lastAddedPrice = "+" + NumberUtils.doubleFormat2(price - close);

        } else {
            lastAddedPrice = NumberUtils.doubleFormat2(price - close);
        }
        String percent = PriceCalculationUtils.getQuotechangePercentage((float) price, (float) close);
        // One color serves the price, change and percentage, chosen by whether the price is above,
        // below or equal to the close; the final else repeats the default so the equal case is
        // explicit.
        int color = R.color.color_333333;
        if (price > close) {
            color = R.color.color_fb4363;
        } else if (price < close) {
            color = R.color.main_green;
        } else {
            color = R.color.color_333333;

        }
        helper.setText(R.id.txt_product_name, name);
        helper.setText(R.id.txt_latest_price, lastPrice);
        helper.setText(R.id.txt_float_size, lastAddedPrice);
        helper.setText(R.id.txt_volatility, percent);
        helper.setTextColor(R.id.txt_latest_price, context.getResources().getColor(color));
        helper.setTextColor(R.id.txt_float_size, context.getResources().getColor(color));
        helper.setTextColor(R.id.txt_volatility, context.getResources().getColor(color));
        AndroidUtil.setTextTypeface(helper.getView(R.id.txt_latest_price), mContext);
        AndroidUtil.setTextTypeface(helper.getView(R.id.txt_float_size), mContext);
        AndroidUtil.setTextTypeface(helper.getView(R.id.txt_volatility), mContext);
        // Taps on the header arrive through the adapter's child-click callback, keyed by
        // lin_header.
        helper.addOnClickListener(R.id.lin_header);
    }

    private void handleOrder(BaseViewHolder helper, Order item) {
        Context context = helper.itemView.getContext();
        PendingOrderInBean order = item.getOrder();
        // Flag 0 becomes "1" and selects the up icon; every other flag value, not only 1, selects
        // the down icon.
        String buy_up_down = order.getFlag() == 0 ? "1" : "2";
        int buyTypeIconId = buy_up_down.equals("1") ? R.mipmap.order_up : R.mipmap.order_down;//买入类型;开仓方向0:买入，1卖出
        // The price strings go through Double.parseDouble, so a null or non-numeric value from the
        // order throws while binding.
        String suspendPrice = NumberUtils.doubleFormat2(Double.parseDouble(order.getSuspendPrice()));//挂单价
        String price = NumberUtils.doubleFormat2(Double.parseDouble(order.getProductPrice()));
        String yuan_fen = price + "元/份";//元/份
        String sl = order.getQuantity() + "份";//份数
        String serviceFee = order.getFee() + "元";//服务费
        // The limits are cast to int, which truncates toward zero: "12.9" shows as "12%". The
        // percentage is wrapped in HTML color markup, which is why it is set through Html.fromHtml
        // below.
        String upLimit = "差价上限 " + ColorTextUtils.getColorHtmlText(((int) Double.parseDouble(order.getProfitLimit())) + "%", "#666666");//差价上限
        String downLimit = "差价下限 " + ColorTextUtils.getColorHtmlText(((int) Double.parseDouble(order.getLossLimit())) + "%", "#666666");//差价下限
        String floatPoint = PriceCalculationUtils.formatDouble(Double.valueOf(order.getFloatPoint())) + "点";//浮点
        // Drops the first five characters of the creation time; a string shorter than five
        // characters throws.
        String time = order.getCreateTime().substring(5);//挂单时间
        // Expansion is looked up by suspend-order id, so the state follows the order rather than
        // its row position when the list changes.
        boolean showDetailFlag = showDetailSet.contains(item.getOrder().getSuspendOrder()); //是否显示详情内容
        int detailIconId = showDetailSet.contains(item.getOrder().getSuspendOrder()) ? R.mipmap.order_top : R.mipmap.order_bottom;//箭头资源
        // A coupon counts as present unless its id is null, empty or the literal "0".
        boolean showCouponFlag = !(TextUtils.isEmpty(order.getCouponId()) || TextUtils.equals("0", order.getCouponId()));//是否显示代金券
        String detailTip = showDetailFlag ? "收起" : "详情";
        TextView tvUpLimit = helper.getView(R.id.profit_loss);
        TextView tvDownLimit = helper.getView(R.id.profit_percent);
        TextView tvPrice = helper.getView(R.id.txt_size);
        tvUpLimit.setText(Html.fromHtml(upLimit));
        tvDownLimit.setText(Html.fromHtml(downLimit));

        helper.setText(R.id.txt_size, suspendPrice);
        helper.setText(R.id.txt_haved_price, yuan_fen + "×" + sl);
        helper.setText(R.id.txt_service_fee, serviceFee);
        helper.setText(R.id.txt_floatPoint, floatPoint);
        helper.setText(R.id.order_time, time);
        helper.setText(R.id.expand_tip, detailTip);
        helper.setImageResource(R.id.detail_arrow, detailIconId);
        helper.setImageResource(R.id.iv_buy_type, buyTypeIconId);
        // Expanded rows show the detail block and hide the remove_pengdin_order button, and
        // collapsed rows do the reverse, so only one of the two is visible at a time.
        helper.getView(R.id.detail_content_layout).setVisibility(showDetailFlag ? View.VISIBLE : View.GONE);
        helper.getView(R.id.image_haved_tra_voucher).setVisibility(showCouponFlag ? View.VISIBLE : View.GONE);
        helper.getView(R.id.remove_pengdin_order).setVisibility(showDetailFlag ? View.GONE : View.VISIBLE);
        helper.addOnClickListener(R.id.but_text);
        // The arrow and its tip text are both registered, so a tap on either reaches the same
        // child-click callback.
        helper.addOnClickListener(R.id.detail_arrow);
        helper.addOnClickListener(R.id.expand_tip);
        helper.addOnClickListener(R.id.remove_pengdin_order);
        helper.addOnClickListener(R.id.remove_pengdin_order1);
    }
    // 成功或者失败历史订单
    private void handleOrderHistory(BaseViewHolder helper, OrderHistory item) {
        PendingOrderInBean order = item.getOrder();
        String productName = order.getProductName();//产品名称
        // The amount is unit price times quantity: price "25" and quantity "4" give the formatted
        // 100. Both strings must parse as numbers.
        String amount = NumberUtils.doubleFormat2(Double.valueOf(order.getProductPrice()) * Double.parseDouble(order.getQuantity()));//金额
        String buyUpDown = order.getFlag() == 0 ? "1" : "2";//买入类型;开仓方向0:买入，1卖出
        int buyTypeIconId = buyUpDown.equals("1") ? R.mipmap.order_up : R.mipmap.order_down;//买入类型;开仓方向0:买入，1卖出
        // Only suspend status "1" counts as success; any other value, null included, is shown as a
        // failed order.
        boolean success = "1".equals(order.getSuspendStatus());//是否是成功订单
        String orderStatus = success ? "下单成功" : "下单失败";//下单状态
        String xdsj = order.getOpenTime();//下单时间
        String gdsj = order.getCreateTime();//挂单时间
        String xdj;//下单价
        String gdj;//挂单价
        // For type "XPT" the open price is divided by 100 before formatting, so "12345" shows as
        // 123.45; the suspend price is formatted the same way in both branches. getTypeId must not
        // be null.
        if (order.getTypeId().equals("XPT")) {
            xdj = NumberUtils.doubleFormat2(Double.parseDouble(order.getOpenPrice()) / 100.0);
            gdj = NumberUtils.doubleFormat2(Double.parseDouble(order.getSuspendPrice()));
        } else {
            xdj = NumberUtils.doubleFormat2(Double.parseDouble(order.getOpenPrice()));
            gdj = NumberUtils.doubleFormat2(Double.parseDouble(order.getSuspendPrice()));
        }
        // The payment method follows the same coupon rule as showCouponFlag: an empty id or "0"
        // means account balance, anything else means voucher.
        String payType = (TextUtils.isEmpty(order.getCouponId()) || "0".equals(order.getCouponId())) ? "账户余额" : "代金券";//购买方式
        String yxwc = NumberUtils.doubleFormat2(Double.valueOf(order.getFloatPoint()));
        String sbyy = order.getReason();//失败原因
        boolean showDetailFlag = showDetailSet.contains(item.getOrder().getSuspendOrder()); //是否显示详情内容
        int detailIconId = showDetailSet.contains(item.getOrder().getSuspendOrder()) ? R.mipmap.order_top : R.mipmap.order_bottom;//箭头资源
        // Unlike the open-order row, this row puts the expand label in but_text.
        String detailTip = showDetailSet.contains(item.getOrder().getSuspendOrder()) ? "收起" : "详情";

        boolean showCouponFlag = !TextUtils.isEmpty(order.getCouponId()) && !"0".equals(order.getCouponId());
        int textColor = Color.parseColor(success ? "#353535" : "#999999");
        helper.setText(R.id.txt_product_name, productName);
        helper.setText(R.id.txt_buy_size, amount);
        helper.setText(R.id.order_status, orderStatus);
        helper.setText(R.id.success_xdsj, xdsj);
        helper.setText(R.id.success_gdsj, gdsj);
        helper.setText(R.id.success_xdj, xdj);
        helper.setText(R.id.success_gdj, gdj);
        helper.setText(R.id.success_gmfs, payType);
        helper.setText(R.id.success_yxwc, yxwc);
        // The success fields and the failure fields are both filled on every bind; the visibility
        // settings below decide which group shows.
        helper.setText(R.id.fail_sbyy, sbyy);
        helper.setText(R.id.fail_gdj, gdj);
        helper.setText(R.id.fail_yxwc, yxwc);
        helper.setText(R.id.fail_gdsj, gdsj);
        helper.setTextColor(R.id.order_status, textColor);
        helper.setImageResource(R.id.detail_arrow, detailIconId);
        helper.setText(R.id.but_text, detailTip);
        helper.setImageResource(R.id.iv_buy_type, buyTypeIconId);
        helper.getView(R.id.fail_layout).setVisibility(success ? View.GONE : View.VISIBLE);
        helper.getView(R.id.success_layout).setVisibility(success ? View.VISIBLE : View.GONE);
        helper.getView(R.id.image_haved_tra_voucher).setVisibility(showCouponFlag ? View.VISIBLE : View.GONE);
        // The row height is set directly: expanded success rows take 168dp, expanded failures
        // 139dp and collapsed rows 78dp. Setting the params back is what applies the new height.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.getConvertView().getLayoutParams();
        if (showDetailFlag) {
            layoutParams.height = success ? dp2px(168) : dp2px(139);
        } else {

            layoutParams.height = dp2px(78);
        }
        helper.getConvertView().setLayoutParams(layoutParams);
        helper.addOnClickListener(R.id.but_text);
        helper.addOnClickListener(R.id.detail_arrow);
        AndroidUtil.setBoldTextTypeface(helper.getView(R.id.txt_product_name));
        AndroidUtil.setBoldTextTypeface(helper.getView(R.id.order_status));

    }

    /**
     * Converts dp to pixels using the system display density and rounds to the nearest pixel by
     * adding 0.5 before truncating: at density 2.75, 78dp gives 214.5 + 0.5, which becomes 215.
     */
    private int dp2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void handleDivide(BaseViewHolder helper, Divide item) {
    }

    //日期
    private void handleDate(BaseViewHolder helper, DateHeader item) {
        // A date header hides its own divider line when the row just above it is a TYPE_DIVIDE
        // row, so the two separators never stack. If the previous item is null, the line shows.
        int adapterPosition = helper.getAdapterPosition();
        MultiItemEntity preEntity = getItem(adapterPosition - 1);
        boolean showDivide = preEntity == null || preEntity.getItemType() != TYPE_DIVIDE;
        String dateStr = item.time;
        helper.getView(R.id.divide_date).setVisibility(showDivide ? View.VISIBLE : View.GONE);
        helper.setText(R.id.time, dateStr);
    }

    public static class Header implements MultiItemEntity {

        private HomeMarketBean header;

        @Override
        public int getItemType() {
            return TYPE_ORDER_HEADER;
        }

        public void setHeader(HomeMarketBean header) {
            this.header = header;
        }

        public HomeMarketBean getHeader() {
            return header;
        }
    }

    public static class Order implements MultiItemEntity {

        private PendingOrderInBean order;

        @Override
        public int getItemType() {
            return TYPE_ORDER;
        }

        public void setOrder(PendingOrderInBean order) {
            this.order = order;
        }

        public PendingOrderInBean getOrder() {
            return order;
        }
    }

    public static class OrderHistory implements MultiItemEntity {

        private PendingOrderInBean order;

        @Override
        public int getItemType() {
            return TYPE_ORDER_HISTORY;
        }

        public void setOrder(PendingOrderInBean order) {
            this.order = order;
        }

        public PendingOrderInBean getOrder() {
            return order;
        }
    }

    public static class Divide implements MultiItemEntity {
        @Override
        public int getItemType() {
            return TYPE_DIVIDE;
        }
    }

    public static class DateHeader implements MultiItemEntity {
        private String time;

        @Override
        public int getItemType() {
            return TYPE_DATE;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Returns the live set, not a copy; adding or removing an order's suspend-order id and then
     * rebinding that row expands or collapses it.
     */
    public Set<String> getShowDetailSet() {
        return showDetailSet;
    }
}
