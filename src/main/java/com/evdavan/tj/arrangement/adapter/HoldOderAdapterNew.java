/*
 * Renders each held order as a list row and drives the actions on it, such as closing the position
 * through a confirmation popup, changing its profit and loss limits through a popup with two seek
 * bars, requesting goods pickup and opening product pages. convert fills the row from a
 * HaveOderBean and attaches listeners that capture that bean. The ButterKnife fields are rebound
 * on every call, so they point at the row bound most recently. The close popup shares mDialog,
 * confirmSellDialogView and dialogItem across calls: convert refreshes the popup when it rebinds
 * the same order_no, and clearValue resets that state. Server results go back to the host through
 * sendTransfer and an EventBus update code.
 */
package com.evdavan.tj.arrangement.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.toast.Toaster;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.HomeMallGoodsBean;
import com.evdavan.tj.arrangement.ui.activity.GoodsDetailsActivity;
import com.evdavan.tj.arrangement.ui.activity.ProductDetailActivity;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.DealCloseWareHouseNewEntity;
import com.evdavan.tj.entity.HaveOderBean;
import com.evdavan.tj.enumeration.Product;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.exception.ApiException;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.ColorTextUtils;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.views.CustomPopWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;

/**
 * The view fields below are not per row: ButterKnife.bind in convert overwrites them each time, so
 * any code outside convert that reads them sees the last bound row.
 */
public class HoldOderAdapterNew extends BaseQuickAdapter<HaveOderBean, BaseViewHolder> {

