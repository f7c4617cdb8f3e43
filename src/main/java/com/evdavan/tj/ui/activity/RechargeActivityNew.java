/*
 * Runs a recharge screen where the user picks a preset or typed amount and a pay channel, then
 * sends the payment request. Loading the preset prices selects the first one, and each price
 * selection reloads the channels for that amount, preselecting the first channel. On confirm the
 * amount is checked against the selected channel's limits and stored in confirmedAmount, and a
 * server check then decides among a verification prompt, a bank-card payment screen and a payment
 * URL request. The isNewUser flag is refreshed on every resume and is sent with the price and
 * channel requests, read by the price adapter, and makes the back arrow show a popup before
 * closing. One loading dialog is shared by the confirm flow and is closed by its callbacks, by
 * onPause and by the amount-refresh event.
 */
package com.evdavan.tj.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.NewRechargeChannelAdapter;
import com.evdavan.tj.adapter.NewRechargePriceAdapter;
import com.evdavan.tj.arrangement.entity.BankIconBenn;
import com.evdavan.tj.arrangement.ui.activity.UnionPaymentActivityYS;
import com.evdavan.tj.arrangement.ui.activity.WebHtmlActivity;
import com.evdavan.tj.arrangement.ui.activity.WebNoPopActivity;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.PayUrlBean;
import com.evdavan.tj.entity.RechargeChannelPriceBean;
import com.evdavan.tj.entity.RechargePriceBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.views.CustomPopWindow;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivityNew extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.recyclerView_pay)
    RecyclerView recyclerView_pay;

    @BindView(R.id.recyclerView_money)
    RecyclerView recyclerView_money;

    @BindView(R.id.ll_more)
    LinearLayout mLayoutMore;

    @BindView(R.id.tv_recharge_amount)
    TextView tv_recharge_amount;
    @BindView(R.id.ll_input)
    LinearLayout ll_input;
    @BindView(R.id.tv_confirm)
    View tv_confirm;
    @BindView(R.id.et_input)
    ClearAbleEditText et_input;
    @BindView(R.id.desc)
    TextView descTv;
    @BindView(R.id.rechageTipsTittle)
    TextView rechageTipsTittle;
    /**
     * Static, so every instance of this screen shares one double-click window; it is only updated
     * when a click is accepted.
     */
    private static long lastClickTime;
    private NewRechargeChannelAdapter newRechargeChannelAdapter;
    private NewRechargePriceAdapter newRechargePriceAdapter;
    /**
     * The price selected in the grid, or the first price after loading; it stays set while the
     * typed-amount box is in use.
     */
    private RechargePriceBean rechargePriceBean;
    /**
     * The channel used on confirm; null when the channel list came back empty, which makes confirm
     * return with no message.
     */
    private RechargeChannelPriceBean rechargeChannelPriceBean;
    private List<RechargeChannelPriceBean> rechargeChannelPriceBeanList = new ArrayList<>();
    private List<RechargePriceBean> rechargePriceBeanList = new ArrayList<>();
    /**
     * Sent as isRecharge in the price and channel requests, pushed into the price adapter, and
     * decides whether the back arrow asks before leaving.
     */
    boolean isNewUser = false; //是否首充用户 true 是 false 不是
    ZLoadingDialog dialog;
    /**
     * Written only after all confirm checks pass; paymentSand and the bank-card screens read this
     * value rather than the input box.
     */
    private String confirmedAmount;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, RechargeActivityNew.class);
        return intent;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must run before initView, which attaches listeners to the bound views.
        setContentView(R.layout.activity_rechargenew);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initView() {

        title_bar.getRightImageView().setOnClickListener(v -> {
            AndroidUtil.openService(this);
        });
        // First-recharge users get the confirm popup, and only its give-up button finishes; others
        // leave at once.
        title_bar.getLeftImageView().setOnClickListener(v -> {
            if (isNewUser) {
                showConfirmClosing(this);
            } else {
                finish();
            }
        });
        newRechargeChannelAdapter = new NewRechargeChannelAdapter(this, rechargeChannelPriceBeanList);
        // The first lambda argument is the whole channel bean; picking a channel also closes and
        // clears the typed-amount box.
        newRechargeChannelAdapter.setItemOnClickListener((payCode, payName) -> {
            ll_input.setVisibility(View.GONE);
            et_input.setText("");
            rechargeChannelPriceBean = payCode;

        });


        recyclerView_pay.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_pay.setAdapter(newRechargeChannelAdapter);

        newRechargePriceAdapter = new NewRechargePriceAdapter(this, rechargePriceBeanList);
        newRechargePriceAdapter.setNewUser(isNewUser);
        // Channels are reloaded for every price tap, including the -1 entry, before the grid's
        // display is updated.
        newRechargePriceAdapter.setItemOnClickListener((amount) -> {
            rechargePriceBean = amount;
            getChannel();
            // An amount of -1 marks the custom-amount entry, which opens the input box instead of
            // showing a fixed amount.
            if (Integer.parseInt(rechargePriceBean.getAmount()) == -1) {
                showMoreLayout();
            } else {
                ll_input.setVisibility(View.GONE);
                et_input.setText("");
                tv_recharge_amount.setText(rechargePriceBean.getAmount() + "");
            }
        });
        recyclerView_money.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView_money.setAdapter(newRechargePriceAdapter);
        // Gaining focus resets the shown amount to 0 until the text watcher writes a valid value.
        et_input.setOnFocusChangeListener((view, b) -> {
            if (b) {
                tv_recharge_amount.setText("0");
            }
        }); //监听软键盘是否弹起
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // A leading zero is only kept when a dot follows it: "05" is cut back to "0"
                    // with the cursor after it, while "0.5" passes. The setText call runs this
                    // watcher again for the shortened text.
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {//第一位不能是0，第二位不能是"."
                        if (!s.toString().substring(1, 2).equals(".")) {
                            et_input.setText(s.subSequence(0, 1));
                            et_input.setSelection(1);
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(et_input.getText().toString().trim())) {
                        tv_recharge_amount.setText(et_input.getText().toString().trim());
                    }
                } else {
                    tv_recharge_amount.setText("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after onTextChanged and has the last word: text starting with "0" or
                // "." shows 0, and a number below 1 leaves the previous value in place, so "0.5"
                // ends up shown as 0 and "12" as 12.
                if (s.length() > 0 && !s.toString().startsWith("0") && !s.toString().startsWith(".")) {
                    if (Double.valueOf(s.toString()) >= 1) {
                        tv_recharge_amount.setText(s + "");
                    }

                } else {
                    tv_recharge_amount.setText("0");
                }
            }


        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The instruction text and the first-recharge flag are fetched on every resume, and any
        // typed amount is discarded.
        getRechargeInstruction();
        ll_input.setVisibility(View.GONE);
        et_input.setText("");
        HttpManager.getInstance().provideApiService().isFirstRecharge().compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
            @Override
            public void onSucc(String beanList) {
                // Any reply other than "false" counts as a first recharge. The early returns mean
                // the adapter is only refreshed when the flag actually changes.
                if (beanList.equals("false")) {
                    if (!isNewUser) {
                        return;
                    }
                    isNewUser = false;
                } else {
                    if (isNewUser) {
                        return;
                    }
                    isNewUser = true;
                }

                if (newRechargePriceAdapter != null) {
                    newRechargePriceAdapter.setNewUser(isNewUser);
                    newRechargePriceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the flag falls back to false.
                isNewUser = false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 carries a pay_result extra: success and fail get a result dialog, cancel
        // shows nothing, and any other value shows the dialog with an empty message.
        if (requestCode == 10) {
            if (data == null) {    //如果data没有获取到数据，结束运行。
                return;
            }
            String msg = "";
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功！";
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }
    }

    private void initData() {
        // This runs from onCreate, before onResume has fetched the first-recharge flag, so the
        // first price request sends the field's starting value.
        getRechargePrice();
    }

    /**
     * Posts the chosen amount and the first-recharge flag, then replaces the channel list in place
     * so the adapter, which holds the same list object, sees the change.
     */
    private void getChannel() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("amount", rechargePriceBean.getAmount());
        jsonObject.put("isRecharge", isNewUser);
        HttpManager.getInstance().provideApiService().rechargeChannel(jsonObject.toJSONString()).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<List<RechargeChannelPriceBean>>() {
            @Override
            public void onSucc(List<RechargeChannelPriceBean> beanList) {
                // An empty reply also clears the selected channel, which blocks confirm until
                // channels load again.
                if (beanList == null || beanList.size() <= 0) {
                    rechargeChannelPriceBean = null;
                    rechargeChannelPriceBeanList.clear();
                    newRechargeChannelAdapter.notifyDataSetChanged();
                } else {
                    // The first channel becomes the default and is marked selected, so confirm
                    // works without a channel tap.
                    rechargeChannelPriceBean = beanList.get(0);
                    rechargeChannelPriceBeanList.clear();
                    rechargeChannelPriceBeanList.addAll(beanList);

                    rechargeChannelPriceBeanList.get(0).getTbPayChannel().setSelect(true);
                    newRechargeChannelAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                Toaster.toast(msg);
            }
        });
    }

    /**
     * Fills the price grid in place, selects its first entry, and chains into getChannel so a
     * default channel follows the default price.
     */
    private void getRechargePrice() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isRecharge", isNewUser);
        HttpManager.getInstance().provideApiService().rechargePrice(jsonObject.toJSONString()).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<List<RechargePriceBean>>() {
            @Override
            public void onSucc(List<RechargePriceBean> beanList) {
                // The event is posted on both success and failure; onEventMainThread uses it to
                // close the loading dialog.
                EventBusUtil.postEvent(EventBusCode.REFRESH_PAYMENT_AMOUNT_SUCCESSFULLY);
                if (beanList == null || beanList.size() <= 0) {
                    rechargePriceBeanList.clear();
                    newRechargePriceAdapter.notifyDataSetChanged();
                } else {
                    rechargePriceBeanList.clear();
                    rechargePriceBeanList.addAll(beanList);
                    // The first price is marked selected both in the list, for the adapter, and in
                    // rechargePriceBean, which getChannel reads.
                    rechargePriceBeanList.get(0).setSelect(true);
                    rechargePriceBean = rechargePriceBeanList.get(0);
                    getChannel();
                    if (rechargePriceBeanList.size() > 0) {
                        tv_recharge_amount.setText(rechargePriceBeanList.get(0).getAmount() + "");
                        // When the first preset is the -1 custom entry, the input box opens at
                        // once.
                        if (rechargePriceBeanList.get(0).getAmount().equals("-1")) {
                            showMoreLayout();
                        }
                    } else {
                        showMoreLayout();
                    }
                    newRechargePriceAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onError(int code, String msg) {
                EventBusUtil.postEvent(EventBusCode.REFRESH_PAYMENT_AMOUNT_SUCCESSFULLY);
                Toaster.toast(msg);
                rechargePriceBeanList.clear();
                newRechargePriceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns true for a click less than 1500 ms after the last accepted one. Example: accepted at
     * 1000, a click at 2000 gives 1000 and is dropped, keeping 1000; a click at 2600 gives 1600
     * and is accepted. A zero or negative gap is accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @OnClick({R.id.ll_more, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Both buttons share one window, so a confirm right after tapping the more button is
        // dropped too.
        if (isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_more:
                // An open input box means custom mode is already on; tapping again would clear
                // what was typed.
                if (ll_input.getVisibility() == View.VISIBLE) {
                    return;
                }
                showMoreLayout();
                // All presets are deselected so the grid shows only the custom box as active.
                for (RechargePriceBean rechargePriceBean : rechargePriceBeanList) {
                    rechargePriceBean.setSelect(false);
                    newRechargePriceAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_confirm:
                // Checks run in order: login, a chosen channel, a non-empty amount, at least 10,
                // then the channel range when isFixed is 1. A typed amount is in yuan and is then
                // sent in fen like the presets.
                if (!AndroidUtil.isLogin()) {
                    return;
                }
                if (rechargeChannelPriceBean == null) {
                    return;
                }
                // Whether the input box is showing decides the amount source, so the channel and
                // price listeners, which hide it, switch confirm back to the preset amount.
                boolean typed = ll_input.getVisibility() == View.VISIBLE;
                // A preset amount is used exactly as the server sent it and is not converted.
                String rechargeAmount = typed ? et_input.getText().toString().trim() : rechargePriceBean.getAmount();
                String singleMin = rechargeChannelPriceBean.getTbPayChannel().getSingleMin();
                String singleMax = rechargeChannelPriceBean.getTbPayChannel().getSingleMax();
                int isFixed = rechargeChannelPriceBean.getTbPayChannel().getIsFixed();
                if ("".equals(rechargeAmount)) {
                    Toaster.toast("请输入正确的金额");
                    return;
                }
                double amount;
                try {
                    amount = Double.parseDouble(rechargeAmount);
                } catch (NumberFormatException e) {
                    Toaster.toast("请输入正确的金额");
                    return;
                }
                // Too-small amounts reset the box to "10" and put the cursor after its two
                // characters.
                if (amount < 10) {
                    Toaster.toast("最小充值金额为10元");
                    et_input.setText("10");
                    et_input.setSelection(2);
                    return;

                }
                if (typed) {
                    // Rounding avoids float error: "12.5" gives 1250.0 and then "1250", and "0.1"
                    // style fractions do not drop a fen.
                    rechargeAmount = String.valueOf(Math.round(amount * 100));
                }
                // With singleMin "10", singleMax "5000" and a typed "12.5": 1250 / 100.0 = 12.5,
                // which is inside the range, so confirm goes on. At this point the amount and both
                // limits must parse as whole numbers.
                if (isFixed == 1) {
                    // The amount in fen is divided by 100 before comparing to the channel limits.
                    if (Integer.parseInt(rechargeAmount) / 100.0 < Integer.parseInt(singleMin)) {
                        Toaster.toast(String.format("该渠道充值区间为%s元-%s元", singleMin, singleMax));
                        if (ll_input.getVisibility() == View.VISIBLE) {
                            // Only a typed amount is cleared on a range failure; a preset keeps
                            // its selection.
                            clearMoney();
                        }
                        return;
                    } else if (Integer.parseInt(rechargeAmount) / 100.0 > Integer.parseInt(singleMax)) {
                        Toaster.toast(String.format("该渠道充值区间为%s元-%s元", singleMin, singleMax));
                        if (ll_input.getVisibility() == View.VISIBLE) {
                            clearMoney();
                        }
                        return;
                    }
                }

                // The loading dialog stays up until a callback in the payment chain or onPause
                // closes it.
                showDialog();
                String channelCode = rechargeChannelPriceBean.getTbPayChannel().getChannelCode();
                String isRecharge = rechargeChannelPriceBean.getTbPayChannel().getIsRecharge();
                // The static recharge time and confirmedAmount are set before the async chain
                // starts, so the later steps read them rather than the views.
                HLContants.RECHARGE_TIME = System.currentTimeMillis();
                confirmedAmount = rechargeAmount;
                is2000orAttestation(channelCode, isRecharge);
                break;
        }
    }

    private void showDialog() {
        // The old dialog is closed before replacing it, so the field never leaves an open dialog
        // behind that nothing can close.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                .setLoadingColor(Color.BLACK)//颜色
                .setCanceledOnTouchOutside(false)
                .setHintText("Loading...")
                .show();
    }

    private void showMoreLayout() {
        // Opening the box also resets the shown total to 0 and empties the input.
        ll_input.setVisibility(View.VISIBLE);
        tv_recharge_amount.setText("0");
        et_input.setText("");
    }

    private void clearMoney() {
        // Unlike showMoreLayout this blanks the shown total rather than showing 0.
        et_input.setText("");
        tv_recharge_amount.setText("");
    }

    @SuppressLint("CheckResult")
    private void paymentSand(String payCode, String isRecharge) {
        // confirmedAmount must parse as an int here; a parse failure is caught by the outer catch,
        // which only prints the trace.
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("amount", Integer.valueOf(confirmedAmount));
            object.put("payCode", payCode);
            object.put("bank", "yes");
            object.put("isRecharge", isRecharge);
            object.put("isNewUser", isNewUser);

            // The JSON text passes through DES3Utils.encryptModeGet before it is sent.
            HttpManager.getInstance().provideApiService().zxbPaymentSand(DES3Utils.encryptModeGet(object.toString()))
                    .compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonResponse<PayUrlBean>() {
                @Override
                public void onSucc(PayUrlBean urlBean) {
                    dialog.dismiss();
                    // payCode is the channel code passed in from is2000orAttestation; "2" opens
                    // the returned URL in the HTML screen and closes this one.
                    if (payCode.equals("2")) {
                        Intent intent = new Intent(RechargeActivityNew.this, WebHtmlActivity.class);
                        intent.putExtra("title", "充值");
                        intent.putExtra("html", urlBean.getUrl());
                        startActivity(intent);
                        finish();
                    } else {
                        // Other codes need an app that handles the alipays URI; without it only a
                        // toast is shown.
                        if (isAliPayInstalled(getApplication())) {
                            // On API 26 and above the URL opens in an in-app web screen and this
                            // screen finishes; below that it goes to the system viewer and this
                            // screen stays open.
                            if (Build.VERSION.SDK_INT > 25) {
                                WebNoPopActivity.loadWeb(RechargeActivityNew.this, urlBean.getUrl(), "充值");
                                finish();

                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(urlBean.getUrl());
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        } else {
                            Toaster.toast("请安装支付宝");
                        }

                    }

                }

                @Override
                public void onError(int code, String msg) {
                    dialog.dismiss();
                    Toaster.toast(msg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept as a field because the popup's click listeners, made before the popup exists, read it
     * when clicked.
     */
    CustomPopWindow customPopWindow;

    // 先校验用户状态，未通过则弹出认证提示，否则按渠道类型发起充值
    private void is2000orAttestation(String channelCode, String isRecharge) {
        // The chain has three outcomes: a false reply shows the verification popup, a channel of
        // type 1 leads to a bank-card screen, and any other type requests a payment URL through
        // paymentSand.
        HttpManager.getInstance().provideApiService().sumAmount().compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<Boolean>() {
            @Override
            public void onSucc(Boolean isSuccess) {
                if (!isSuccess) {
                    showPop();
                } else {
                    // The channel type is read from the field when the reply arrives, not when
                    // confirm was pressed.
                    if (rechargeChannelPriceBean.getTbPayChannel().getType() == 1) {
                        HttpManager.getInstance().provideApiService().getBankIconByUserId().compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<List<BankIconBenn>>() {
                            @Override
                            public void onSucc(List<BankIconBenn> beanList) {
                                // With no bank cards on file the user goes to verification with
                                // code 4; otherwise to the card payment screen carrying the amount
                                // and channel code.
                                if (beanList == null || beanList.size() == 0) {
                                    Intent intent = new Intent(RechargeActivityNew.this, CertifiedActivityNew.class);
                                    intent.putExtra("cardGoal", "0");
                                    intent.putExtra("code", 4);
                                    startActivity(intent);
                                    dialog.dismiss();
                                } else {
                                    // Channel code "18" picks UnionPaymentActivityYS; every other
                                    // code uses UnionPaymentActivity.
                                    Intent intent = new Intent(RechargeActivityNew.this, channelCode.equals("18") ? UnionPaymentActivityYS.class : UnionPaymentActivity.class);
                                    intent.putExtra("RechargeMoney", confirmedAmount);
                                    intent.putExtra("payCode", channelCode);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                // A failed card lookup also goes to verification, but without the
                                // code extra.
                                Intent intent = new Intent(RechargeActivityNew.this, CertifiedActivityNew.class);
                                intent.putExtra("cardGoal", "0");
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // The loading dialog stays open here; paymentSand's callbacks close it.
                        paymentSand(channelCode, isRecharge);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toaster.toast(msg);
            }
        });


    }

    private void showPop() {
        // The loading dialog is closed first so it does not stay over the prompt.
        if (dialog != null) {
            dialog.dismiss();

        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_authentication_layout, null);
        //处理popWindow 显示内容
        contentView.findViewById(R.id.txt_right).setOnClickListener(v -> {
            // The right button and the close icon only dismiss; only the left button goes on to
            // verification, and only while the popup is showing.
            customPopWindow.dismiss();
        });
        contentView.findViewById(R.id.txt_left).setOnClickListener(v -> {
            if (customPopWindow != null && customPopWindow.isShowing()) {
                customPopWindow.dismiss();
                Intent intent = new Intent(this, CertifiedActivityNew.class);
                intent.putExtra("cardGoal", "0");
                startActivity(intent);

            }
        });
        contentView.findViewById(R.id.img_close).setOnClickListener(v -> {
            customPopWindow.dismiss();
        });

        //创建并显示popWindow
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.popwin_anim_style)
                .setOutsideTouchable(true)
                .create();
        // The listeners above read customPopWindow when clicked, so they see this instance once it
        // is assigned.
        customPopWindow.showBottom(this);
    }

    public boolean hasPreferredApplication(Context context, Intent intent) {
        // With MATCH_DEFAULT_ONLY, several handlers and no default make resolveActivity return the
        // system chooser from package "android", so true means one app would open the intent
        // directly.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !"android".equals(info.activityInfo.packageName);
    }

    /**
     * 判断是否安装支付宝
     */
    public static boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity gives null when nothing can handle the URI, so true only means some
        // activity accepts the alipays scheme.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @SuppressLint("CheckResult")
    private void getRechargeInstruction() {
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            // Requests text of type 2; the reply is HTML.
            object.put("type", 2);
            HttpManager.getInstance().provideApiService().getTextInfo(object.toString())
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<String>() {
                        @Override
                        public void onSucc(String beans) {
                            // The tips title is shown even when the text is null; on error neither
                            // view changes.
                            rechageTipsTittle.setVisibility(View.VISIBLE);
                            if (beans != null)
                                descTv.setText(Html.fromHtml(beans));

                        }

                        @Override
                        public void onError(int code, String msg) {
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen, for example to a payment screen, closes any loading dialog left
        // open.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shown only to first-recharge users from the back arrow; the title and both offer lines are
     * string resources rendered as HTML.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showConfirmClosing(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_back_firstrecharge_closing, null);
        TextView title = view.findViewById(R.id.tv_title);
        TextView make200 = view.findViewById(R.id.tv_make_money_200_yuan);
        TextView make100 = view.findViewById(R.id.tv_make_money_100_yuan);
        title.setText(Html.fromHtml(getString(R.string.give_up_200_percent)));
        make200.setText(Html.fromHtml(getString(R.string.make_200_yuan)));
        make100.setText(Html.fromHtml(getString(R.string.make_100_yuan)));
        TextView tv_give_up = view.findViewById(R.id.tv_give_up);
        TextView tv_continue = view.findViewById(R.id.tv_continue);
        ImageView closeIv = view.findViewById(R.id.close);
        CustomPopWindow confirmClosingPopup = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(view)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .create();
        confirmClosingPopup.showBottom(this);
        // Only giving up closes the screen; the close icon and continue just dismiss the popup and
        // keep the user here.
        tv_give_up.setOnClickListener((v) -> {
            confirmClosingPopup.dismiss();
            finish();
        });
        closeIv.setOnClickListener((v) -> {
            confirmClosingPopup.dismiss();
        });
        tv_continue.setOnClickListener((v) -> {
            confirmClosingPopup.dismiss();
        });
    }

    /**
     * Two events are handled: the amount-refresh code closes and drops the loading dialog, and the
     * channel-refresh code reruns onResume to refetch the flag and instructions.
     */
    @Override
    public void onEventMainThread(int eventCode, Bundle bundle) {
        super.onEventMainThread(eventCode, bundle);
        switch (eventCode) {
            case EventBusCode.REFRESH_PAYMENT_AMOUNT_SUCCESSFULLY:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }

                break;
            case EventBusCode.REFRESH_PAYMENT_CHANNELS:
                // onResume is called directly, so the same refresh runs without a real lifecycle
                // change.
                onResume();
                break;
        }
    }
}
