/*
 * Shows a bottom popup for placing a pending order on one product family: the user picks a
 * direction, a product spec, a lot count, payment by coupon or by balance, a trigger price with a
 * point tolerance, an expiry hour and an overnight option, and then submits an encrypted request.
 * The constructor must run findView, then initView, then initValue, then requestRechargeText,
 * because the adapters that later steps read are only created in setValue. buyFlag, selectedId,
 * mProductDetailBean and mCouponsList are shared by the click handlers, the coupon callback and
 * the money and tip refreshers, and setBuyData and refreshTip are rerun after each change to them.
 * Callers set the open, close and current times before showing the popup, and they push live
 * quotes through refreshProduct.
 */
package com.evdavan.tj.views.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.NoScrollGridView.NoScrollGridView;
import com.app.commonlibrary.views.hlistview.HListView;
import com.app.commonlibrary.views.toast.Toaster;
import com.blankj.utilcode.util.SPStaticUtils;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.PendingOrderBuySizeAdapter;
import com.evdavan.tj.adapter.ProductDetailPopAdapter;
import com.evdavan.tj.arrangement.ui.fragment.PurchaseFragment;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.CouponLimit;
import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.entity.HighLowBean;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.entity.ProductDetailBean;
import com.evdavan.tj.entity.StopLossRatioBean;
import com.evdavan.tj.enumeration.Product;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.DialogUtils;
import com.evdavan.tj.views.CustomSeekbar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HangUnitPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Product id of the chosen spec; it stays empty until setValue or an item click picks one, and
     * the submit and recharge clicks return early while it is empty.
     */
    String selectedId = "";
    TextView txtBuyUpNumPercentage;
    LinearLayout layoutCount;
    LinearLayout linBuyUp;
    TextView txtBuyLowNumPercentage;
    LinearLayout linBuyLow;
    ImageView lin_buy_up_img;
    ImageView lin_buy_low_img;

    TextView buyUpTitleTv;
    TextView buyDownTitleTv;

    View back;
    NoScrollGridView noGridView;
    HListView mHListView;
    CheckBox checkboxAvailableBalance;
    TextView txtAvailableMoney;
    LinearLayout linUseBalance;
    TextView txtGoRecharge;
    CheckBox checkboxCoupon;
    RelativeLayout linCoupon;
    TextView txtAllneedMoney;
    LinearLayout lineAllPrice;
    TextView txtConstructionFee;
    TextView txtStartBuy;
    ImageView iv_arrow;
    RelativeLayout linBottom;
    TextView txtProductName;
    TextView txtOrderWindowsPrice;
    TextView txtHoldFee;
    TextView txtCouponSize;
    SeekBar seekBarLess;
    SeekBar seekBarAdd;
    TextView txtSeekBarAddPosition;
    TextView txtSeekBarLessPosition;
    TextView txtLossMoney;
    TextView txtLessMinPosition;
    TextView txtLessMaxPosition;
    TextView txtProfitMoney;
    TextView txtProfitMinPosition;
    TextView txtProfitMaxPosition;
    EditText editSuspendPrice;
    EditText pointText;
    ImageView imageAdd;
    ImageView imageDecrease;
    TextView tvDesc;
    View mCommodityDetails;
    CheckBox mGdSm;
    TextView mGdStatement;
    TextView mDeferredStatement;
    TextView tvSymbol;
    TextView gdTipTv;
    TextView gdTipTv2;
    TextView priceRightTv;
    RelativeLayout rl_balance;
    View buyLimitLayout;

    CustomSeekbar timeSeekbar;//时间条
    TextView openTimeTv;//开市时间
    TextView invalidTimeTipTv;//失效时间
    ViewGroup resetTimeLayout;//重置时间
    CheckBox lateCb;//过夜

    View on_off;
    TextView on_off_text;
    ImageView on_off_img;
    TextView txt_hint_loss_profit;

    private PendingOrderBuySizeAdapter pendingOrderBuySizeAdapter;
    /**
     * Profit multiple in tenths of the spec price, 1 to 20, taken from seekBarAdd progress plus
     * one; 20 means twice the price.
     */
    private int profitProgress;
    /**
     * Loss multiple in tenths of the spec price, 1 to 10, taken from seekBarLess progress plus
     * one; 10 means the full price.
     */
    private int lossProgress;

    private Activity activity;
    private String mProductId;

    /**
     * Coupons whose amount equals the selected spec's price; only setCoupon2 refills it, and
     * submit sends all of their ids when coupon payment is checked.
     */
    private List<HLUserInfoEntity.CouponBean> mCouponsList = new ArrayList<>();

    private String openTime;

    private String closeTime;

    private String currentTime;//当前时间

    private String mProductName = ""; //存储产品名称

    private List<ProductDetailBean> mProductListBeans;

    private ProductDetailBean mProductDetailBean;

    private ProductDetailPopAdapter mDetailPopAdapter;
    /**
     * 来源页面：0 下单成功后发送事件 88，其他值发送事件 117
     */
    private int mFromPage;
    /**
     * When true, the balance row is hidden, cash orders are refused with a toast, and the
     * overnight box cannot be checked.
     */
    private boolean isRelieve;

    @SuppressLint("WrongConstant")
    public HangUnitPopupWindow(Activity activity, List<ProductDetailBean> mProductListBeans, String productId, int fromPage, boolean isRelieve) {
        // The field initializers of count, otherCount, ktcCount and buyFlag have already run at
        // this point, so initView can read them.
        super(activity);
        this.activity = activity;
        this.mProductId = productId;
        this.mProductListBeans = mProductListBeans;
        this.mFromPage = fromPage;
        this.isRelieve = isRelieve;
        // The inflated layout is kept in contentView, and findView resolves every child view from
        // it.
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mInflater.inflate(R.layout.popupwindow_pendingorder_2, null);

        // 设置窗体的宽高
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // The screen height is divided by 5 in integer arithmetic and then scaled by 3.8, about
        // 76% of the screen; a 2000 px display gives 400 × 3.8 = 1520 px.
        int a = windowManager.getDefaultDisplay().getHeight() / 5;
        setHeight((int) (a * 3.8));
        int b = windowManager.getDefaultDisplay().getHeight() / 5;
        setHeight((int) (b * 3.8));

        // 设置窗体弹出动画
        setAnimationStyle(R.style.popwin_anim_style);

        // 设置窗体响应返回键
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);

        // 软键盘不会挡着popupwindow
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Returning true for ACTION_OUTSIDE consumes the event before the popup's own outside
        // handling, so a tap outside the window does not dismiss it; the back button and the back
        // view close it instead.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    return true;
                }
                return false;
            }
        });
        // The order matters: initView needs the views, initValue builds the adapters, and
        // requestRechargeText reads the price and lot count from those adapters.
        findView();
        initView();
        initValue();
        requestRechargeText();
    }

    /**
     * Sets the recharge link to the insufficient-balance text when spec price × selected lots
     * exceeds the cached user balance, and to the recharge text otherwise; onClick then reads this
     * text to decide whether the link opens the recharge screen.
     */
    private void requestRechargeText() {
        txtGoRecharge.setTextColor(Color.parseColor("#FF424A"));
        // For example, a price of 80 with 3 lots needs 240, so a balance of 200 shows the
        // insufficient-balance text.
        double d = mDetailPopAdapter.getPrice() * pendingOrderBuySizeAdapter.getOnClick();
        if (d > AppConstants.User.userBalance) {
            txtGoRecharge.setText("余额不足");
        } else {
            txtGoRecharge.setText("去充值");
        }
        txtGoRecharge.setBackground(null);
        txtGoRecharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    /**
     * Binds every field to its child of the inflated layout; this must run before anything touches
     * the views.
     */
    private void findView() {
        txtBuyUpNumPercentage = (TextView) contentView.findViewById(R.id.txt_buy_up_num_percentage);
        layoutCount = (LinearLayout) contentView.findViewById(R.id.layout_count);
        linBuyUp = (LinearLayout) contentView.findViewById(R.id.lin_buy_up);
        txtBuyLowNumPercentage = (TextView) contentView.findViewById(R.id.txt_buy_low_num_percentage);
        linBuyLow = (LinearLayout) contentView.findViewById(R.id.lin_buy_low);
        lin_buy_up_img = (ImageView) contentView.findViewById(R.id.lin_buy_up_img);
        lin_buy_low_img = (ImageView) contentView.findViewById(R.id.lin_buy_low_img);
        back = contentView.findViewById(R.id.back);
        noGridView = (NoScrollGridView) contentView.findViewById(R.id.noGridView);
        mHListView = (HListView) contentView.findViewById(R.id.HListView);
        checkboxAvailableBalance = (CheckBox) contentView.findViewById(R.id.checkbox_available_balance);
        txtAvailableMoney = (TextView) contentView.findViewById(R.id.txt_Available_money);
        linUseBalance = (LinearLayout) contentView.findViewById(R.id.lin_use_balance);
        txtGoRecharge = (TextView) contentView.findViewById(R.id.txt_go_Recharge);
        checkboxCoupon = (CheckBox) contentView.findViewById(R.id.checkbox_coupon);
        linCoupon = (RelativeLayout) contentView.findViewById(R.id.lin_coupon);
        txtAllneedMoney = (TextView) contentView.findViewById(R.id.txt_allneed_money);
        lineAllPrice = (LinearLayout) contentView.findViewById(R.id.line_all_price);
        txtConstructionFee = (TextView) contentView.findViewById(R.id.txt_construction_fee);
        txtStartBuy = (TextView) contentView.findViewById(R.id.txt_start_buy);
        iv_arrow = (ImageView) contentView.findViewById(R.id.iv_arrow);
        linBottom = (RelativeLayout) contentView.findViewById(R.id.lin_Bottom);
        txtProductName = (TextView) contentView.findViewById(R.id.txt_product_name);
        txtOrderWindowsPrice = (TextView) contentView.findViewById(R.id.txt_OrderWindows_Price);
        txtHoldFee = (TextView) contentView.findViewById(R.id.txt_hold_fee);
        txtCouponSize = (TextView) contentView.findViewById(R.id.txt_coupon_size);
        seekBarLess = (SeekBar) contentView.findViewById(R.id.seekBar_less);
        seekBarAdd = (SeekBar) contentView.findViewById(R.id.seekBar_add);
        txtSeekBarAddPosition = (TextView) contentView.findViewById(R.id.txt_seekBar_add_position);
        txtSeekBarLessPosition = (TextView) contentView.findViewById(R.id.txt_seekBar_less_position);
        txtLossMoney = (TextView) contentView.findViewById(R.id.txt_loss_money);
        txtLessMinPosition = (TextView) contentView.findViewById(R.id.txt_less_min_position);
        txtLessMaxPosition = (TextView) contentView.findViewById(R.id.txt_less_max_position);
        txtProfitMoney = (TextView) contentView.findViewById(R.id.txt_profit_money);
        txtProfitMinPosition = (TextView) contentView.findViewById(R.id.txt_profit_min_position);
        txtProfitMaxPosition = (TextView) contentView.findViewById(R.id.txt_profit_max_position);
        editSuspendPrice = (EditText) contentView.findViewById(R.id.edit_suspendPrice);
        pointText = (EditText) contentView.findViewById(R.id.edit_point_count);
        imageAdd = (ImageView) contentView.findViewById(R.id.image_add);
        imageDecrease = (ImageView) contentView.findViewById(R.id.image_decrease);
        tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
        mCommodityDetails = contentView.findViewById(R.id.tv_commodity_details);
        mGdSm = (CheckBox) contentView.findViewById(R.id.cb_gd_sm);
        mGdStatement = (TextView) contentView.findViewById(R.id.tv_gd_sm_dl);
        mDeferredStatement = (TextView) contentView.findViewById(R.id.tv_gd_yq);
        tvSymbol = (TextView) contentView.findViewById(R.id.tv_yuan_symbol);
        gdTipTv = (TextView) contentView.findViewById(R.id.gd_tip);
        gdTipTv2 = (TextView) contentView.findViewById(R.id.gd_tip2);
        priceRightTv = (TextView) contentView.findViewById(R.id.price_right);
        rl_balance = (RelativeLayout) contentView.findViewById(R.id.rl_balance);
        buyLimitLayout = contentView.findViewById(R.id.layout_buy_limit);
        timeSeekbar = (CustomSeekbar) contentView.findViewById(R.id.pending_time_seekbar);
        openTimeTv = (TextView) contentView.findViewById(R.id.open_time);
        invalidTimeTipTv = (TextView) contentView.findViewById(R.id.invalid_time_tip);
        resetTimeLayout = (ViewGroup) contentView.findViewById(R.id.reset_time);
        lateCb = (CheckBox) contentView.findViewById(R.id.late_check);
        buyUpTitleTv = (TextView) contentView.findViewById(R.id.buy_up_title);
        buyDownTitleTv = (TextView) contentView.findViewById(R.id.buy_down_title);
        on_off = contentView.findViewById(R.id.on_off);
        on_off_text = (TextView) contentView.findViewById(R.id.on_off_text);
        on_off_img = (ImageView) contentView.findViewById(R.id.on_off_img);
        txt_hint_loss_profit = (TextView) contentView.findViewById(R.id.txt_hint_loss_profit);
    }

    /**
     * Wires the click handlers, sets the statement link and the starting tolerance, and installs
     * the expiry-time and price-input listeners; the buy-size and spec adapters do not exist yet
     * at this point.
     */
    private void initView() {

        imageAdd.setOnClickListener(this);
        back.setOnClickListener(this);
        imageDecrease.setOnClickListener(this);
        linBuyUp.setOnClickListener(this);
        on_off.setOnClickListener(this);
        linBuyLow.setOnClickListener(this);
        linCoupon.setOnClickListener(this);
        linUseBalance.setOnClickListener(this);
        txtStartBuy.setOnClickListener(this);
        txtGoRecharge.setOnClickListener(this);
        mGdStatement.setOnClickListener(this);
        mDeferredStatement.setOnClickListener(this);
        mCommodityDetails.setOnClickListener(this);
        resetTimeLayout.setOnClickListener(this);

        // Html.fromHtml renders the trailing title in the highlight colour; clicks on the whole
        // text open the statement dialog through onClick.
        String html = "预约下单不保证一定会成功，且可能存在误差，提交预约下单则表示您已阅读并同意" +
                "<font color='#F09701'>《预约下单声明》</font>";
        mGdStatement.setText(Html.fromHtml(html));
        AndroidUtil.setTextTypeface(txtOrderWindowsPrice, activity);


        // The starting tolerance depends on the product family: XPT starts at otherCount (0.05),
        // TKC and NCP at ktcCount (0.5), and every other product at 5 whole points, matching the
        // minimums that submit enforces.
        if (TextUtils.equals("XPT", mProductId)) {
            pointText.setText(String.valueOf(otherCount));
        } else if (Product.valueOf(mProductId) == Product.TKC || Product.isNCP(mProductId)) {
            pointText.setText(String.valueOf(ktcCount));
        } else {
            pointText.setText("5");
        }
        // Relieve mode only allows coupon orders, so the balance choice is hidden.
        if (isRelieve) {
            rl_balance.setVisibility(View.GONE);
        }

        // The second tip line is shown for XPT, TKC and NCP products; refreshTip fills in its text
        // later.
        if (Product.valueOf(mProductId) == Product.XPT) {
            gdTipTv2.setVisibility(View.VISIBLE);
        } else if (Product.valueOf(mProductId) == Product.TKC || Product.isNCP(mProductId)) {
            gdTipTv2.setVisibility(View.VISIBLE);
        } else {
            gdTipTv2.setVisibility(View.GONE);
        }
        // "1" is the fall direction, shown in green, and anything else is the rise direction,
        // shown in red; setBuyTypeView applies the same colours when the direction changes.
        if ("1".equals(buyFlag)) {
            invalidTimeTipTv.setTextColor(activity.getResources().getColor(R.color.color_00B928));
        } else {
            invalidTimeTipTv.setTextColor(activity.getResources().getColor(R.color.color_FF424A));
        }
        // Turns the expiry seek bar progress into an hour label and a tip saying when the order
        // lapses; at the maximum step the tip shows closeTime.
        timeSeekbar.setOnSeekBarChangeListenerWrap(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // currentTime must have been set through setCurrentTime before the first progress
                // change, or this line throws.
                int t = Integer.valueOf(currentTime.split(" ")[1].split(":")[0]);
                // Each step past the seekbar's minimum adds two hours to the current hour.
                // currentTime must hold a space followed by "HH:", or the split and parse throw.
                // Example: with "… 09:30", the minimum progress gives 11:00 and two steps more
                // give 15:00. The hour wraps past 24.
                int hour = (t + ((progress - timeSeekbar.getMinProgress()) + 1) * 2) % 24;
                // The hour is zero-padded to two digits, so hour 9 becomes "09:00".
                String h = hour < 10 ? "0" + hour : String.valueOf(hour);
                String arg = h + ":00";
                timeSeekbar.setArg(arg);
                // Only the tip uses the close-time branch; setArg has already received the hour
                // string for this step.
                arg = progress < seekBar.getMax() ? arg : "收市";
                String tip = "收市".equals(arg) ? closeTime : (h + ":00");
                tip += "后失效";
                invalidTimeTipTv.setText(tip);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Normalises a price that starts with a decimal point: a lone "." or "0.." becomes "0."
        // with the cursor placed after the point.
        editSuspendPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText inside afterTextChanged calls this watcher again, but "0." matches
                // neither branch, so the recursion stops after one pass.
                if (editable.toString().trim().equals(".")) {
                    editSuspendPrice.setText("0.");
                    editSuspendPrice.setSelection(2);
                } else if (editable.toString().trim().equals("0..")) {
                    editSuspendPrice.setText("0.");
                    editSuspendPrice.setSelection(2);
                }
            }
        });
    }

    /**
     * Pushes openTime to its label each time the popup is shown, so setOpenTime must be called
     * before showing.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        openTimeTv.setText(openTime);
    }

    /**
     * The plus and minus buttons are handled before the fast-double-click guard, so rapid taps
     * still change the tolerance; every other view goes through the guard and then the switch.
     */
    @Override
    public void onClick(View view) {
        // Plus reads the typed value back first, so a manual edit is the base for the step; XPT
        // steps by 0.01, TKC and NCP by 0.1, and other products by 1 parsed as an integer.
        if (view.getId() == R.id.image_add) {
            if (TextUtils.equals("XPT", mProductId)) {
                if (!TextUtils.isEmpty(pointText.getText().toString())) {
                    otherCount = parsePoint(pointText.getText().toString(), otherCount);
                }
                // The step is added in double arithmetic, and PriceCalculationUtils.formatDouble
                // produces the text written back into the field.
                otherCount += 0.01;
                pointText.setText(PriceCalculationUtils.formatDouble(otherCount));
            } else if (Product.valueOf(mProductId) == Product.TKC || Product.isNCP(mProductId)) {
                if (!TextUtils.isEmpty(pointText.getText().toString())) {
                    ktcCount = parsePoint(pointText.getText().toString(), ktcCount);
                }
                ktcCount += 0.1;
                pointText.setText(PriceCalculationUtils.formatDouble(ktcCount));
            } else {
                if (!TextUtils.isEmpty(pointText.getText().toString())) {
                    count = Integer.parseInt(pointText.getText().toString());
                }
                count++;
                pointText.setText(String.valueOf(count));
            }

        } else if (view.getId() == R.id.image_decrease) {
            // Minus subtracts one step and then clamps to the family minimum, so 0.07 becomes
            // 0.06, and any result below 0.05 is raised to 0.05.
            if (TextUtils.equals("XPT", mProductId)) {
                if (!TextUtils.isEmpty(pointText.getText().toString())) {
                    otherCount = parsePoint(pointText.getText().toString(), otherCount);
                }
                // Subtracting and then clamping keeps the value at 0.05 even when double
                // subtraction lands slightly under it.
                if (otherCount > 0) {
                    otherCount -= 0.01;
                }
                // The floor of 0.05 matches the XPT check at submit.
                if (otherCount < 0.05) {
                    otherCount = 0.05;
                }
                pointText.setText(PriceCalculationUtils.formatDouble(otherCount));
            } else if (Product.valueOf(mProductId) == Product.TKC || Product.isNCP(mProductId)) {
                if (!TextUtils.isEmpty(pointText.getText().toString())) {
                    ktcCount = parsePoint(pointText.getText().toString(), ktcCount);
                }
                if (ktcCount > 0) {
                    ktcCount -= 0.1;
                }
                if (ktcCount < 0.5) {
                    ktcCount = 0.5;
                }
                pointText.setText(PriceCalculationUtils.formatDouble(ktcCount));
            } else {
                if (!TextUtils.isEmpty(pointText.getText().toString())) {
                    count = Integer.parseInt(pointText.getText().toString());
                }
                // Whole-point products never go below 5: at 5 the count and the text are left
                // unchanged.
                if (count > 5) {
                    count = count - 1;
                    pointText.setText(String.valueOf(count));
                }
            }
        } else {
            // DeviceUtils.isFastDoubleClick filters repeated taps on the remaining views, so a
            // second quick tap on submit does not send a second request.
            if (DeviceUtils.isFastDoubleClick()) {
                return;
            }
            // Each case either updates the shared buy state and reruns the refreshers, opens a
            // dialog or the recharge screen, or starts submission.
            switch (view.getId()) {
                case R.id.back:
                    dismiss();
                    break;
                // Selecting rise stores buyFlag "2"; a repeat tap on the current direction returns
                // before restyling, but only after the button label has been reset.
                case R.id.lin_buy_up: {
                    txtStartBuy.setText("下单");
                    if (TextUtils.equals("2", buyFlag)) {
                        return;
                    }
                    buyFlag = "2";
                    setBuyTypeView(buyFlag);
                    refreshTip();
                    break;
                }
                // Selecting fall stores buyFlag "1", restyles both direction tiles through
                // setBuyTypeView and rewrites the profit tip.
                case R.id.lin_buy_low: {
                    txtStartBuy.setText("下单");
                    // 如果原始点击跟当前点击为同一个值 则直接return
                    if (TextUtils.equals(buyFlag, "1")) {
                        return;
                    }
                    buyFlag = "1";
                    setBuyTypeView(buyFlag);
                    refreshTip();
                }
                break;
                // Switches to coupon payment only when usable coupons exist; overnight is cleared
                // first because coupon orders cannot be overnight, and checking the coupon box
                // fires its listener, which forces one lot and recalculates.
                case R.id.lin_coupon:
                    if (mCouponsList != null && mCouponsList.size() > 0) {
                        if (!checkboxCoupon.isChecked()) {
                            if (lateCb.isChecked()) {
                                lateCb.setChecked(false);
                            }
                            checkboxAvailableBalance.setChecked(false);
                            checkboxCoupon.setChecked(true);
                        }
                    }
                    break;
                // Switches back to balance payment, also only when coupons exist, because
                // otherwise setCoupon2 has already checked the balance box; the overnight box
                // returns to the first spec's default.
                case R.id.lin_use_balance:
                    if (mCouponsList != null && mCouponsList.size() > 0) {
                        if (!checkboxAvailableBalance.isChecked()) {
                            checkboxAvailableBalance.setChecked(true);
                            checkboxCoupon.setChecked(false);
                            if (mProductListBeans != null && mProductListBeans.size() > 0) {
                                lateCb.setChecked(mProductListBeans.get(0).isDefault);
                            }
                        }
                    }
                    break;
                // The label text decides the state: the collapsed list holds 1, 3, 5, 7 and 10
                // lots, and the expanded list holds 1 to 10 lots; the adapter keeps the selected
                // lot count across the swap.
                case R.id.on_off:
                    if (on_off_text.getText().toString().equals("更多份数")) {
                        pendingOrderBuySizeAdapter.setDatas(getData());
                        pendingOrderBuySizeAdapter.notifyDataSetChanged();
                        on_off_text.setText("收起");
                        on_off_img.setImageResource(R.mipmap.order_top);
                    } else {
                        pendingOrderBuySizeAdapter.setDatas(getShrinkData());
                        pendingOrderBuySizeAdapter.notifyDataSetChanged();
                        on_off_text.setText("更多份数");
                        on_off_img.setImageResource(R.mipmap.order_bottom);
                    }
                    break;

                case R.id.tv_commodity_details:
                    DialogUtils.showEnjoymentDialog(activity);
                    break;

                case R.id.tv_gd_sm_dl:
                    DialogUtils.showStatementBillDialog(activity);
                    break;

                case R.id.tv_gd_yq:
                    DialogUtils.showDeferredDialog(activity);
                    break;

                // The recharge link only opens the recharge screen when a spec is chosen and the
                // label is not the insufficient-balance text.
                case R.id.txt_go_Recharge:
                    if (TextUtils.isEmpty(selectedId)) {
                        return;
                    }
                    if (txtGoRecharge.getText().equals("余额不足")) {
                        return;
                    }
                    activity.startActivity(new Intent(activity, RechargeActivityNew.class));
                    break;

                // Jumping to the maximum progress makes the time listener show the close-time tip.
                case R.id.reset_time:
                    timeSeekbar.setProgress(timeSeekbar.getMax());
                    break;
                // Submit checks run in order: a spec must be chosen, a recharge-labelled button
                // opens recharge instead, the statement box must be checked, the price must be
                // non-empty, and the tolerance must meet its product minimum.
                case R.id.txt_start_buy:

                    if (TextUtils.isEmpty(selectedId)) {
                        return;
                    }

                    // PurchaseFragment.butStr is a shared label that setBuyData places on the
                    // button when the balance is short; a button showing it acts as a recharge
                    // link.
                    if (PurchaseFragment.butStr != null && txtStartBuy.getText().equals(PurchaseFragment.butStr)) {
                        Intent intent = new Intent(activity, RechargeActivityNew.class);
                        activity.startActivity(intent);
                        return;
                    }

                    // The fixed recharge label also comes from setBuyData when the balance is
                    // short and butStr is empty.
                    if (txtStartBuy.getText().equals("去充值")) {
                        Intent intent = new Intent(activity, RechargeActivityNew.class);
                        activity.startActivity(intent);
                        return;
                    }

                    // The user must tick the statement box before any price or tolerance check.
                    if (!mGdSm.isChecked()) {
                        Toaster.toast("请先阅读并同意《挂单声明》");
                        return;
                    }
                    final String suspendPrice = editSuspendPrice.getText().toString().trim();
                    if (TextUtils.isEmpty(suspendPrice)) {
                        Toaster.toast("请输入准确的挂单价格");
                        return;
                    }
                    String floatPoint = pointText.getText().toString().trim();

                    // An empty or unparseable tolerance counts as 0 through the parsePoint
                    // fallback and fails the minimum, so "abc" is rejected just like an empty
                    // field.
                    if (TextUtils.equals("XPT", mProductId)) {
                        if (TextUtils.isEmpty(floatPoint) || parsePoint(floatPoint, 0) < 0.05) {
                            Toaster.toast("最小0.05个点误差值");
                            return;
                        }
                    } else if (Product.valueOf(mProductId) == Product.TKC || Product.isNCP(mProductId)) {
                        if (TextUtils.isEmpty(floatPoint) || parsePoint(floatPoint, 0) < 0.5) {
                            Toaster.toast("最小0.5个点误差值");
                            return;
                        }
                    } else {
                        // Other products use integer points, which the digits-only key listener
                        // from setValue keeps parseable.
                        if (TextUtils.isEmpty(floatPoint) || Integer.parseInt(floatPoint) < 5) {
                            Toaster.toast("最小5个点误差值");
                            return;
                        }
                    }
                    // Coupon orders always proceed; cash orders proceed only outside relieve mode.
                    if (checkboxCoupon.isChecked()) {
                        goPendingOrder(suspendPrice, floatPoint);
                    } else {
                        // Relieve mode rejects cash payment here even though the balance row is
                        // already hidden.
                        if (isRelieve) {
                            Toaster.toast("请用券下单");
                            return;
                        }
                        goPendingOrder(suspendPrice, floatPoint);
                    }
                    break;
            }
        }
    }

    // 查询第一张代金券的止损比例，成功后下单
    public void getStopLossRatio(String suspendPrice, String floatPoint) {
        // Looks up the stop-loss ratio for the first coupon and then places the order with the
        // given price and tolerance. An empty coupon list makes get(0) throw; the catch block only
        // prints the exception, and a server error ends the flow without an order.
        try {
            // The coupon id is sent as a string inside a JSON body that DES3Utils.encryptMode
            // encrypts.
            String id = mCouponsList.get(0).getId() + "";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("couponId", id);

            String s = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().provideApiService().getStopLossRatio(s)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<StopLossRatioBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSucc(StopLossRatioBean bean) {
                            goPendingOrder(suspendPrice, floatPoint);
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the order body from the current state. Cash orders send fixed default profit and loss
     * limits, while coupon orders first fetch the limits that match the coupon amount and only
     * then call order.
     */
    @SuppressLint("CheckResult")
    private void goPendingOrder(String suspendPrice, String floatPoint) {
        String invalidTime = timeSeekbar.getArg();

        if ("收市".equals(invalidTime)) {
        }
        // The fastjson object is captured by the coupon-limit callback below, which can overwrite
        // the limit keys before order sends it.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("suspendPrice", suspendPrice);
        jsonObject.put("floatPoint", floatPoint);
        // The rise flag "2" is rewritten to "0" in the buyFlag field itself before it is placed in
        // the body; "1" (fall) is sent unchanged.
        if (buyFlag.equals("2")) {
            buyFlag = "0";
        }
        jsonObject.put("flag", buyFlag);
        jsonObject.put("quantity", pendingOrderBuySizeAdapter.getOnClick());
        jsonObject.put("productId", selectedId);
        jsonObject.put("productName", mProductName);
        SPStaticUtils.getInt("RisePoints" + selectedId, 0);
        SPStaticUtils.getInt("FallPoints" + selectedId, 0);
        // These defaults apply to cash orders; the coupon branch replaces them from the server
        // response.
        jsonObject.put("profitLimit", "100");
        jsonObject.put("lossLimit", "50");
        // The overnight choice is sent as 1 or 0.
        jsonObject.put("OvernightFlag", lateCb.isChecked() ? 1 : 0);
        if (!TextUtils.isEmpty(mProductId)) {//产品typeId
            jsonObject.put("typeId", mProductId);
        }
        if (mProductDetailBean != null) {
            jsonObject.put("productPrice", String.valueOf(mProductDetailBean.price));
            jsonObject.put("fee", String.valueOf(mProductDetailBean.fee));
        }
        // Only a checked coupon box with a non-empty mCouponsList sends coupons; otherwise the
        // method falls through to a cash order.
        if (checkboxCoupon.isChecked()) {
            if (mCouponsList != null && mCouponsList.size() > 0) {
                // Coupon ids are joined into a bracketed, comma-separated string; ids 7 and 9 give
                // "[7,9]".
                String id = "[";
                for (int i = 0; i < mCouponsList.size(); i++) {
                    if (i == mCouponsList.size() - 1) {
                        id = id + mCouponsList.get(i).getId();
                    } else {
                        id = id + mCouponsList.get(i).getId() + ",";
                    }
                }
                id = id + "]";
                jsonObject.put("couponId", id);
                com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                // The first coupon's amount is scaled by 100 and truncated to an int; an amount of
                // 80.0 is sent as "8000".
                object.put("price", "" + (int) (mCouponsList.get(0).getAmount() * 100));
                HttpManager.getInstance().provideApiService().getCouponProfitAndLossLimit(object.toString())
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribeWith(new CommonResponse<List<CouponLimit>>() {
                            @Override
                            public void onSucc(List<CouponLimit> infoEntity) {
                                // A null or empty response, or a null first entry, ends the flow
                                // without placing an order or showing a toast.
                                if (infoEntity != null && infoEntity.size() > 0 && infoEntity.get(0) != null) {
                                    jsonObject.put("lossLimit", "" + infoEntity.get(0).getLossLimit());
                                    jsonObject.put("profitLimit", "" + infoEntity.get(0).getProfitLimit());
                                    // An amount of exactly 80 overrides both limits with 10, even
                                    // after the server values were applied.
                                    if (mCouponsList.get(0).getAmount() == 80) {
                                        jsonObject.put("profitLimit", "10");
                                        jsonObject.put("lossLimit", "10");
                                    }
                                    order(jsonObject);
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                Toaster.toast(msg);
                            }
                        });

                // Returning here keeps the cash-order call below from also running; the callback
                // places the coupon order.
                return;
            }
        }
        // The cash path, or coupon payment with no coupons loaded, sends the body with the default
        // limits.
        order(jsonObject);

    }

    /**
     * Encrypts the body and posts the pending order; success closes the popup and posts
     * GUA_DAN_CODE when mFromPage is 0, or ENTRY_ORDERS_SUCCESS otherwise, while failure only
     * shows the server message.
     */
    private void order(com.alibaba.fastjson.JSONObject jsonObject) {
        String data = DES3Utils.encryptMode(jsonObject.toString());
        HttpManager.getInstance().provideApiService().pendingorder(data).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<Object>() {
            @Override
            public void onSucc(Object bean) {
                dismiss();
                if (mFromPage == 0) {
                    EventBusUtil.postEvent(EventBusCode.GUA_DAN_CODE);
                } else {
                    EventBusUtil.postEvent(EventBusCode.ENTRY_ORDERS_SUCCESS);
                }
            }

            @Override
            public void onError(int code, String msg) {
                Toaster.toast(msg);
            }
        });
    }

    /**
     * Pushes the direction to both adapters, restyles the expiry bar and the two direction tiles
     * (rise "2" in red, anything else in green), and then recalculates money texts through
     * setBuyData.
     */
    private void setBuyTypeView(String buyType) {
        pendingOrderBuySizeAdapter.setBuyType(String.valueOf(buyType));
        mDetailPopAdapter.setBuyType(String.valueOf(buyType));
        // Any value other than "2" gets the fall styling.
        if (TextUtils.equals(buyType, "2")) {
            timeSeekbar.setProgressDrawable(R.drawable.seekbar_add_bg);
            invalidTimeTipTv.setTextColor(activity.getResources().getColor(R.color.color_FF424A));
            if (linBuyUp != null && txtBuyUpNumPercentage != null) {
                linBuyUp.setBackgroundResource(R.drawable.shape_4dp_ff424a);
                txtBuyUpNumPercentage.setTextColor(activity.getResources().getColor(R.color.white));
                buyUpTitleTv.setTextColor(activity.getResources().getColor(R.color.white));
                lin_buy_up_img.setImageResource(R.mipmap.purchase_up);
            }
            if (linBuyLow != null && txtBuyLowNumPercentage != null) {
                linBuyLow.setBackgroundResource(R.drawable.shape_4dp_ddf4ee);
                txtBuyLowNumPercentage.setTextColor(activity.getResources().getColor(R.color.color_0BB483));
                buyDownTitleTv.setTextColor(activity.getResources().getColor(R.color.color_0BB483));
                lin_buy_low_img.setImageResource(R.mipmap.purchase_down_hui);
            }
        } else {
            timeSeekbar.setProgressDrawable(R.drawable.seekbar_loss_bg);
            invalidTimeTipTv.setTextColor(activity.getResources().getColor(R.color.color_00B928));
            if (linBuyUp != null && txtBuyUpNumPercentage != null) {
                linBuyUp.setBackgroundResource(R.drawable.shape_4dp_1af35653);
                txtBuyUpNumPercentage.setTextColor(activity.getResources().getColor(R.color.color_F35653));
                buyUpTitleTv.setTextColor(activity.getResources().getColor(R.color.color_F35653));
                lin_buy_up_img.setImageResource(R.mipmap.purchase_up_hui);
            }
            if (linBuyLow != null && txtBuyLowNumPercentage != null) {
                linBuyLow.setBackgroundResource(R.drawable.shape_4dp_0cb46a);
                txtBuyLowNumPercentage.setTextColor(activity.getResources().getColor(R.color.white));
                buyDownTitleTv.setTextColor(activity.getResources().getColor(R.color.white));
                lin_buy_low_img.setImageResource(R.mipmap.purchase_down);
            }
        }
        // setBuyData runs after the adapters get the new buy type, so totals are computed under
        // the new direction.
        setBuyData();
        timeSeekbar.setProgress(timeSeekbar.getProgress());
    }

    /**
     * Recomputes the money texts and the submit label for the current payment choice. Coupon
     * payment forces one lot, zero fee and zero total and clears overnight, while balance payment
     * shows price × lots, switches the button to a recharge label when the balance is short, and
     * shows the overnight hold and service fees.
     */
    private void setBuyData() {
        mDeferredStatement.setVisibility(lateCb.isChecked() ? View.VISIBLE : View.GONE);
        // Unchecking lateCb here fires its listener, which reruns setBuyData with overnight
        // already off.
        if (checkboxCoupon.isChecked()) {
            pendingOrderBuySizeAdapter.setOnClick(1);
            txtConstructionFee.setText("(服务费：0元)");
            txtAllneedMoney.setText("0");
            txtHoldFee.setText("代金券下单不支持延期提货");
            mDeferredStatement.setVisibility(View.GONE);
            lateCb.setChecked(false);

            if (TextUtils.equals("2", buyFlag)) {
                txtStartBuy.setText("下单");
            } else {
                txtStartBuy.setText("下单");
            }
        } else {
            // The balance path is skipped until mDetailPopAdapter exists, which is before setValue
            // finishes.
            mDeferredStatement.setVisibility(View.GONE);
            if (mDetailPopAdapter != null) {
                double d = 0;
                if (lateCb.isChecked()) {
                    d = mProductDetailBean.maxLateFee;
                }
                double dAdapter = mDetailPopAdapter.getPrice();
                // The total is the adapter's price times the selected lots; for example 50 × 3 =
                // 150, and a balance of 120 turns the button into the recharge label.
                double inputPrice = dAdapter * pendingOrderBuySizeAdapter.getOnClick();
                txtAllneedMoney.setText(PriceCalculationUtils.formatDouble(inputPrice));
                // When PurchaseFragment.butStr is non-empty it replaces the fixed recharge label,
                // and the submit handler matches either text.
                if (inputPrice > AppConstants.User.userBalance) {
                    if (PurchaseFragment.butStr != null && !PurchaseFragment.butStr.isEmpty()) {
                        txtStartBuy.setText(PurchaseFragment.butStr);
                    } else {
                        txtStartBuy.setText("去充值");
                    }
                    iv_arrow.setVisibility(View.GONE);
                    txtGoRecharge.setText("余额不足");
                } else {
                    txtGoRecharge.setText("去充值");
                    iv_arrow.setVisibility(View.VISIBLE);
                    if (TextUtils.equals("1", buyFlag)) {
                        txtStartBuy.setText("下单");
                    } else {
                        txtStartBuy.setText("下单");
                    }
                }
                if (mProductDetailBean != null) {
                    // The overnight hold scales with lots: a maxLateFee of 2.5 with 4 lots freezes
                    // 10.
                    d = (d * pendingOrderBuySizeAdapter.getOnClick());
                    if (lateCb.isChecked()) {
                        txtHoldFee.setText(String.format("下单冻结%s元用于", PriceCalculationUtils.formatDouble(d)));
                    } else {
                        txtHoldFee.setText("默认不延期提货，下单后无法更改");
                    }
                    // The service fee is the spec fee times lots, formatted by
                    // NumberUtils.doubleFormat1.
                    d = mProductDetailBean.fee * pendingOrderBuySizeAdapter.getOnClick();
                    String price = NumberUtils.doubleFormat1(d);
                    txtConstructionFee.setText(String.format("(服务费：%s元)", price));
                }
            }
        }
    }


    /**
     * Root of the inflated layout; findView reads every view from it.
     */
    private View contentView;
    private LayoutInflater mInflater;
    /**
     * Tolerance for whole-point products, kept at 5 or more by the minus button and checked again
     * at submit.
     */
    private int count = 5;
    /**
     * XPT tolerance, stepped by 0.01 and kept at 0.05 or more.
     */
    private double otherCount = 0.05;
    /**
     * TKC and NCP tolerance, stepped by 0.1 and kept at 0.5 or more.
     */
    private double ktcCount = 0.5;
    /**
     * Direction flag: "2" is rise and "1" is fall; goPendingOrder rewrites "2" to "0" before
     * sending.
     */
    private String buyFlag = "2";

    /**
     * Starts the crowd-ratio request and then builds all adapters and listeners; highLow's reply
     * arrives asynchronously and only touches the two percentage labels.
     */
    private void initValue() {
        highLow(mProductId);
        setValue();
    }


    /**
     * Closing the popup also hides the soft keyboard, which the price and tolerance fields may
     * have opened.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        AndroidUtil.hideInputKeyboard(activity);
    }

    /**
     * Applies a market quote: the price text always changes, while the name and the change colours
     * update only when those fields are non-empty. The stored name is what goPendingOrder sends as
     * productName.
     */
    public void refreshProduct(HomeMarketBean bean) {
        txtOrderWindowsPrice.setText(PriceCalculationUtils.formatDouble(bean.price));
        if (!TextUtils.isEmpty(bean.name)) {
            mProductName = bean.name;//存储产品名称
            txtProductName.setText(String.format("%s", bean.name));
        }
        if (!TextUtils.isEmpty(bean.decline) && !TextUtils.isEmpty(bean.declinePercent)) {
            setPrizeColor(bean.decline);
            setPrizeRight(bean.decline, bean.declinePercent);
        }
    }

    /**
     * Sets the tolerance hint and the allowed key set per product family: decimals for XPT, TKC
     * and NCP, digits only otherwise. It then builds the adapters, picks the first selection,
     * installs the listeners and runs the first full refresh.
     */
    private void setValue() {
        if (TextUtils.equals("XPT", mProductId)) {
            tvDesc.setText("注：设置较大误差(最少0.05个点)，成功几率更高哦!");
            pointText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            editSuspendPrice.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        } else if (Product.valueOf(mProductId) == Product.TKC || Product.isNCP(mProductId)) {
            tvDesc.setText("注：设置较大误差(最少0.5个点)，成功几率更高哦!");
            pointText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            editSuspendPrice.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        } else {
            tvDesc.setText("注：设置较大误差(最少5个点)，成功几率更高哦!");
            pointText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            editSuspendPrice.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }
        // The buy-size adapter starts on the collapsed list with 1 lot selected.
        pendingOrderBuySizeAdapter = new PendingOrderBuySizeAdapter();
        noGridView.setAdapter(pendingOrderBuySizeAdapter);

        pendingOrderBuySizeAdapter.setDatas(getShrinkData());
        pendingOrderBuySizeAdapter.setOnClick(1);

        mDetailPopAdapter = new ProductDetailPopAdapter();
        mHListView.setAdapter(mDetailPopAdapter);

        pendingOrderBuySizeAdapter.setBuyType(buyFlag);
        mDetailPopAdapter.setBuyType(buyFlag);
        mDetailPopAdapter.setmBean(mProductListBeans.get(0));


        // Listeners are attached only after the starting progress is set, so the matching progress
        // fields are assigned by hand: 19 + 1 = 20 and 9 + 1 = 10.
        seekBarLess.setMax(9);
        seekBarLess.setProgress(9);
        seekBarAdd.setMax(19);
        seekBarAdd.setProgress(19);
        profitProgress = 20;
        lossProgress = 10;
        seekBarAdd.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekBarLess.setOnSeekBarChangeListener(onSeekBarChangeListener);

        // A zero balance greys the balance row; any other value uses the highlight colour.
        if (0.00 == AppConstants.User.userBalance) {
            txtAvailableMoney.setTextColor(Color.parseColor("#959AA0"));
            checkboxAvailableBalance.setTextColor(Color.parseColor("#959AA0"));
            tvSymbol.setTextColor(Color.parseColor("#959AA0"));
        } else {
            int color = txtAvailableMoney.getResources().getColor(R.color.color_FF424A);
            txtAvailableMoney.setTextColor(color);
            checkboxAvailableBalance.setTextColor(Color.parseColor("#2A2A2C"));
            tvSymbol.setTextColor(color);
        }
        txtAvailableMoney.setText(String.format("¥ %s", AppConstants.User.userBalance));

        // Any coupon-box change forces one lot and recalculates; the colours then show which
        // payment source is active.
        checkboxCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                pendingOrderBuySizeAdapter.setOnClick(1);
                setBuyData();
                if (b) {
                    int color = compoundButton.getResources().getColor(R.color.color_959AA0);
                    int color2 = compoundButton.getResources().getColor(R.color.black);
                    checkboxAvailableBalance.setTextColor(color);
                    tvSymbol.setTextColor(color);
                    txtAvailableMoney.setTextColor(color);
                    checkboxCoupon.setTextColor(color2);
                } else {
                    int color2 = compoundButton.getResources().getColor(R.color.black);
                    int color = compoundButton.getResources().getColor(R.color.color_FF424A);
                    int color3 = compoundButton.getResources().getColor(R.color.color_959AA0);
                    checkboxAvailableBalance.setTextColor(color2);
                    tvSymbol.setTextColor(color);
                    txtAvailableMoney.setTextColor(color);
                    checkboxCoupon.setTextColor(color3);
                    txtCouponSize.setTextColor(color3);
                }
            }
        });
        mCommodityDetails.setVisibility(View.INVISIBLE);
        mDetailPopAdapter.setDatas(mProductListBeans);
        // Relieve mode selects the spec whose product id appears in couponProductIds, or the first
        // spec when that list is empty; otherwise the first spec is selected when the list is
        // non-empty.
        if (isRelieve) {
            List<String> couponProductIds = new ArrayList<>();
            if (AppConstants.User.couponList != null) {
                for (HLUserInfoEntity.CouponBean bean : AppConstants.User.couponList) {
                }
            }

            // selectedId and mProductDetailBean are set here, so submit has a spec without any
            // user click.
            for (int i = 0; i < mProductListBeans.size(); i++) {
                String productId = mProductListBeans.get(i).productId;
                if (couponProductIds.size() > 0) {
                    if (couponProductIds.contains(productId)) {
                        mProductDetailBean = mProductListBeans.get(i);
                        mDetailPopAdapter.setonClickSelected(mProductListBeans.get(i).price);
                        mDetailPopAdapter.setOnClickSelectedProductId(mProductListBeans.get(0).productId);
                        mDetailPopAdapter.setmBean(mProductListBeans.get(i));
                        selectedId = mProductListBeans.get(i).productId;
                        break;
                    }
                } else {
                    mProductDetailBean = mProductListBeans.get(0);
                    mDetailPopAdapter.setonClickSelected(mProductListBeans.get(0).price);
                    mDetailPopAdapter.setOnClickSelectedProductId(mProductListBeans.get(0).productId);
                    mDetailPopAdapter.setmBean(mProductListBeans.get(0));
                    selectedId = mProductListBeans.get(0).productId;
                }
            }
        } else {
            // An empty or null spec list leaves selectedId empty, so submit returns early until a
            // spec is chosen.
            if (mProductListBeans != null && mProductListBeans.size() > 0) {
                mDetailPopAdapter.setonClickSelected(mProductListBeans.get(0).price);
                mDetailPopAdapter.setOnClickSelectedProductId(mProductListBeans.get(0).productId);
                mDetailPopAdapter.setmBean(mProductListBeans.get(0));
                selectedId = mProductListBeans.get(0).productId;
                mProductDetailBean = mProductListBeans.get(0);
            }
        }
        // Picking a spec keeps one lot under coupon payment, shows the details link when the
        // adapter asks for it, and reruns every refresher. setCoupon is reloaded because usable
        // coupons depend on the spec's price.
        mDetailPopAdapter.setOnItemClickListener(new ProductDetailPopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Boolean isshow) {
                if (checkboxCoupon.isChecked()) {
                    pendingOrderBuySizeAdapter.setOnClick(1);
                }
                if (isshow) {
                    mCommodityDetails.setVisibility(View.VISIBLE);
                } else {
                    mCommodityDetails.setVisibility(View.INVISIBLE);
                }
                mProductDetailBean = mDetailPopAdapter.getData().get(position);
                if (mProductDetailBean != null && !TextUtils.isEmpty(mProductDetailBean.productId)) {
                    selectedId = mProductDetailBean.productId;
                }
                setSeekLossValue();
                setSeekBarAddValue();
                setBuyData();
                refreshTip();
                setCoupon();
            }
        });
        // Lot selection ties payment to quantity: position 0 is always 1 lot and is the only
        // quantity coupons allow, so choosing it switches to coupons when any exist, and any other
        // position switches to balance and restores the spec's overnight default.
        noGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // The collapsed list holds five entries; both list sizes follow the same rules.
                if (pendingOrderBuySizeAdapter.getData().size() == 5) {
                    if (checkboxCoupon.isChecked()) {
                        if (position != 0) {
                            checkboxCoupon.setChecked(false);
                            checkboxAvailableBalance.setChecked(true);
                        }
                    } else {
                        if (position == 0) {
                            if (mCouponsList != null && mCouponsList.size() > 0) {
                                checkboxCoupon.setChecked(true);
                                checkboxAvailableBalance.setChecked(false);
                                lateCb.setChecked(false);
                            }
                        }
                    }
                    // Position 0 leaves overnight as the coupon switch set it, because coupons do
                    // not allow overnight.
                    if (position != 0) {
                        lateCb.setChecked(mProductDetailBean.isDefault);
                    }
                    // The adapter stores the lot value itself, not the position; position 4 of the
                    // collapsed list is 10 lots.
                    pendingOrderBuySizeAdapter.setOnClick(pendingOrderBuySizeAdapter.getData().get(position));
                } else {
                    if (checkboxCoupon.isChecked()) {
                        if (position != 0) {
                            checkboxCoupon.setChecked(false);
                            checkboxAvailableBalance.setChecked(true);
                        }
                    } else {
                        if (position == 0) {
                            if (mCouponsList != null && mCouponsList.size() > 0) {
                                checkboxCoupon.setChecked(true);
                                checkboxAvailableBalance.setChecked(false);
                                lateCb.setChecked(false);
                            }
                        }
                    }
                    if (position != 0) {
                        lateCb.setChecked(mProductDetailBean.isDefault);
                    }
                    pendingOrderBuySizeAdapter.setOnClick(pendingOrderBuySizeAdapter.getData().get(position));
                }
                // The money labels depend on the lot count, so they are recomputed after
                // setOnClick.
                setSeekLossValue();
                setSeekBarAddValue();
                setBuyData();
                // The spec list receives the new price multiple so its displayed prices follow the
                // lot count.
                mDetailPopAdapter.setPriceTimes(pendingOrderBuySizeAdapter.getPriceTimes());
                mDetailPopAdapter.notifyDataSetChanged();
                refreshTip();
            }
        });
        AndroidUtil.setTextTypeface(txtAllneedMoney, activity);
        setBuyTypeView(buyFlag);

        setCoupon();

        // The overnight default comes from the selected spec, but relieve mode and loaded coupons
        // force it off; mCouponsList is filled only in the setCoupon callback, so setCoupon2 sets
        // the box again once coupons arrive.
        boolean defaultChecked = mDetailPopAdapter.getBean().isDefault;
        if (isRelieve) {
            defaultChecked = false;
        }

        // Coupon orders cannot be overnight.
        if (mCouponsList.size() > 0) {
            defaultChecked = false;
        }
        lateCb.setChecked(defaultChecked);

        // The listener is attached after the default is applied, so that first setChecked does not
        // toast or refresh.
        lateCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In relieve mode a check is undone at once; the first attempt only marks the view
                // as selected, and later attempts toast when coupons exist. The undo fires this
                // listener again with false, which refreshes the money texts.
                if (isChecked && isRelieve) {
                    buttonView.setChecked(false);
                    if (buttonView.isSelected()) {
                        if (mCouponsList.size() > 0) {
                            Toaster.toast("代金券暂不支持跨日");
                        }
                    }
                    buttonView.setSelected(true);
                    return;
                }

                // Coupon payment also refuses overnight, with a toast, and the undo triggers the
                // refresh below.
                if (isChecked && checkboxCoupon.isChecked()) {
                    Toaster.toast("代金券暂不支持跨日");
                    buttonView.setChecked(false);
                    return;
                }

                setBuyData();
                refreshTip();
            }
        });
        setBuyData();
        setSeekBarAddValue();
        setSeekLossValue();
        refreshTip();
    }

    /**
     * Writes the per-point gain tip in the direction's wording, colours the submit button by
     * direction, and shows the default cash profit and loss bounds of the selected spec.
     */
    private void refreshTip() {
        if ("2".equals(buyFlag)) {
            if (mProductDetailBean != null) {
                // The gain per point is plRatio × price multiple; a plRatio of 0.5 with multiple 3
                // gives 1.5, which NumberUtils.doubleFormat2 formats.
                double d = mProductDetailBean.plRatio * pendingOrderBuySizeAdapter.getPriceTimes();
                String doubleFormat2 = NumberUtils.doubleFormat2(d);
                String text = "<font color='#333333'>原料价格涨1点可赚</font><font color='#F35653'>" + doubleFormat2 + "元</font>";
                gdTipTv.setText(Html.fromHtml(text));
                if (Product.valueOf(mProductId) == Product.XPT) {
                    gdTipTv2.setText("(波动0.01点为1点)");
                } else if (Product.valueOf(mProductId) == Product.TKC) {
                    gdTipTv2.setText("");
                } else {
                    gdTipTv2.setText("");
                }
                txtStartBuy.setBackgroundResource(R.drawable.shape_4dp_ff424a);
            }
        }
        if ("1".equals(buyFlag)) {
            if (mProductDetailBean != null) {
                double d = mProductDetailBean.plRatio * pendingOrderBuySizeAdapter.getPriceTimes();
                String doubleFormat2 = NumberUtils.doubleFormat2(d);
                String text = "<font color='#333333'>原料价格跌1点可赚</font><font color='#F35653'>" + doubleFormat2 + "元</font>";
                gdTipTv.setText(Html.fromHtml(text));
                if (Product.valueOf(mProductId) == Product.XPT) {
                    gdTipTv2.setText("(波动0.01点为1点)");
                } else if (Product.valueOf(mProductId) == Product.TKC) {
                    gdTipTv2.setText("");
                } else {
                    gdTipTv2.setText("");
                }
                txtStartBuy.setBackgroundResource(R.drawable.shape_4dp_0cb46a);
            }
        }
        if (mProductDetailBean != null) {
            // The rise and fall points from the spec are shown as percentage bounds for cash
            // orders.
            txt_hint_loss_profit.setText("现金订购默认上限" + mProductDetailBean.getRisePoints() + "%,下限" + mProductDetailBean.getFallPoints() + "%,可在订单页修改");
        }
    }

    /**
     * Reloads the user's balance and coupons from the server, stores them in AppConstants.User,
     * and then rebuilds mCouponsList for the current spec. It checks the coupon or balance box
     * accordingly, which runs the coupon-box listener.
     */
    @SuppressLint("CheckResult")
    public void setCoupon() {
        HttpManager.getInstance().provideApiService().userInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<HLUserInfoEntity>() {
                    @Override
                    public void onSucc(HLUserInfoEntity bean) {
                        // The shared coupon list is cleared before the reply is inspected, so a
                        // null body or a missing or empty coupon list leaves it null.
                        AppConstants.User.initCouponList(null);
                        if (bean == null) {
                            setCoupon2();
                            return;
                        }
                        // The shared balance is refreshed whenever the body is non-null, before
                        // the coupon checks.
                        AppConstants.User.initUserBalance(bean.getBallance());
                        if (bean.getCoupons() == null) {
                            setCoupon2();
                            return;
                        }
                        if (bean.getCoupons().size() < 1) {
                            setCoupon2();
                            return;
                        }
                        AppConstants.User.initCouponList(bean.getCoupons());
                        setCoupon2();
                    }

                    // Matches coupons to specs by exact double equality of coupon amount and spec
                    // price. Every matching spec is flagged isCoupons, and only coupons equal to
                    // the selected spec's price join mCouponsList.
                    private void setCoupon2() {
                        mCouponsList.clear();
                        if (AppConstants.User.couponList != null) {
                            if (AppConstants.User.couponList.size() > 0) {
                                for (HLUserInfoEntity.CouponBean beans : AppConstants.User.couponList) {
                                    if (mDetailPopAdapter != null) {
                                        double price = mDetailPopAdapter.getBean().price;
                                        for (int i = 0; i < mDetailPopAdapter.getData().size(); i++) {
                                            double price1 = mDetailPopAdapter.getData().get(i).price;
                                            // For example, coupons of 80, 80 and 200 with specs
                                            // priced 80, 200 and 500 and 80 selected give two
                                            // usable coupons and flag the 80 and 200 specs.
                                            if (beans.getAmount() == price1) {
                                                if (price == price1) {
                                                    mCouponsList.add(beans);
                                                }
                                                mDetailPopAdapter.getData().get(i).isCoupons = true;
                                            }
                                            mDetailPopAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else {
                                isCouponNull();
                            }
                        } else {
                            isCouponNull();
                        }

                        // With usable coupons, coupon payment is checked and one lot is forced;
                        // the price multiple is then passed back to the spec list so its prices
                        // match.
                        if (mCouponsList != null && mCouponsList.size() > 0) {
                            txtCouponSize.setText(String.format("%s张代金券", mCouponsList.size()));
                            txtCouponSize.setTextColor(Color.parseColor("#2A2A2C"));
                            checkboxCoupon.setTextColor(Color.parseColor("#2A2A2C"));
                            checkboxCoupon.setChecked(true);
                            checkboxAvailableBalance.setChecked(false);
                            if (pendingOrderBuySizeAdapter != null) {
                                pendingOrderBuySizeAdapter.setOnClick(1);
                                mDetailPopAdapter.setPriceTimes(pendingOrderBuySizeAdapter.getPriceTimes());
                            }
                        } else {
                            checkboxCoupon.setChecked(false);
                            checkboxAvailableBalance.setChecked(true);
                            txtCouponSize.setText("无代金券可用");
                            txtCouponSize.setTextColor(Color.parseColor("#959AA0"));
                            checkboxCoupon.setTextColor(Color.parseColor("#959AA0"));
                        }
                        // Overnight follows coupon use: off when coupons exist, otherwise the
                        // selected spec's default.
                        if (mCouponsList.size() > 0) {
                            lateCb.setChecked(false);
                        } else {
                            lateCb.setChecked(mDetailPopAdapter.getBean().isDefault);
                        }
                    }

                    // Clears the coupon flag on every spec when the user has no coupons at all.
                    private void isCouponNull() {
                        for (int i = 0; i < mDetailPopAdapter.getData().size(); i++) {
                            mDetailPopAdapter.getData().get(i).isCoupons = false;
                        }
                        mDetailPopAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failed request clears the shared coupon list but leaves mCouponsList
                        // and the checkboxes as they were.
                        AppConstants.User.initCouponList(null);
                    }
                });
    }


    /**
     * One listener serves both money seek bars and tells them apart by view id, turning progress
     * into a multiple that starts at 1.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seekBar_add:
                    // Progress 0 to 19 maps to 1 to 20 tenths of the price.
                    profitProgress = progress + 1;
                    setSeekBarAddValue();
                    break;
                case R.id.seekBar_less:
                    lossProgress = progress + 1;
                    setSeekLossValue();
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Shows the stop-loss amount as price × lots × (lossProgress / 10), rounded to two decimals in
     * float arithmetic.
     */
    private void setSeekLossValue() {
        if (mDetailPopAdapter != null) {
            // For example, a price of 12.5 with 3 lots and lossProgress 10 gives 12.5 × 3 × 1.0 =
            // 37.5.
            float v = Math.round(((float) mDetailPopAdapter.getPrice()) * pendingOrderBuySizeAdapter.getOnClick() * ((float) lossProgress / 10) * 100) / 100.0F;
            txtLossMoney.setText(String.format("(-%s元)", v));
        }
    }

    /**
     * Shows the take-profit amount the same way with profitProgress; a price of 100 with 1 lot at
     * 20 gives 200.0.
     */
    private void setSeekBarAddValue() {
        if (mDetailPopAdapter != null) {
            float v = Math.round(((float) mDetailPopAdapter.getPrice()) * pendingOrderBuySizeAdapter.getOnClick() * ((float) profitProgress / 10) * 100) / 100.0F;
            txtProfitMoney.setText(String.format("(+%s元)", v));
        }
    }

    /**
     * Collapsed lot choices; position 0 must stay 1 because the lot-click handler ties coupon
     * payment to it.
     */
    private List<Integer> getShrinkData() {
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(3);
        list.add(5);
        list.add(7);
        list.add(10);
        return list;
    }

    /**
     * Expanded lot choices from 1 to 10, also starting at 1 so position 0 keeps the coupon rule.
     */
    private List<Integer> getData() {
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i < 11; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * Parses a tolerance as a double and returns the fallback for malformed text such as "0.0.5".
     */
    private double parsePoint(String text, double fallback) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Requests the share of users on each side for this product type, encrypted with
     * DES3Utils.encryptModeGet, and writes the non-empty values to the direction tiles; errors are
     * ignored and the labels keep their layout text.
     */
    private void highLow(String type) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("typeName", type);
        HttpManager.getInstance().provideApiService().highLow(DES3Utils.encryptModeGet(jsonObject.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<HighLowBean>() {
                    @Override
                    public void onSucc(HighLowBean bean) {
                        if (bean != null) {
                            if (txtBuyLowNumPercentage != null && !TextUtils.isEmpty(bean.getLow())) {
                                txtBuyLowNumPercentage.setText(String.format("%s用户", bean.getLow()));
                            }
                            if (txtBuyUpNumPercentage != null && !TextUtils.isEmpty(bean.getHigh())) {
                                txtBuyUpNumPercentage.setText(String.format("%s用户", bean.getHigh()));
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });

    }

    /**
     * Shows the change and its percentage side by side, coloured by the sign of the change.
     */
    private void setPrizeRight(String decline, String declinePercent) {
        if (priceRightTv == null) {
            return;
        }
        int color = getTextColor(decline);
        String text = decline + " " + declinePercent;
        priceRightTv.setText(text);
        priceRightTv.setTextColor(color);
    }

    /**
     * The price colour changes only while the popup is showing.
     */
    private void setPrizeColor(String decline) {
        if (null == txtOrderWindowsPrice || !isShowing()) {
            return;
        }
        int color = getTextColor(decline);
        txtOrderWindowsPrice.setTextColor(color);
    }

    /**
     * A positive change gives red, a negative change gives green, and zero gives grey; NaN fails
     * every comparison and falls to the last branch. Non-numeric text throws NumberFormatException
     * from Double.valueOf.
     */
    private int getTextColor(String decline) {
        double changes = Double.valueOf(decline);
        if (changes > 0) {
            return Color.parseColor("#FF424A");
        } else if (changes == 0) {
            return Color.parseColor("#666666");
        } else if (changes < 0) {
            return Color.parseColor("#0cb46a");
        } else {
            // Reached only when the parsed change is NaN.
            return Color.parseColor("#666666");
        }
    }

    /**
     * Shows the buy-limit notice when the given string contains this product id as a plain
     * substring; for example "XPT,TKC" shows it for "XPT", and null hides it.
     */
    public void setBuyLimit(String buyLimit) {
        if (buyLimit != null && buyLimit.contains(mProductId)) {
            buyLimitLayout.setVisibility(View.VISIBLE);
        } else {
            buyLimitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stored only; showAtLocation copies it to its label, so this must be called before showing.
     */
    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    /**
     * Read by the expiry seek bar listener, which needs a space followed by a two-digit hour.
     */
    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Used as the expiry tip when the time bar reaches its maximum step.
     */
    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    /**
     * Lets callers check whether this popup runs in the coupon-only mode.
     */
    public boolean isRelieve() {
        return isRelieve;
    }
}