    @BindView(R.id.txt_product_name)
    TextView txtProductName;
    @BindView(R.id.txt_latest_price)
    TextView txtLatestPrice;
    @BindView(R.id.txt_float_size)
    TextView txtFloatSize;
    @BindView(R.id.tv_reset)
    ImageView tv_reset;//止损止盈重设
    @BindView(R.id.txt_volatility)
    TextView txtVolatility;
    @BindView(R.id.txt_buy_type)
    TextView txtBuyType;
    @BindView(R.id.txt_haved_price)
    TextView txtHavedPrice;
    @BindView(R.id.txt_buy_size)
    TextView txtBuySize;
    @BindView(R.id.tips)
    ImageView tips;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.txt_float_price)
    TextView txtFloatPrice;
    @BindView(R.id.txt_product_floating_profit_or_loss)
    TextView txtProductFloatingProfitOrLoss;
    @BindView(R.id.views)
    View views;
    @BindView(R.id.views2)
    View views2;
    @BindView(R.id.sell_havedwarehouse)
    TextView sellHavedwarehouse;
    /**
     * Views of the close popup. They are looked up again each time setconfirmSellDialogValue runs
     * and are set to null by clearValue.
     */
    TextView txt_latest_price;
    TextView btn_negative, btn_neutral;
    TextView txt_latest_float;
    View closeIv;
    Activity mContext;
    @BindView(R.id.point_desc)
    TextView pointDescTv;
    @BindView(R.id.layout_market)
    LinearLayout layout_market;
    @BindView(R.id.detail_arrow)
    ImageView detailArrowIv;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.detail_layout)
    ViewGroup detailLayout;
    @BindView(R.id.detail_content_layout)
    ViewGroup detailContentLayout;
    @BindView(R.id.lin_header)
    View mLinHeader;
    @BindView(R.id.txt_open_time)
    TextView mOpenTime;
    @BindView(R.id.txt_service_fee)
    TextView mServiceFee;
    //优惠券
    @BindView(R.id.image_haved_tra_voucher)
    ImageView mImageHavedTraVoucher;
    /**
     * Order shown in the close popup. While the popup is showing, convert swaps in the newer bean
     * with the same order_no, so the popup's price and profit follow newer data for that order.
     */
    HaveOderBean dialogItem;

    @BindView(R.id.all)
    View all;
    private View itemView;
    /**
     * Close-position popup, nulled by clearValue after one of its buttons dismisses it.
     */
    private CustomPopWindow mDialog;
    /**
     * Limit-setting popup. A new one replaces it on each open, and its cancel, close and request
     * callbacks dismiss it.
     */
    private CustomPopWindow setLimitPopWindow;
    @BindView(R.id.tv_take_delivery_goods)
    TextView mTakeDeliveryGoods;
    @BindView(R.id.tv_see_details)
    TextView mSeeDetails;

    /**
     * Host callback, set once in the constructor. It must be non-null when the last row's details
     * are toggled, because that path calls it without a check.
     */
    private sendTransfer mSendTransfer;

    /**
     * Callbacks to the host. onSend gets the first entity returned by a successful close together
     * with the order id, upData follows a successful limit change, and toTheEnd runs when the last
     * row's details are toggled.
     */
    public interface sendTransfer {
        void onSend(DealCloseWareHouseNewEntity item, String orderId);

        void upData();

        void toTheEnd();
    }

    /**
     * context must be the host Activity, because it starts activities, resolves colors, inflates
     * layouts and positions the popups.
     */
    public HoldOderAdapterNew(int layoutResId, @Nullable List<HaveOderBean> data, Activity context, sendTransfer sendTransfer) {
        super(layoutResId, data);
        this.mContext = context;
        this.mSendTransfer = sendTransfer;
    }

    /**
     * Inflated close-popup layout; setconfirmSellDialogValue does nothing while it is null.
     */
    View confirmSellDialogView;  //平仓弹框

    /**
     * Runs for each row bind. It applies fonts, the header and background, prices, limit text,
     * fee, direction and profit, then attaches listeners that capture this item, and finally
     * applies the detail expansion state. A null item leaves the bound views untouched.
     */
    @Override
    protected void convert(BaseViewHolder helper, HaveOderBean item) {
        itemView = helper.getConvertView();
        // Rebinds the adapter's @BindView fields to this row's views; every field access below
        // depends on this call coming first.
        ButterKnife.bind(this, helper.getConvertView());
        AndroidUtil.setTextTypeface(txtProductFloatingProfitOrLoss, itemView.getContext());
        AndroidUtil.setTextTypeface(txtLatestPrice, itemView.getContext());
        AndroidUtil.setTextTypeface(txtFloatSize, itemView.getContext());
        AndroidUtil.setTextTypeface(txtVolatility, itemView.getContext());
        AndroidUtil.setTextTypeface(txtBuySize, itemView.getContext());
        if (item != null) {
            // Header rows show the market block and the price change in the item's priceTextColor,
            // and isShowDivide chooses between two background shapes. Non-header rows hide the
            // block and pick from their own pair of backgrounds.
            if (((HaveOderBean) item).isShowHeader) {
                layout_market.setVisibility(View.VISIBLE);
                txtFloatSize.setTextColor(itemView.getContext().getResources().getColor(((HaveOderBean) item).priceTextColor));
                txtVolatility.setTextColor(itemView.getContext().getResources().getColor(((HaveOderBean) item).priceTextColor));
                // The sign of growthSize picks the text: positive gets a leading plus, negative
                // keeps its minus, and exactly zero shows a fixed 0 and 0% whatever quoteChange
                // holds.
                if (((HaveOderBean) item).growthSize > 0) {
                    txtFloatSize.setText("+" + PriceCalculationUtils.formatDouble(((HaveOderBean) item).growthSize));
                    txtVolatility.setText(String.format("%s", ((HaveOderBean) item).quoteChange));

                } else if (((HaveOderBean) item).growthSize < 0) {
                    txtFloatSize.setText(PriceCalculationUtils.formatDouble(((HaveOderBean) item).growthSize));
                    txtVolatility.setText(String.format("%s", ((HaveOderBean) item).quoteChange));

                } else {
                    txtFloatSize.setText("0");
                    txtVolatility.setText("0%");
                }

                if (((HaveOderBean) item).isShowDivide) {
                    layout.setBackgroundResource(R.drawable.shape_radius5_white);
                } else {
                    layout.setBackgroundResource(R.drawable.shape_radius5_white_top);
                }
                views.setVisibility(View.VISIBLE);

            } else {
                layout_market.setVisibility(View.GONE);
                if (((HaveOderBean) item).isShowDivide) {
                    layout.setBackgroundResource(R.drawable.shape_radius5_white_low);
                } else {
                    layout.setBackgroundResource(R.color.white);
                }
                views.setVisibility(View.GONE);
            }

            //最后一个view显示
            if (helper.getPosition() == getData().size() - 1) {
                // Only the row at the last data index shows the trailing spacer views2.
                views2.setVisibility(View.VISIBLE);
            } else {
                views2.setVisibility(View.GONE);
            }

            // Name and latest price are written only while the header container is visible. An
            // empty name keeps whatever text the reused view already had.
            if (mLinHeader.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(item.name)) {
                    txtProductName.setText(item.name);
                }
                txtLatestPrice.setTextColor(mContext.getResources().getColor(((HaveOderBean) item).priceTextColor));
                txtLatestPrice.setText(PriceCalculationUtils.formatDouble(((HaveOderBean) item).mCurrentPrice));
            }

            // Builds HTML from the two limits. profit_limit 20 and loss_limit 10 give 上限 20%, two
            // non-breaking spaces, then 下限 10%, with the numbers in dark gray. If both limits are
            // empty the text is empty.
            String desc = "";
            if (!TextUtils.isEmpty(item.profit_limit)) {
                desc += "上限 <font color='#333333'>" + ((HaveOderBean) item).profit_limit + "%</font>";
            }
            if (!TextUtils.isEmpty(item.loss_limit)) {
                desc += "&nbsp;&nbsp;下限 <font color='#333333'>" + ((HaveOderBean) item).loss_limit + "%</font>";
            }
            pointDescTv.setText(Html.fromHtml(desc));

            //平仓弹框更新数据
            if (mDialog != null && mDialog.isShowing()) {
                // While the close popup is open, rebinding the same order replaces dialogItem and
                // rewrites the popup values.
                if (dialogItem != null && TextUtils.equals(((HaveOderBean) item).order_no, dialogItem.order_no)) {
                    dialogItem = ((HaveOderBean) item);
                    setconfirmSellDialogValue();
                }
            }
            // substring(5) drops the first five characters of create_time. A value shorter than
            // five characters throws StringIndexOutOfBoundsException.
            if (!TextUtils.isEmpty(((HaveOderBean) item).create_time)) {
                mOpenTime.setText(((HaveOderBean) item).create_time.substring(5) + "");
            } else {
                mOpenTime.setText(" ");
            }
            //使用券 手续费为0
            if (!TextUtils.isEmpty(((HaveOderBean) item).coupon_id)) {
                // An order with a coupon shows a zero fee and the voucher icon; without one, the
                // stored fee is formatted.
                mServiceFee.setText("0元");
                mImageHavedTraVoucher.setVisibility(View.VISIBLE);
            } else {
                mServiceFee.setText(String.format("%s元", PriceCalculationUtils.formatDouble(((HaveOderBean) item).fee)));
                mImageHavedTraVoucher.setVisibility(View.GONE);
            }
            // flag 0 is shown as 下单价预订 in red with the up icon, and any other flag as 结算价预订 in
            // green with the down icon. Both branches compute current minus open, but they display
            // its sign differently.
            if (((HaveOderBean) item).flag == 0) {
                txtBuyType.setText("下单价预订");
                txtBuyType.setTextColor(mContext.getResources().getColor(R.color.color_fb4363));
                txtBuySize.setText(String.format("%s", NumberUtils.doubleFormat2(((HaveOderBean) item).amount)));
                tips.setImageResource(R.mipmap.order_up);
                // 计算盈亏
                double amount = ((HaveOderBean) item).mCurrentPrice;
                // The current price goes through String.valueOf so BigDecimal parses its decimal
                // text, then it is turned back into a double. open_price is parsed as a decimal
                // string; null throws NullPointerException and non-numeric text throws
                // NumberFormatException.
                BigDecimal bd1 = new BigDecimal(String.valueOf(amount));
                double value1 = bd1.doubleValue();
                BigDecimal bd2 = new BigDecimal(((HaveOderBean) item).open_price);
                double value2 = bd2.doubleValue();
                double sub = value1 - value2;
                // For flag 0 the difference is shown as it is: a current price of 101.5 against an
                // open price of 100 gives 1.5, shown with a plus in red. Zero or a drop is shown
                // in green without a plus.
                if (sub > 0.0D) {
                    txtFloatPrice.setTextColor(mContext.getResources().getColor(R.color.color_fb4363));
                    txtFloatPrice.setText(String.format("+%s", PriceCalculationUtils.formatDouble(sub)));
                } else {
                    txtFloatPrice.setTextColor(mContext.getResources().getColor(R.color.main_green));
                    txtFloatPrice.setText(PriceCalculationUtils.formatDouble(sub));
                }
            } else {
                txtBuyType.setText("结算价预订");
                txtBuyType.setTextColor(mContext.getResources().getColor(R.color.main_green));
                txtBuySize.setText(String.format("%s", NumberUtils.doubleFormat2(((HaveOderBean) item).amount)));
                tips.setImageResource(R.mipmap.order_down);
                // 计算盈亏
                double amount = ((HaveOderBean) item).mCurrentPrice;
                BigDecimal bd1 = new BigDecimal(String.valueOf(amount));
                double value1 = bd1.doubleValue();
                BigDecimal bd2 = new BigDecimal(((HaveOderBean) item).open_price);
                double value2 = bd2.doubleValue();
                double sub = value1 - value2;
                // For other flags the difference is inverted: a rise of 1.5 shows as -1.5 in
                // green, and a drop of 2 shows as +2 in red. No change also takes the red plus
                // branch.
                if (sub > 0.0D) {
                    txtFloatPrice.setText(PriceCalculationUtils.formatDouble(-sub));
                    txtFloatPrice.setTextColor(mContext.getResources().getColor(R.color.main_green));
                } else {
                    txtFloatPrice.setText(String.format("+%s", PriceCalculationUtils.formatDouble(Math.abs(sub))));
                    txtFloatPrice.setTextColor(mContext.getResources().getColor(R.color.color_fb4363));
                }
            }
            //开仓价格
            if (!TextUtils.isEmpty(((HaveOderBean) item).open_price))
                txtHavedPrice.setText(PriceCalculationUtils.formatDouble(Double.valueOf(((HaveOderBean) item).open_price)));
            else
                txtHavedPrice.setText("");
            //浮动盈亏
            double plChange = ((HaveOderBean) item).strQuoteChange;
            // For names containing 铂金, strQuoteChange is scaled by 100, so 0.5 becomes 50. name
            // must be non-null here, because contains is called on it.
            if (item.name.contains("铂金")) {
                plChange = ((HaveOderBean) item).strQuoteChange * 100;
            }
            // A profit is red, a loss green and zero gray. A loss on a coupon order is shown as 0
            // in gray instead of the actual negative value.
            if (plChange > 0.0D) {
                PriceCalculationUtils.setYuanTextKeepTwo(itemView.getContext(), txtProductFloatingProfitOrLoss, R.color.color_fb4363, plChange);
            } else if (plChange < 0.0D) {
                if (TextUtils.isEmpty(((HaveOderBean) item).coupon_id))
                    PriceCalculationUtils.setYuanTextKeepTwo(itemView.getContext(), txtProductFloatingProfitOrLoss, R.color.main_green, plChange);
                else {
                    PriceCalculationUtils.setYuanTextKeepTwo(itemView.getContext(), txtProductFloatingProfitOrLoss, R.color.color_333333, 0.0);
                }
            } else {
                PriceCalculationUtils.setYuanTextKeepTwo(itemView.getContext(), txtProductFloatingProfitOrLoss, R.color.color_333333, plChange);
            }

            //平仓
            sellHavedwarehouse.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onClick(View view) {
                    // Closing is refused with a toast when HLContants reports flag 0 for the
                    // product type; otherwise the confirmation popup opens for this item.
                    if (HLContants.getProductFlag(item.getTypeId()) == 0) {
                        Toaster.toast("收市中，暂不支持交易");
                        return;
                    }
                    confirmSellDialog(item);
                }
            });
            //进入产品详情
            layout_market.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DeviceUtils.isFastDoubleClick()) return;
                    Intent i = ProductDetailActivity.newIntent(mContext, ((HaveOderBean) item).getTypeId());
                    mContext.startActivity(i);
                }
            });
            tv_reset.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onClick(View view) {
                    // The listener returns early when DeviceUtils.isFastDoubleClick reports a
                    // repeated tap. After that, editing is refused while the product flag is 0.
                    // Coupon orders only get an explanatory toast, and all other orders open the
                    // limit popup.
                    if (DeviceUtils.isFastDoubleClick()) return;
                    if (HLContants.getProductFlag(item.getTypeId()) == 0) {
                        Toaster.toast("收市中，暂不支持修改盈损");
                        return;
                    }

                    //使用券 进行提示
                    if (item.coupon_id != null && !item.coupon_id.equals("")) {
                        getStopLossRatioXSQ(item);
                        return;
                    }
                    // 设置上下限
                    initSetLimitPopView(item);
                }
            });

            //提货
            mTakeDeliveryGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DeviceUtils.isFastDoubleClick()) return;
                    JSONObject jsonObject=new JSONObject();
                    // The pickup request sends the type as product and sends amount divided by
                    // quantity, cast to int, as text. An amount of 1000 with quantity 4 sends 250,
                    // and 1000 with quantity 3 sends 333.
                    jsonObject.put("product",""+item.type);
                    jsonObject.put("amount",""+(int)(item.amount/item.quantity));
                    // On success, GoodsDetailsActivity gets the returned bean, with a null or
                    // empty retail name replaced by the plain name, plus this order's id under
                    // pickUp. On error, the server message is toasted.
                    HttpManager.getInstance().provideApiService().pickUpGoods(jsonObject.toString()).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<HomeMallGoodsBean>(){
                        @Override
                        public void onSucc(HomeMallGoodsBean listBean) {
                            Intent i=new Intent(mContext, GoodsDetailsActivity.class);
                            if(listBean.getRetaillName()==null||listBean.getRetaillName().equals("")){
                                listBean.setRetaillName(listBean.getName());
                            }
                            i.putExtra("bean",listBean);
                            i.putExtra("pickUp",item.id);
                            mContext.startActivity(i);

                        }

                        @Override
                        public void onError(int code, String msg) {
                            Toaster.toast(msg);
                        }
                    });
                }
            });


            //查看详情
            mSeeDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same product page as tapping the market header, but without the
                    // repeated-tap check.
                    Intent bundle = ProductDetailActivity.newIntent(mContext, ((HaveOderBean) item).getTypeId());
                    mContext.startActivity(bundle);
                }
            });



            //展开收起详情
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expansion is kept per order_no in the static HaveOderBean.showDetailSet, so
                    // it survives row reuse and full refreshes. A tap flips the order's membership
                    // and redraws every row.
                    boolean isShow = HaveOderBean.showDetailSet.contains(item.order_no);
                    //当前如果是展开的，则移除该订单id
                    if (isShow) {
                        HaveOderBean.showDetailSet.remove(item.order_no);
                    } else {
                        //缓存该订单id
                        HaveOderBean.showDetailSet.add(item.order_no);
                    }

                    notifyDataSetChanged(); //更新列表

                    /// 滚动到底部
                    if (helper.getPosition() == getData().size() - 1) {
                        // When the toggled row is the last one, the host is asked to scroll to the
                        // end.
                        mSendTransfer.toTheEnd();
                    }
                }
            });

            // This empty listener, and the one on all below, make those views clickable, so taps
            // on them are handled there and do nothing further.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });


            all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            //详情展开时箭头旋转180度
            boolean isShow = HaveOderBean.showDetailSet.contains(item.order_no);
            // Expanded rows get the arrow turned 180 degrees, the detail content shown and the
            // label 收起. Collapsed rows get 0 degrees, hidden content and the label 详情.
            detailArrowIv.setRotation(isShow ? 180 : 0);
            //展开状态，则显示细节布局
            detailContentLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            tv_detail.setText(isShow ? "收起" : "详情");
        }
    }

    /**
     * Clears the backing list in place rather than replacing it, then redraws all rows.
     */
    public void clearDatas() {
        getData().clear();
        notifyDataSetChanged();
    }


    /**
     * 使用券的订单不支持修改上下限，进行提示
     *
     * @param item
     */
    public void getStopLossRatioXSQ(HaveOderBean item) {
        // The message depends only on amount: exactly 80 gets the 新手券 text and any other amount
        // the 代金券 text. An order without a coupon gets no toast.
        if (item.coupon_id != null && !item.coupon_id.equals("")) {
            if (item.amount == 80) {
                Toaster.toast("新手券暂不支持修改上下限");
            } else {
                Toaster.toast("代金券暂不支持修改上下限");
            }

        }
    }

    /**
     * 初始化设置上下限 设置
     *
     * @param item
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initSetLimitPopView(HaveOderBean item) {
        // Inflates the popup layout, wires its controls for this item, then shows it at the
        // bottom. The window is stored in setLimitPopWindow so the buttons and the request
        // callbacks can dismiss it.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_set_limit_new, null);
        initSetLimitWindowsView(contentView, item);
        setLimitPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .create();
        setLimitPopWindow.showBottom(mContext);
    }

    /**
     * 初始化设置上下限 view控件
     *
     * @param view
     * @param item
     */
    private void initSetLimitWindowsView(View view, HaveOderBean item) {

        //开仓价格
        TextView txtOpenPrice = (TextView) view.findViewById(R.id.txt_open_price);
        //滑动条
        SeekBar topLossSeekbar = (SeekBar) view.findViewById(R.id.seekBar_less);
        SeekBar topProfitSeekbar = (SeekBar) view.findViewById(R.id.seekBar_add);
        //上下限提示
        TextView tips_up = (TextView) view.findViewById(R.id.tips_up);
        TextView tips_bottom = (TextView) view.findViewById(R.id.tips_bottom);
        // A null item leaves the popup controls without values or listeners.
        if (item != null) {
            //开仓价格
            txtOpenPrice.setText(PriceCalculationUtils.formatDouble(Double.valueOf(item.open_price)));
            //滑动条样式
            setProgressDrawable(topLossSeekbar, R.drawable.seekbar_loss_bg);
            setProgressDrawable(topProfitSeekbar, R.drawable.seekbar_add_bg);

            // Seek bar progress p stands for a limit of p + 10 percent. The maxima come from the
            // stored RisePoints and FallPoints values keyed by product_id, so a stored 50 allows
            // limits from 10 to 50 percent.
            int risePoint = (int) SPStaticUtils.getInt("RisePoints" + item.product_id, 0);
            int fallPoint = (int) SPStaticUtils.getInt("FallPoints" + item.product_id, 0);
            topLossSeekbar.setMax(fallPoint - 10);
            topProfitSeekbar.setMax(risePoint - 10);
            // Current limits of 20 and 10 percent start the bars at 10 and 0. loss_limit and
            // profit_limit must parse as integers, or parseInt throws NumberFormatException.
            topLossSeekbar.setProgress(Integer.parseInt(item.loss_limit) - 10);
            topProfitSeekbar.setProgress(Integer.parseInt(item.profit_limit) - 10);
            // The tips show the money at the current limits before any bar moves.
            setTips2(Integer.parseInt(item.profit_limit), item, tips_up);
            setTips(Integer.parseInt(item.loss_limit), item, tips_bottom);
            topLossSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Snaps to steps of 5: a raw progress of 23 gives pos 4, the bar is set back
                    // to 20, and the tip shows 30%. The setProgress call re-enters this listener
                    // with 20, which maps to itself.
                    int pos = progress / 5;
                    seekBar.setProgress(pos * 5);
                    progress = pos * 5 + 10;
                    setTips(progress, item, tips_bottom);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            topProfitSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Uses the same snapping as the loss bar, but feeds the upper-limit tip.
                    int pos = progress / 5;
                    seekBar.setProgress(pos * 5);
                    progress = pos * 5 + 10;
                    setTips2(progress, item, tips_up);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            //确定
            view.findViewById(R.id.txt_determine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DeviceUtils.isFastDoubleClick()) return;
                    // The loss bar's progress is passed as the third argument and the profit bar's
                    // as the second, which matches how setProfitLimit uses them. Both values are
                    // still without the +10 offset here.
                    int mProgitProgress = topLossSeekbar.getProgress();
                    int stopProgitProgress = topProfitSeekbar.getProgress();
                    setProfitLimit(item, stopProgitProgress, mProgitProgress);
                }
            });
            //取消
            view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel and the close icon only dismiss the popup; nothing is sent, and the
                    // item keeps its limits.
                    if (setLimitPopWindow != null && setLimitPopWindow.isShowing()) {
                        setLimitPopWindow.dismiss();
                    }
                }
            });
            //取消
            view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (setLimitPopWindow != null && setLimitPopWindow.isShowing()) {
                        setLimitPopWindow.dismiss();
                    }
                }
            });
        }
    }


    private void setTips2(int progress, HaveOderBean myOrdersByKittenBean, TextView tips_up) {//上限
        String mMoney;
        // The money is amount times percent over 100: an amount of 1000 at 30 gives 300, shown
        // after 30% as a red (+300元) fragment formatted by doubleFormat2.
        mMoney = NumberUtils.doubleFormat2((myOrdersByKittenBean.amount * ((double) progress)) / 100);
        mMoney = ColorTextUtils.getRedHtmlText("(+" + mMoney + "元)");
        String setTips = NumberUtils.doubleFormat2(progress) + "%" + mMoney;
        tips_up.setText(Html.fromHtml(setTips));
    }

    //下限
    private void setTips(int progress, HaveOderBean myOrdersByKittenBean, TextView tips_bottom) {
        String mMoney;
        // Uses the same calculation as setTips2, but shows the result in green with a minus sign
        // for the lower limit.
        mMoney = NumberUtils.doubleFormat2((myOrdersByKittenBean.amount * ((double) progress)) / 100);
        mMoney = ColorTextUtils.getGreenHtmlText("(-" + mMoney + "元)");
        String setTips = NumberUtils.doubleFormat2(progress) + "%" + mMoney;
        tips_bottom.setText(Html.fromHtml(setTips));
    }

    public void setProgressDrawable(SeekBar seekBar, int res) {
        // Takes the current bounds before swapping the drawable and applies them to the
        // replacement.
        Rect bound = seekBar.getProgressDrawable().getBounds();
        seekBar.setProgressDrawable(this.mContext.getResources().getDrawable(res));
        seekBar.getProgressDrawable().setBounds(bound);
    }

    // 设置止盈止损
    private void setProfitLimit(HaveOderBean item, int mProfitlimit, int stopProgitProgress) {
        // 点子
        int pointLimit = 10;

        // The quantity and per-point steps round to DECIMAL128 precision; a zero divisor still
        // throws ArithmeticException. The flu_price step rounds up at the scale of its dividend.
        // Example: amount 1000, quantity 2, per-point 1,
        // flu_price 0.5 gives 10·1000/2/1 = 5000, then /0.5 = 10000, /100 = 100. intValue
        // truncates the result.
        int hands = BigDecimal.valueOf(pointLimit)
                .multiply(BigDecimal.valueOf(item.amount))//合约价值
                .divide(BigDecimal.valueOf(item.quantity), MathContext.DECIMAL128)// 手数
                .divide(BigDecimal.valueOf(item.getPerFluePoint()), MathContext.DECIMAL128)//每跳点数
                .divide(BigDecimal.valueOf(item.flu_price), RoundingMode.UP)// 每跳价格
                .divide(BigDecimal.valueOf(100))// 百分比
                .intValue();
        // 加上最小开仓点格
        double mLossLimit = hands + Math.ceil(stopProgitProgress);

        // mLossLimit is hands plus the loss-bar progress, and mProfitLimit is hands plus the
        // profit-bar progress; ceil leaves these whole numbers unchanged. With hands 100 and bar
        // values of 20 and 40, the strings become the formatted 120 and 140, which are later
        // turned into limit prices.
        double mProfitLimit = hands + Math.ceil(mProfitlimit);
        String setProfit = PriceCalculationUtils.formatDouble(mLossLimit);
        String setLupou = PriceCalculationUtils.formatDouble(mProfitLimit);

        // choose is sent as limitType with the fixed value 2.
        int choose = 2;

        JSONObject mMap;
        mMap = new JSONObject();
        // The server receives percentages, so the bar values get the +10 offset back: a profit bar
        // of 40 sends profitLimit 50, and a loss bar of 20 sends lossLimit 30.
        int mPollimit = mProfitlimit + 10; //上限
        int stopProgitProgress2 = stopProgitProgress + 10; // 下限
        mMap.put("order_id", item.id);
        mMap.put("limitType", choose);
        mMap.put("profitLimit", mPollimit);
        mMap.put("lossLimit", stopProgitProgress2);
        // The JSON is encrypted with DES3Utils.encryptMode before sending, and CommonResponse
        // delivers either onSucc or onError.
        HttpManager.getInstance().provideApiService().setProfitLossLimit(DES3Utils.encryptMode(mMap.toString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
            @Override
            public void onSucc(String entity) {
                // The popup is dismissed if still showing; the bean is updated either way.
                if (setLimitPopWindow != null && setLimitPopWindow.isShowing()) {
                    setLimitPopWindow.dismiss();
                }
                    // On success the bean takes the new percentages first, so the redraw below
                    // shows them in the limit text.
                    item.profit_limit = String.valueOf(mPollimit);//上限
                    item.loss_limit = String.valueOf(stopProgitProgress2);//下限
                    double openPrice = Double.valueOf(item.open_price);

                    // 方向系数：flag为0时取1，否则取-1
                    double mLupo;
                    // The direction factor is 1 for flag 0 and -1 otherwise, then multiplied by
                    // Product.getTime for the type. With flag 0, a factor of 0.01, an open price
                    // of 400, loss text 120 and profit text 140, loss_limit_price becomes about
                    // 398.8 and profit_limit_price about 401.4. For other flags the two prices
                    // move the opposite way.
                    if (item.flag == 0) {
                        mLupo = 1;
                    } else {
                        mLupo = -1;
                    }
                    double time = Product.getTime(item.getTypeId());
                    mLupo *= time;

                    // setProfit and setLupou are parsed back from their formatted text, so
                    // formatDouble must produce text that Double.valueOf accepts.
                    item.loss_limit_price = String.valueOf(Double.valueOf(setProfit) * -mLupo + openPrice);
                    item.profit_limit_price = String.valueOf(Double.valueOf(setLupou) * mLupo + openPrice);
                    // The redraw, the toast, the host's upData and the EventBus CODE_HAVED_UPDATE
                    // event all follow only a successful request.
                    notifyDataSetChanged();
                    Toaster.toast("修改成功");
                    if (mSendTransfer != null) {
                        mSendTransfer.upData();
                    }
                    EventBusUtil.postEvent(EventBusCode.CODE_HAVED_UPDATE);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the popup closes and the server message is shown; the bean keeps its
                // old limits.
                if (setLimitPopWindow != null && setLimitPopWindow.isShowing()) {
                    setLimitPopWindow.dismiss();
                }
                Toaster.toast(msg);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void confirmSellDialog(HaveOderBean item) {
        // dialogItem is set before the popup is filled so that setconfirmSellDialogValue, and
        // later rebinds in convert, know which order the popup belongs to.
        this.dialogItem = item;

        // A new layout and a new popup are created on each open, overwriting the earlier
        // references.
        confirmSellDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_closeposition, null);
        mDialog = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(confirmSellDialogView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.popwin_anim_style)
                .create();
        mDialog.showBottom(mContext);
        // Values are filled after the popup is shown; the same method runs again from convert for
        // refreshes.
        setconfirmSellDialogValue();
    }

    //卖出弹框设置数值
    private void setconfirmSellDialogValue() {
        // Looks up the popup views again and reattaches the listeners on each call, so repeated
        // refreshes replace the listeners rather than stack them.
        if (confirmSellDialogView != null) {
            txt_latest_price = confirmSellDialogView.findViewById(R.id.txt_latest_price);
            txt_latest_float = confirmSellDialogView.findViewById(R.id.txt_latest_float);

            AndroidUtil.setTextTypeface(txt_latest_price, mContext);
            AndroidUtil.setTextTypeface(txt_latest_float, mContext);
            AndroidUtil.setBoldTextTypeface((TextView) confirmSellDialogView.findViewById(R.id.title));
            closeIv = confirmSellDialogView.findViewById(R.id.image_close);
            btn_neutral = confirmSellDialogView.findViewById(R.id.btn_neutral);
            btn_negative = confirmSellDialogView.findViewById(R.id.btn_negative);

            //浮盈浮亏
            if (txt_latest_float != null && dialogItem != null) {
                int floatPriceColor = R.color.color_fb4363;
                double plChange = dialogItem.strQuoteChange;
                // Uses the same 铂金 scaling and sign colors as the row, except that zero uses
                // color_0D0D0D and a loss on a coupon order is shown as its real value.
                if (dialogItem.name.contains("铂金")) {
                    plChange = dialogItem.strQuoteChange * 100;
                }
                if (plChange > 0.0D) {
                    floatPriceColor = R.color.color_fb4363;
                } else if (plChange < 0.0D) {
                    floatPriceColor = R.color.main_green;
                } else {
                    floatPriceColor = R.color.color_0D0D0D;
                }
                PriceCalculationUtils.setYuanTextKeepTwo(mContext, txt_latest_float, floatPriceColor, plChange);
            }
            //持仓当前价格
            if (txt_latest_price != null && dialogItem != null) {
                // The current price is passed as raw double text, without formatDouble.
                PriceCalculationUtils.setTextContent(mContext, txt_latest_price, R.color.color_2e2e2e, "" + dialogItem.mCurrentPrice);
            }
            // The middle button, image_close and img_close each dismiss only while the popup is
            // showing, then clear the popup state.
            if (btn_neutral != null) {
                btn_neutral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                            clearValue();//close
                        }
                    }
                });
            }
            if (closeIv != null) {
                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                            clearValue();//close
                        }
                    }
                });
            }

            if (btn_negative != null) {

                btn_negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm sends the close request when dialogItem has an id, then
                        // dismisses and clears without waiting for the reply; the result arrives
                        // through orderTransfer's callbacks. dialogItem is read at tap time, so it
                        // must still be set.
                        if (DeviceUtils.isFastDoubleClick()) return;
                        if (!TextUtils.isEmpty(dialogItem.id)) {
                            orderTransfer(dialogItem.id);
                        }
                        mDialog.dismiss();
                        clearValue();//close
                    }
                });
            }
            // img_close is looked up without a null check, so the layout must contain it.
            confirmSellDialogView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        clearValue();//close
                    }
                }
            });
        }
    }

    /**
     * Drops the popup, its layout, most cached views and dialogItem, so convert no longer finds an
     * open popup to refresh and the next open starts fresh.
     */
    private void clearValue() {
        mDialog = null;//清空弹框
        confirmSellDialogView = null;
        txt_latest_price = null;
        txt_latest_float = null;
        btn_neutral = null;
        btn_negative = null;
        dialogItem = null;
    }

    /**
     * Sends the close request with force true and delivery false, encrypted with DES3Utils. The
     * reply is observed on the main thread so the toasts and callbacks can touch views.
     */
    private void orderTransfer(final String oderNum) {
        JSONObject pMap = new JSONObject();
        pMap.put("orderid", oderNum);
        pMap.put("force", true);
        pMap.put("delivery", false);

        HttpManager.getInstance().provideApiService().oderTransfer(DES3Utils.encryptMode(pMap.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DealCloseWareHouseNewEntity>>() {
                    @Override
                    public void accept(List<DealCloseWareHouseNewEntity> dealCloseWareHouseNewEntity) throws Exception {
                        // Only the first entity of a non-empty reply is handed on; a null or empty
                        // list does nothing, and no refresh event is posted.
                        if (dealCloseWareHouseNewEntity != null && dealCloseWareHouseNewEntity.size() > 0) {
                            mOrderTransferSuccess(dealCloseWareHouseNewEntity.get(0), oderNum);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // ApiException messages are shown; other errors show a generic failure toast.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            Toaster.toast(apiException.getMsg());
                        } else {
                            Toaster.toast("退订失败");
                        }
                    }
                });
    }

    private void mOrderTransferSuccess(DealCloseWareHouseNewEntity item, String oderNum) {
        // With an entity, the host's onSend receives it and the order id; the 退订成功 toast appears
        // only when the entity is null. The refresh event is posted in both cases.
        if (item != null) {
            if (mSendTransfer != null) {
                mSendTransfer.onSend(item, oderNum);
            }

        } else {
            Toaster.toast("退订成功");
        }
        EventBusUtil.postEvent(EventBusCode.CODE_HAVED_UPDATE);//刷新数据
    }


}
