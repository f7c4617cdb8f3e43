/*
 * Fills a list with one held order per row and handles that row's actions. getView reuses row
 * views through a ViewHolder, whose bindView posts the actual filling to the row view. From a row
 * the user can open a bottom popup to change the upper and lower limits; a successful reply writes
 * the new limits and limit prices back into the item and refreshes the list. The user can also
 * open a confirm popup that sends a transfer request for the order. The confirm popup's views and
 * item are kept in adapter fields, so a later bind of the same order_no refreshes its figures;
 * clearValue resets these fields when the popup closes. Results reach the caller through
 * sendTransfer and a CODE_HAVED_UPDATE event. Whether a row's detail section is expanded is kept
 * in the static HaveOderBean.showDetailSet, keyed by order_no.
 */
package com.evdavan.tj.arrangement.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.toast.Toaster;
import com.blankj.utilcode.util.SPStaticUtils;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.dialog.MZLoadingDialog;
import com.evdavan.tj.arrangement.ui.activity.ProductDetailActivity;
import com.evdavan.tj.base.CommonAdapter;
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
import com.zyao89.view.zloading.Z_TYPE;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;

public class HoldOderAdapter extends CommonAdapter<HaveOderBean> {

    public static boolean isDisplay = true;
    /**
     * Receives the transfer result and the limit-update notice. It may be null, and every call
     * site checks for that first.
     */
    private sendTransfer mSendTransfer;
    /**
     * Used to inflate the popups, read resources and start the product detail screen.
     */
    private Activity mContext;
    /**
     * The confirm popup that is open, or null. A non-null value that is showing is what lets
     * bindView refresh the popup.
     */
    private CustomPopWindow mDialog;
    /**
     * Views and order of the open confirm popup. setconfirmSellDialogValue fills them and
     * clearValue resets them to null.
     */
    TextView txt_latest_price;
    TextView txt_latest_float;
    TextView btn_neutral;
    TextView btn_negative;
    HaveOderBean dialogItem;
    View confirmSellDialogView;
    View closeIv;
    double mProfit;
    double mLoss;
    double mStopLossMoney;
    double mStopProfitMoney;
    /**
     * Kept in a field so the popup buttons and the request reply can dismiss the limit popup
     * later.
     */
    private CustomPopWindow setLimitPopWindow;
    private boolean isRelieve;
    /**
     * Built once per adapter in the constructor and shown while an order transfer request runs.
     */
    private MZLoadingDialog loadingDialog;

    public HoldOderAdapter(Activity mContext, sendTransfer mSendTransfer) {
        this.mSendTransfer = mSendTransfer;
        this.mContext = mContext;
        loadingDialog = new MZLoadingDialog(mContext);
        loadingDialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                .setLoadingColor(Color.BLACK)
                .setHintText("Loading...");
    }


    /**
     * Rows are recycled. A new row stores its holder in the view tag, and a reused row reads the
     * holder back from that tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the inflater does not apply the root's layout_
            // attributes against the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_transaction_havedwarehouse_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, for new rows and reused rows alike, so each row shows the
        // item at its current position.
        holder.bindView(getItem(position));
        return convertView;
    }

    /**
     * 获取当前商品代金券是否支持修改止损止盈
     *
     * @param item
     */
    public void getStopLossRatioXSQ(final HaveOderBean item) {
        // Gives feedback only to orders with a non-empty coupon_id. The toast says the limits
        // cannot be changed, and an amount of 15 selects the new-user coupon wording. Orders
        // without a coupon get no message at all.
        if (item.coupon_id != null && !item.coupon_id.equals("")) {
            if (item.amount == 15) {
                Toaster.toast("新手券暂不支持修改上下限");
            } else {
                Toaster.toast("代金券暂不支持修改上下限");
            }
        }
    }

    /**
     * The popup view is inflated and filled first, then the popup is built around it and shown
     * from the bottom of the activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initSetLimitPopView(final HaveOderBean item) {
        // 创建PopupWindow弹框
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_set_limit_new, null);
        // The listeners set here read setLimitPopWindow only when clicked, so assigning the window
        // after this call still lets them dismiss it.
        initSetLimitWindowsView(view, item);
        setLimitPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .create();
        setLimitPopWindow.showBottom(mContext);
    }

    private void initSetLimitWindowsView(View view, HaveOderBean item) {
        // Each bar's progress is the limit percent minus 10, so progress 0 stands for 10%.
        TextView txtOpenPrice = (TextView) view.findViewById(R.id.txt_open_price);
        final SeekBar topLossSeekbar = (SeekBar) view.findViewById(R.id.seekBar_less);
        final SeekBar topProfitSeekbar = (SeekBar) view.findViewById(R.id.seekBar_add);

        final TextView tips_up = (TextView) view.findViewById(R.id.tips_up);
        final TextView tips_bottom = (TextView) view.findViewById(R.id.tips_bottom);
        // With a null item the popup shows nothing filled in and its buttons have no listeners.
        if (item != null) {
            // open_price must parse as a number here, otherwise Double.valueOf throws.
            txtOpenPrice.setText(PriceCalculationUtils.formatDouble(Double.valueOf(item.open_price)));

            // Both bars get their own drawables but keep their old bounds (see
            // setProgressDrawable).
            setProgressDrawable(topLossSeekbar, R.drawable.seekbar_loss_bg);
            setProgressDrawable(topProfitSeekbar, R.drawable.seekbar_add_bg);

            // The highest percent for each product is read from stored values under "RisePoints" /
            // "FallPoints" plus product_id, with 0 as the default. For example, FallPoints 50
            // gives the loss bar a max of 40, so it spans 10% to 50%.
            int risePoints = SPStaticUtils.getInt("RisePoints" + item.product_id, 0);
            int fallPoints = SPStaticUtils.getInt("FallPoints" + item.product_id, 0);
            topLossSeekbar.setMax(fallPoints - 10);
            topProfitSeekbar.setMax(risePoints - 10);

            // 初始
            topLossSeekbar.setProgress(Integer.parseInt(item.loss_limit) - 10);
            // The bars start from the stored limit strings, which must be integer text for
            // parseInt. For example, loss_limit "30" gives progress 20.
            topProfitSeekbar.setProgress(Integer.parseInt(item.profit_limit) - 10);

            // The tips take the full percent, so the stored value is passed without the offset.
            setTips2(Integer.parseInt(item.profit_limit), item, tips_up);
            setTips(Integer.parseInt(item.loss_limit), item, tips_bottom);

            // 上下限加减
            topLossSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Snaps the bar to steps of 5, for example 23 becomes 20. The setProgress call
                    // fires this listener again with 20, which is already a multiple of 5, so the
                    // second pass changes nothing. Adding 10 then gives 30% for the tip.
                    progress = (progress / 5) * 5;
                    seekBar.setProgress((progress / 5) * 5);
                    progress = progress + 10;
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
                    // Same snapping for the upper limit: progress 37 becomes 35 and the tip shows
                    // 45%.
                    progress = (progress / 5) * 5;
                    seekBar.setProgress(progress);
                    progress = progress + 10;
                    setTips2(progress, item, tips_up);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            view.findViewById(R.id.txt_determine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that comes too soon after the previous one is ignored, so the request
                    // is not sent twice.
                    if (DeviceUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The raw progress values, without the offset, are passed on; setProfitLimit
                    // adds the 10 back for the request.
                    int stopLossProgress = topLossSeekbar.getProgress();
                    int stopProgitProgress = topProfitSeekbar.getProgress();
                    setProfitLimit(item, stopProgitProgress, stopLossProgress);
                }
            });
            view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel and close only dismiss the popup; nothing is sent and the item stays
                    // unchanged.
                    if (setLimitPopWindow != null && setLimitPopWindow.isShowing()) {
                        setLimitPopWindow.dismiss();
                    }
                }
            });
            view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (setLimitPopWindow != null && setLimitPopWindow.isShowing()) {
                        setLimitPopWindow.dismiss();
                    }
                }
            });
        }
    }


    /**
     * Money part = amount × percent / 100, shown in red with a plus sign after the percent. For
     * example, amount 200 at 30% gives 60. The string is HTML so the colour markup renders.
     */
    private void setTips2(int progress, HaveOderBean item, TextView tips_up) {
        String messgae = NumberUtils.doubleFormat2((item.amount * progress) / (double) 100);
        messgae = ColorTextUtils.getRedHtmlText("(+" + messgae + "元)");
        final String tip = NumberUtils.doubleFormat2(progress) + "%" + messgae;
        tips_up.setText(Html.fromHtml(tip));
    }

    /**
     * Same as setTips2 but for the lower limit, with the money part in green and a minus sign.
     */
    private void setTips(int progress, HaveOderBean item, TextView tips_bottom) {
        String message = NumberUtils.doubleFormat2((item.amount * progress) / (double) 100);
        message = ColorTextUtils.getGreenHtmlText("(-" + message + "元)");
        final String tip = NumberUtils.doubleFormat2(progress) + "%" + message;
        tips_bottom.setText(Html.fromHtml(tip));
    }


    /**
     * The new drawable's bounds are not set yet, so the old drawable's bounds are copied onto it.
     * This lets it draw at the bar's size right away.
     */
    public void setProgressDrawable(SeekBar seekBar, int drawableRes) {
        @SuppressWarnings("deprecation")
        final Rect bound = seekBar.getProgressDrawable().getBounds();
        seekBar.setProgressDrawable(mContext.getResources().getDrawable(drawableRes));
        seekBar.getProgressDrawable().setBounds(bound);
    }

    /**
     * set seekbar数字)
     *
     * @param item
     */
    private void setProfitLimit(final HaveOderBean item, int mProfitlimit, int mLossLimit) {
        double strQuoteChange = item.strQuoteChange;  //涨跌百分比
        if (item.name.contains("铂金")) {
            strQuoteChange = 100 * item.strQuoteChange;
        }

        // Builds an offset in points from 10 × amount / quantity / getPerFluePoint() / flu_price,
        // rounded up, then divided by 100 and cut to an int. For example, amount 100, quantity 1,
        // per-point 1 and flu_price 1 give 1000, then 10. A quantity, per-point value or flu_price
        // of zero makes BigDecimal throw ArithmeticException.
        int minOffsetPoint = BigDecimal.valueOf(10L)
                .multiply(BigDecimal.valueOf(item.amount))
                .divide(BigDecimal.valueOf(item.quantity), MathContext.DECIMAL128)
                .divide(BigDecimal.valueOf(item.getPerFluePoint()), MathContext.DECIMAL128)
                .divide(BigDecimal.valueOf(item.flu_price), RoundingMode.UP)
                .divide(BigDecimal.valueOf(100L)).intValue();

        // The distances used for the new limit prices are the offset plus the snapped progress.
        // For example, offset 10 and progress 20 give 30. Math.ceil changes nothing for these int
        // inputs.
        double mLoss = minOffsetPoint + Math.ceil(mLossLimit);
        double mProfit = minOffsetPoint + Math.ceil(mProfitlimit);
        final String stopLoss = PriceCalculationUtils.formatDouble(mLoss);     //下限（正数）
        final String stopProfit = PriceCalculationUtils.formatDouble(mProfit);  //上限（正数）


        JSONObject mMap = new JSONObject();
        // The server gets the limits as full percents, progress plus 10, which matches how the
        // tips and the seek bar start values read them.
        final int profitLimit = mProfitlimit + 10;
        final int lossLimit = mLossLimit + 10;
        mMap.put("order_id", item.id);
        mMap.put("limitType", 2);
        mMap.put("profitLimit", profitLimit);
        mMap.put("lossLimit", lossLimit);

        // The JSON body is encrypted with DES3Utils before sending. rxSchedulerHelper supplies the
        // threading for the request and its reply.
        HttpManager.getInstance().provideApiService().setProfitLossLimit(DES3Utils.encryptMode(mMap.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<String>() {
                    @Override
                    public void onSucc(String s) {
                        // The popup is dismissed if still showing; local state is updated even
                        // if it was closed before the reply.
                        if (setLimitPopWindow != null && setLimitPopWindow.isShowing()) {
                            setLimitPopWindow.dismiss();
                        }
                            // Stored as strings so bindView's upper/lower text and the next popup
                            // start from the new values.
                            item.profit_limit = String.valueOf(profitLimit);
                            item.loss_limit = String.valueOf(lossLimit);
                            double openPrice = Double.valueOf(item.open_price);
                            double time = 0;
                            // The sign depends on the order direction: flag 0 gives +1 and any
                            // other flag gives −1. It is then scaled by Product.getTime for the
                            // product type.
                            if (item.flag == 0) {
                                time = 1;
                            } else {
                                time = -1;
                            }
                            time = time * Product.getTime(item.getTypeId());
                            // Loss price = open − stopLoss × time, and profit price = open +
                            // stopProfit × time. For example, open 300, time 1, stopLoss 30 and
                            // stopProfit 40 give 270 and 340. With time −1 they become 330 and
                            // 260.
                            item.loss_limit_price = String.valueOf(Double.valueOf(stopLoss) * (-time) + openPrice);
                            item.profit_limit_price = String.valueOf(Double.valueOf(stopProfit) * (time) + openPrice);

                            // Redraws every row so the changed limits appear.
                            notifyDataSetChanged();

                            Toaster.toast("修改成功");
                            // The caller is told to reload, and the holdings-update event is
                            // posted for other listeners.
                            if (mSendTransfer != null) {
                                mSendTransfer.upData();
                            }
                            EventBusUtil.postEvent(EventBusCode.CODE_HAVED_UPDATE);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure the popup closes and the server message is shown; the item
                        // keeps its old limits.
                        if (setLimitPopWindow != null && setLimitPopWindow.isShowing()) {
                            setLimitPopWindow.dismiss();
                        }
                        Toaster.toast(msg);
                    }
                });
    }


    /**
     * 确认平仓对话框（中文版）
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void confirmSellDialog(HaveOderBean item) {
        // Remembered so bindView can swap in a newer copy of the same order while the popup is
        // open. Each call inflates a fresh view and replaces mDialog.
        dialogItem = item;
        // 创建PopupWindow弹框
        confirmSellDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_closeposition, null);
        // 创建PopupWindow弹框
        mDialog = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(confirmSellDialogView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.popwin_anim_style)
                .create();
        // The popup is shown first and then filled. Until setconfirmSellDialogValue runs, its
        // fields and listeners are empty.
        mDialog.showBottom(mContext);


        setconfirmSellDialogValue();
    }

    /**
     * Looks up the popup views again and sets all listeners again on every call. It is called both
     * when the popup opens and each time bindView sees the same order, so its figures follow the
     * live price.
     */
    private void setconfirmSellDialogValue() {
        if (confirmSellDialogView != null) {
            // 当前价格
            txt_latest_price = confirmSellDialogView.findViewById(R.id.txt_latest_price);
            // 当前盈亏
            txt_latest_float = confirmSellDialogView.findViewById(R.id.txt_latest_float);

            AndroidUtil.setTextTypeface(txt_latest_price, mContext);
            AndroidUtil.setTextTypeface(txt_latest_float, mContext);
            TextView title = confirmSellDialogView.findViewById(R.id.title);
            AndroidUtil.setBoldTextTypeface(title);
            closeIv = confirmSellDialogView.findViewById(R.id.image_close);
            // 取消
            btn_neutral = (TextView) confirmSellDialogView.findViewById(R.id.btn_neutral);
            // 确认平仓
            btn_negative = (TextView) confirmSellDialogView.findViewById(R.id.btn_negative);
            // The text colour follows the sign of the percent change: red above zero, green below
            // and dark at zero. Names containing 铂金 are multiplied by 100 first, so 0.0123 becomes
            // 1.23.
            if (txt_latest_float != null && dialogItem != null) {
                int textColor = R.color.color_fb4363;
                double newDouble = dialogItem.strQuoteChange;       // 百分比

                if (dialogItem.name.contains("铂金")) {
                    newDouble = 100 * dialogItem.strQuoteChange;
                }
                if (newDouble > 0) {
                    textColor = R.color.color_fb4363;
                } else if (newDouble < 0) {
                    textColor = R.color.main_green;
                } else {
                    textColor = R.color.color_0D0D0D;
                }
                PriceCalculationUtils.setYuanTextKeepTwo(mContext, txt_latest_float, textColor, newDouble);
            }

            if (txt_latest_price != null && dialogItem != null) {
                // The current price is shown as the plain string form of the double, without the
                // formatting used in the list row.
                PriceCalculationUtils.setTextContent(mContext, txt_latest_price, R.color.color_2e2e2e, "" + dialogItem.mCurrentPrice);
            }

            // 关闭窗口
            if (btn_neutral != null) {
                btn_neutral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 关闭弹窗
                        if (mDialog != null && mDialog.isShowing()) {
                            // clearValue runs only when a showing popup is dismissed, so the
                            // references are reset together with the close.
                            mDialog.dismiss();
                            clearValue();
                        }
                    }
                });
            }
            if (closeIv != null) {
                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 关闭弹窗
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                            clearValue();
                        }
                    }
                });
            }
            // 确认平仓
            if (btn_negative != null) {
                btn_negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap too soon after the previous one is ignored, so the transfer is not
                        // sent twice.
                        if (DeviceUtils.isFastDoubleClick()) {
                            return;
                        }
                        // 转入仓库
                        if (!TextUtils.isEmpty(dialogItem.id)) {
                            // Only the id string is passed, so clearing dialogItem right after
                            // does not affect the request.
                            orderTransfer(dialogItem.id);
                        }
                        // The popup closes and its state is cleared right away, without waiting
                        // for the reply; the loading dialog covers the wait.
                        mDialog.dismiss();
                        clearValue();
                    }
                });
            }

            // A second close control with the same behaviour as cancel and image_close.
            confirmSellDialogView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 关闭弹窗
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        clearValue();
                    }
                }
            });
        }
    }

    /**
     * Resets the fields of the confirm popup. With mDialog null, bindView stops refreshing a popup
     * that is no longer shown.
     */
    private void clearValue() {
        mDialog = null;
        confirmSellDialogView = null;
        txt_latest_price = null;
        txt_latest_float = null;
        btn_neutral = null;
        btn_negative = null;
        dialogItem = null;
    }

    /**
     * 订单转入仓库
     *
     * @param oderNum
     */
    private void orderTransfer(final String oderNum) {
        // The loading dialog is shown on delay while the request runs. The request asks for a
        // forced transfer without delivery. The reply is handled on the main thread because it
        // touches views.
        loadingDialog.showDelay();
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
                        // Only the first entity of a non-empty list is used. An empty or null list
                        // just hides the loading dialog, with no toast and no event.
                        if (dealCloseWareHouseNewEntity != null && dealCloseWareHouseNewEntity.size() > 0) {
                            mOrderTransferSuccess(dealCloseWareHouseNewEntity.get(0), oderNum);
                        }
                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors that are not ApiException show a generic failure message.
                        if (throwable instanceof ApiException) {
                            mOrderTransferError(((ApiException) throwable).getMsg());
                        } else {
                            mOrderTransferError("退订失败");
                        }
                        // The loading dialog is dismissed on both the success path and the error
                        // path.
                        loadingDialog.dismiss();
                    }
                });
    }

    // 转入仓库 持仓删除
    private void mOrderTransferSuccess(DealCloseWareHouseNewEntity houseEntity, String oderNum) {
        // 退订成功或者删除单子
        if (houseEntity != null) {
            // A non-null entity goes to the caller together with the order number. If the first
            // element is null, only the success toast is shown. The update event is posted in both
            // cases.
            if (mSendTransfer != null) {
                mSendTransfer.onSend(houseEntity, oderNum);
            }
        } else {
            Toaster.toast("退订成功");
        }

        // 刷新市值和列表
        EventBusUtil.postEvent(EventBusCode.CODE_HAVED_UPDATE);
    }


    /**
     * Shows the error text in a toast and does nothing else.
     */
    private void mOrderTransferError(String msg) {
        Toaster.toast(msg);
    }

    class ViewHolder {
        private View itemView;
        @BindView(R.id.txt_product_name)
        TextView txtProductName;    //品种
        @BindView(R.id.txt_haved_price)
        TextView txtHavedPrice;
        @BindView(R.id.txt_latest_price)
        TextView txtLatestPrice;  //最新价格
        @BindView(R.id.txt_product_floating_profit_or_loss)
        TextView txtProductFloatingProfitOrLoss;   //浮动盈亏价格
        @BindView(R.id.tv_reset)
        ImageView tv_reset;
        @BindView(R.id.all)
        View all;
        @BindView(R.id.views)
        View views;
        @BindView(R.id.txt_float_price)
        TextView txtFloatPrice;
        @BindView(R.id.txt_float_size)
        TextView txtFloatSize;
        @BindView(R.id.txt_volatility)
        TextView txtVolatility;
        @BindView(R.id.tv_take_delivery_goods)
        TextView mTakeDeliveryGoods;
        @BindView(R.id.txt_buy_type)
        TextView txtBuyType;
        @BindView(R.id.txt_buy_size)
        TextView txtBuySize;
        @BindView(R.id.txt_open_time)
        TextView mOpenTime;
        @BindView(R.id.image_haved_tra_voucher)
        ImageView mImageHavedTraVoucher;
        @BindView(R.id.txt_service_fee)
        TextView mServiceFee;
        @BindView(R.id.tv_see_details)  //查看详情
        TextView mSeeDetails;
        @BindView(R.id.detail_arrow)
        ImageView detailArrowIv;
        @BindView(R.id.detail_layout)
        ViewGroup detailLayout;
        @BindView(R.id.detail_content_layout)
        ViewGroup detailContentLayout;
        @BindView(R.id.point_desc)
        TextView pointDescTv;
        @BindView(R.id.layout_market)
        LinearLayout layout_market;
        @BindView(R.id.sell_havedwarehouse)
        TextView sellHavedwarehouse;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.tips)
        ImageView tips;
        @BindView(R.id.lin_header)
        LinearLayout mLinHeader;

        ViewHolder(View view) {
            itemView = view;
            // Fills every @BindView field from the row view; a missing id fails here.
            ButterKnife.bind(this, view);
            // The number fonts are set once when the holder is created, so rebinding a recycled
            // row does not repeat them.
            AndroidUtil.setTextTypeface(txtProductFloatingProfitOrLoss, itemView.getContext());
            AndroidUtil.setTextTypeface(txtLatestPrice, itemView.getContext());
            AndroidUtil.setTextTypeface(txtFloatSize, itemView.getContext());
            AndroidUtil.setTextTypeface(txtVolatility, itemView.getContext());
            AndroidUtil.setTextTypeface(txtBuySize, itemView.getContext());
        }

        /**
         * Each call posts a runnable, so the row is filled when the view's message queue runs it
         * rather than during getView.
         */
        public void bindView(final HaveOderBean item) {

            itemView.post(new Runnable() {
                @Override
                public void run() {
                    // For a null item the row keeps whatever it showed before.
                    if (item == null) {
                        return;
                    }
                    // Header rows show the product's summary, its price colour and the divider
                    // view; other rows hide both.
                    if (item.isShowHeader) {
                        mLinHeader.setVisibility(View.VISIBLE);
                        txtFloatSize.setTextColor(itemView.getContext().getResources().getColor(item.priceTextColor));
                        txtVolatility.setTextColor(itemView.getContext().getResources().getColor(item.priceTextColor));

                        // The change is signed by growthSize. A positive change gets a leading
                        // "+", and zero shows "0" and "0%" without formatting.
                        if (item.growthSize > 0) {
                            txtFloatSize.setText(String.format("+%s", PriceCalculationUtils.formatDouble(item.growthSize)));
                            txtVolatility.setText(String.format("%s", item.quoteChange));
                        } else if (item.growthSize < 0) {
                            txtFloatSize.setText(PriceCalculationUtils.formatDouble(item.growthSize));
                            txtVolatility.setText(String.format("%s", item.quoteChange));
                        } else {
                            txtFloatSize.setText("0");
                            txtVolatility.setText("0%");
                        }

                        layout.setBackgroundResource(R.drawable.shape_radius5_white_top);
                        views.setVisibility(View.VISIBLE);
                    } else {
                        mLinHeader.setVisibility(View.GONE);
                        // Rows without a header get the lower rounded background when isShowDivide
                        // is set, and a plain white background otherwise.
                        if (item.isShowDivide) {
                            layout.setBackgroundResource(R.drawable.shape_radius5_white_low);
                        } else {
                            layout.setBackgroundResource(R.color.white);
                        }
                        views.setVisibility(View.GONE);
                    }
                    // The name and latest price are written only while the header is visible,
                    // which is true only after this bind set isShowHeader.
                    if (mLinHeader.getVisibility() == View.VISIBLE) {
                        if (!TextUtils.isEmpty(item.name)) {
                            txtProductName.setText(item.name);
                        }
                        txtLatestPrice.setTextColor(mContext.getResources().getColor(item.priceTextColor));
                        txtLatestPrice.setText(PriceCalculationUtils.formatDouble(item.mCurrentPrice));
                    }

                    // Built as HTML so &nbsp; renders as spaces. With both limits empty the text
                    // is cleared.
                    String pointDesc = "";
                    // Each limit is added only when it is non-empty.
                    if (!TextUtils.isEmpty(item.profit_limit)) {
                        pointDesc += "上限 " + item.profit_limit + "%";
                    }
                    if (!TextUtils.isEmpty(item.loss_limit)) {
                        pointDesc += "&nbsp;&nbsp;下限 " + item.loss_limit + "%";
                    }
                    pointDescTv.setText(Html.fromHtml(pointDesc));

                    // If the confirm popup is open for this same order_no, the fresh item replaces
                    // the stored one and the popup is redrawn with the new figures.
                    if (mDialog != null && mDialog.isShowing() && dialogItem != null && TextUtils.equals(item.order_no, dialogItem.order_no)) {
                        dialogItem = item;
                        setconfirmSellDialogValue();
                    }

                    // Without a create_time the text is set to a single space instead of being
                    // left from a recycled row.
                    if (!TextUtils.isEmpty(item.create_time)) {
                        mOpenTime.setText("下单时间 " + item.create_time);
                    } else {
                        mOpenTime.setText(" ");
                    }
                    // Coupon orders show a fee of 0 and the voucher icon. Other orders show their
                    // fee and hide the icon.
                    if (!TextUtils.isEmpty(item.coupon_id)) {
                        mServiceFee.setText("0元");
                        mImageHavedTraVoucher.setVisibility(View.VISIBLE);
                    } else {
                        mServiceFee.setText(String.format("%s元", PriceCalculationUtils.formatDouble(item.fee)));
                        mImageHavedTraVoucher.setVisibility(View.GONE);
                    }
                    // The float is the current price minus open_price, and open_price must parse
                    // as a number here. For flag 0 a positive float shows red with "+" and zero or
                    // negative shows green. For other flags the sign is flipped: current 305 and
                    // open 300 show −5 in green, current 295 shows +5 in red, and zero shows "+0"
                    // in red.
                    if (item.flag == 0) {
                        txtBuyType.setText("下单价预订");
                        txtBuyType.setTextColor(mContext.getResources().getColor(R.color.color_fb4363));
                        txtBuySize.setText(String.format("%s", NumberUtils.doubleFormat2(item.amount)));
                        tips.setImageResource(R.mipmap.order_up);

                        double currentPrice = item.mCurrentPrice;

                        BigDecimal b1 = new BigDecimal(String.valueOf(currentPrice));
                        double v1 = b1.doubleValue();
                        BigDecimal b2 = new BigDecimal(item.open_price);
                        double v2 = b2.doubleValue();
                        double v3 = v1 - v2;
                        if (v3 > 0) {
                            txtFloatPrice.setTextColor(mContext.getResources().getColor(R.color.color_fb4363));
                            txtFloatPrice.setText(String.format("+%s", PriceCalculationUtils.formatDouble(v3)));
                        } else {
                            txtFloatPrice.setTextColor(mContext.getResources().getColor(R.color.main_green));
                            txtFloatPrice.setText(PriceCalculationUtils.formatDouble(v3));
                        }

                    } else {
                        txtBuyType.setText("结算价预订");
                        txtBuyType.setTextColor(mContext.getResources().getColor(R.color.main_green));
                        txtBuySize.setText(String.format("%s", NumberUtils.doubleFormat2(item.amount)));
                        tips.setImageResource(R.mipmap.order_down);
                        double currentPrice = item.mCurrentPrice;
                        BigDecimal b1 = new BigDecimal(String.valueOf(currentPrice));
                        double v1 = b1.doubleValue();
                        BigDecimal b2 = new BigDecimal(item.open_price);
                        double v2 = b2.doubleValue();
                        double v3 = v1 - v2;
                        if (v3 > 0) {
                            txtFloatPrice.setText(PriceCalculationUtils.formatDouble(-v3));
                            txtFloatPrice.setTextColor(mContext.getResources().getColor(R.color.main_green));
                        } else {
                            txtFloatPrice.setText(String.format("+%s", PriceCalculationUtils.formatDouble(Math.abs(v3))));
                            txtFloatPrice.setTextColor(mContext.getResources().getColor(R.color.color_fb4363));
                        }
                    }

                    if (!TextUtils.isEmpty(item.open_price)) {
                        txtHavedPrice.setText(PriceCalculationUtils.formatDouble(Double.valueOf(item.open_price)));
                    } else {
                        txtHavedPrice.setText("");
                    }


                    //铂金需要进行相应调整
                    double newDouble = item.strQuoteChange;       // 百分比
                    // item.name must not be null here. Names containing 铂金 are scaled by 100, as
                    // in the confirm popup.
                    if (item.name.contains("铂金")) {
                        newDouble = 100 * item.strQuoteChange;
                    }
                    // The colour follows the sign: red above zero, green below and grey at zero.
                    if (newDouble > 0) {
                        PriceCalculationUtils.setYuanTextKeepTwo(itemView.getContext(), txtProductFloatingProfitOrLoss, R.color.color_fb4363, newDouble);
                    } else if (newDouble < 0) {
                        PriceCalculationUtils.setYuanTextKeepTwo(itemView.getContext(), txtProductFloatingProfitOrLoss, R.color.main_green, newDouble);
                    } else {
                        PriceCalculationUtils.setYuanTextKeepTwo(itemView.getContext(), txtProductFloatingProfitOrLoss, R.color.color_333333, newDouble);
                    }

                    // Listeners are set again on every bind because rows are recycled, so each one
                    // captures the item currently shown.
                    sellHavedwarehouse.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onClick(View v) {
                            // A product flag of 0 means the market is closed; the user gets a
                            // toast and no popup opens.
                            int flag = HLContants.getProductFlag(item.getTypeId());
                            if (flag == 0) {
                                Toaster.toast("收市中，暂不支持交易");
                                return;
                            }
                            confirmSellDialog(item);
                        }
                    });


                    // Opens the product detail screen for this order's type id.
                    layout_market.setOnClickListener(new View.OnClickListener() {//跳转图表
                        @Override
                        public void onClick(View view) {
                            if (DeviceUtils.isFastDoubleClick()) {
                                return;
                            }
                            Intent intent = ProductDetailActivity.newIntent(mContext, item.getTypeId());
                            mContext.startActivity(intent);
                        }
                    });
                    // Coupon orders only get the toast from getStopLossRatioXSQ. Other orders open
                    // the limit popup, but only while the product flag is not 0.
                    tv_reset.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onClick(View v) {
                            if (DeviceUtils.isFastDoubleClick()) {
                                return;
                            }
                            int flag = HLContants.getProductFlag(item.getTypeId());
                            if (flag == 0) {
                                Toaster.toast("收市中，暂不支持修改盈损");
                                return;
                            }
                            if (item.coupon_id != null && !item.coupon_id.equals("")) {
                                getStopLossRatioXSQ(item);
                            } else {
                                initSetLimitPopView(item);
                            }
                        }
                    });

                    // No request is made from here; the tap only shows a toast asking for the
                    // recipient's details.
                    mTakeDeliveryGoods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (DeviceUtils.isFastDoubleClick()) {
                                return;
                            }
                            Toaster.toast("请先填写收货人信息");
                        }
                    });

                    mSeeDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent bundle = ProductDetailActivity.newIntent(mContext, item.getTypeId());
                            mContext.startActivity(bundle);
                        }
                    });

                    // Toggles this order_no in the static set and redraws all rows. Because the
                    // state is keyed by order_no, it follows the order across recycled rows and
                    // adapter instances.
                    detailLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean showDetail = HaveOderBean.showDetailSet.contains(item.order_no);
                            if (showDetail) {
                                HaveOderBean.showDetailSet.remove(item.order_no);
                            } else {
                                HaveOderBean.showDetailSet.add(item.order_no);
                            }
                            notifyDataSetChanged();
                        }
                    });

                    // Setting even an empty listener makes these views clickable, so they take
                    // taps themselves.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    // Expanded rows turn the arrow by 180 degrees and show the detail content;
                    // collapsed rows hide it.
                    boolean showDetail = HaveOderBean.showDetailSet.contains(item.order_no);
                    detailArrowIv.setRotation(showDetail ? 180 : 0);
                    detailContentLayout.setVisibility(showDetail ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * Implemented by the caller. onSend gets the first transfer entity and the order number after
     * a transfer succeeds, and upData runs after the limits are saved.
     */
    public interface sendTransfer {
        void onSend(DealCloseWareHouseNewEntity houseEntity, String oderNum);

        void upData();
    }


}
