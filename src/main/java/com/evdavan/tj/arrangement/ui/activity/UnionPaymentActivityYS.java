/*
 * Runs a two-step card recharge: a payment request sends a verification code and returns an order
 * number, and a confirm request sends that code with the order number. Several requests fill
 * shared fields before the buttons can work. The auth lookup sets infoBean, the bank-card list
 * fetched on each resume sets BankNo and BankCode, and the first-recharge check sets isNewUser.
 * The code button needs infoBean and BankNo. The confirm button needs orderNum, set only by a
 * successful payment. A handler-driven countdown keeps the code button disabled for about a minute
 * after each code is sent.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.app.commonlibrary.views.toast.Toaster;
import com.bumptech.glide.Glide;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.BankIconBenn;
import com.evdavan.tj.arrangement.entity.ConfirmRechargeYsBean;
import com.evdavan.tj.arrangement.entity.PayYSBean;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.CertifiedInfoBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.ui.activity.CertifiedActivityNew;
import com.evdavan.tj.util.HideDataUtil;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class UnionPaymentActivityYS extends BaseActivity {
    @BindView(R.id.tv_money)
    TextView mMoney;
    @BindView(R.id.tv_bank_card)
    TextView mBankCard;
    @BindView(R.id.tv_phine)
    TextView mPhine;
    @BindView(R.id.tv_get_verification_code)
    TextView mGetVerificationCode;
    @BindView(R.id.id_determine_recharge)
    TextView mDetermineRecharge;
    @BindView(R.id.et_verification_code)
    EditText mVerificationCode;
    @BindView(R.id.tv_tl_title)
    TextView tv_tl_title;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    //银行卡
    @BindView(R.id.bank)
    View bank;
    @BindView(R.id.bank_name)
    TextView bank_name;
    @BindView(R.id.icon)
    ImageView icon;

    /**
     * Countdown tick in milliseconds; the runnable reposts itself at this interval, so each
     * decrement of mCountdownTime takes about one second.
     */
    private static final int DELAY = 1000;
    /**
     * Created with the activity, so the posted ticks run on the main thread and may update views;
     * onDestroy removes any pending tick.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left before the code button is enabled again; 0 means no countdown is running.
     */
    private int mCountdownTime;
    //充值金额
    private String mRechargeMoney;
    /**
     * Set only when the auth lookup returns a non-empty ID card; payment reads the name, phone and
     * ID card from it and refuses to run while it is null.
     */
    private CertifiedInfoBean infoBean;
    private Context context;
    /**
     * Stays null until a payment request succeeds; the confirm button checks it, and the confirm
     * request sends it as outTradeNo.
     */
    private String orderNum;
    private String payCode;
    ZLoadingDialog dialog;
    /**
     * Number and short bank code of the card chosen in onResume; payment refuses to run while
     * BankNo is empty.
     */
    private String BankNo;
    private String BankCode;
    /**
     * Sent in the payment request as the string "true" or "false" under isRecharge.
     */
    boolean isNewUser = false;

    /**
     * Dismisses and drops any earlier dialog first, so repeated calls leave one loading dialog on
     * screen; touching outside does not close it.
     */
    private void showDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setCanceledOnTouchOutside(false)
                .setHintText("Loading...")
                .show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_payment);
        ButterKnife.bind(this);
        context = this;
        initDate();
        initView();
    }

    private void initView() {
        // Taps that DeviceUtils reports as a fast double click are dropped, so a quick second tap
        // does not send another payment request.
        mGetVerificationCode.setOnClickListener(view -> {
            if (!DeviceUtils.isFastDoubleClick()) {
                payment();
            }
        });
        mVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button is enabled only while the trimmed code is non-empty, so
                // whitespace alone counts as empty.
                if (s.toString().trim().length() > 0) {
                    mDetermineRecharge.setEnabled(true);
                } else {
                    mDetermineRecharge.setEnabled(false);
                }
            }
        });
        // Installs the default confirm handler; onResume may replace it with the add-card handler,
        // and it calls setBut again when two cards come back.
        setBut();
        mTitleBar.getRightImageView().setOnClickListener(v -> AndroidUtil.openService(UnionPaymentActivityYS.this));
        mTitleBar.getLeftImageView().setOnClickListener(v -> {
            finish();
        });
    }

    private void setBut() {
        mDetermineRecharge.setText("确定");
        //确定充值
        mDetermineRecharge.setOnClickListener(view -> {
            // Without an order number there is nothing to confirm, so the user is asked to request
            // a code first.
            if (orderNum == null) {
                Toaster.toast("请先获取验证码");
            } else {
                if (DeviceUtils.isFastDoubleClick()) {
                    return;
                }
                showDialog();
                // The first-recharge flag is fetched again right before confirming. A result, or
                // an error (treated as not new), leads into confirmQuickPayment, which also closes
                // the loading dialog when the code field is empty.
                HttpManager.getInstance().provideApiService().isFirstRecharge()
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new CommonResponse<String>() {
                            @Override
                            public void onSucc(String beanList) {
                                if (beanList.equals("false")) {
                                    isNewUser = false;
                                } else {
                                    isNewUser = true;
                                }
                                confirmQuickPayment();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                isNewUser = false;
                                confirmQuickPayment();
                            }
                        });
            }
        });
    }

    /**
     * Assumes the launching intent carries extras; RechargeMoney must be an integer string,
     * because findAuthMember parses it.
     */
    private void initDate() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mRechargeMoney = bundle.getString("RechargeMoney");
        payCode = bundle.getString("payCode");
        findAuthMember();
        // The payment request that sends the code carries the first-recharge flag, so it is asked
        // for here, before that request.
        HttpManager.getInstance().provideApiService().isFirstRecharge()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<String>() {
                    @Override
                    public void onSucc(String beanList) {
                        isNewUser = !"false".equals(beanList);
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    /**
     * 获取实名认证信息
     */
    private void findAuthMember() {
        // When not logged in there is no auth lookup, so infoBean stays null and payment keeps
        // refusing.
        if (!AndroidUtil.isLogin()) {
            return;
        }
        HttpManager.getInstance()
                .provideApiService()
                .checkAuthMember()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<CertifiedInfoBean>() {
                    @Override
                    public void onSucc(CertifiedInfoBean info) {

                        // Info without an ID card is ignored, which leaves both the screen and
                        // infoBean unset.
                        if (info != null && !TextUtils.isEmpty(info.getIdCard())) {
                            infoBean = info;
                            // The amount extra is read as hundredths: "12345" is shown as 123.45,
                            // always with two decimals and a dot because of Locale.US.
                            mMoney.setText(String.format(Locale.US, "%.2f", Integer.parseInt(mRechargeMoney) / 100.0));
                            mBankCard.setText(HideDataUtil.hideCardNo(info.getBankCard()));
                            mPhine.setText(HideDataUtil.hidePhoneNo(info.getMobile()));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                    }
                });
    }

    /**
     * Each run either decrements and reposts itself DELAY later, or, once the count is 1 or 0,
     * stops and re-enables the button with the retry label. Traced from 60: the first tick shows
     * 59s, the tick that starts at 2 shows 1s, and the next one ends the countdown, about 60
     * seconds after the code was sent.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCountdownTime == 0 || mCountdownTime == 1) {
                mGetVerificationCode.setEnabled(true);
                mGetVerificationCode.setText("重新获取");
            } else {
                mCountdownTime--;
                mGetVerificationCode.setText(String.format("%ds", mCountdownTime));
                mHandler.postDelayed(this, DELAY);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so the runnable does not update views after the activity is
        // gone.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The description and the card list are fetched again on every resume, so returning from
        // the add-card screen refreshes the chosen card.
        requestDesc();
        HttpManager.getInstance()
                .provideApiService()
                .getBankIconByUserId()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<BankIconBenn>>() {
                    @Override
                    public void onSucc(List<BankIconBenn> beanList) {
                        // A null or empty list only hides the bank row; BankNo keeps whatever
                        // value it had.
                        if (beanList == null || beanList.size() == 0) {
                            bank.setVisibility(View.GONE);
                        } else if (beanList.size() == 1) {
                            // A single card of type "1" is only displayed. BankNo is not set from
                            // it, the code button is disabled, and the confirm button turns into a
                            // launcher for the add-card screen.
                            if (beanList.get(0).getBankType().equals("1")) {
                                Glide.with(icon)
                                        .load(beanList.get(0).getIcon())
                                        .into(icon);
                                bank_name.setText(beanList.get(0).getName());
                                mBankCard.setText(HideDataUtil.hideCardNo(beanList.get(0).getBankNo()));
                                mPhine.setText(HideDataUtil.hidePhoneNo(beanList.get(0).getMobile()));
                                bank.setVisibility(View.VISIBLE);
                                mDetermineRecharge.setText("添加新银行卡");
                                mDetermineRecharge.setEnabled(true);
                                mGetVerificationCode.setEnabled(false);
                                mDetermineRecharge.setOnClickListener(view -> {
                                    //跳转添加银行卡
                                    Intent intent = new Intent(UnionPaymentActivityYS.this, CertifiedActivityNew.class);
                                    intent.putExtra("cardGoal", "0");
                                    intent.putExtra("code", 4);
                                    startActivity(intent);
                                });

                            } else {
                                // A single card of any other type becomes the card used for
                                // payment.
                                mBankCard.setText(HideDataUtil.hideCardNo(beanList.get(0).getBankNo()));
                                BankNo = beanList.get(0).getBankNo();
                                BankCode = beanList.get(0).getBankCode();
                            }
                        } else if (beanList.size() == 2) {
                            // With two cards, the default confirm handler and the code button are
                            // restored. If entry 0 has type "1", entry 1 is used; otherwise entry
                            // 0 is used. Lists longer than two change nothing.
                            mGetVerificationCode.setEnabled(true);
                            bank.setVisibility(View.GONE);
                            setBut();
                            if (beanList.get(0).getBankType().equals("1")) {
                                mBankCard.setText(HideDataUtil.hideCardNo(beanList.get(1).getBankNo()));
                                BankNo = beanList.get(1).getBankNo();
                                BankCode = beanList.get(1).getBankCode();
                            } else {
                                mBankCard.setText(HideDataUtil.hideCardNo(beanList.get(0).getBankNo()));
                                BankNo = beanList.get(0).getBankNo();
                                BankCode = beanList.get(0).getBankCode();
                            }

                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void requestDesc() {
        HttpManager.getInstance()
                .provideApiService()
                .requestUnionDesc()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    // A missing "text" entry becomes an empty string, so Html.fromHtml never gets
                    // null; request errors are ignored and leave the title text as it was.
                    String desc = map.get("text") == null ? "" : String.valueOf(map.get("text"));
                    desc = TextUtils.isEmpty(desc) ? "" : desc;
                    tv_tl_title.setText(Html.fromHtml(desc));
                }, throwable -> {
                });
    }

    @SuppressLint("CheckResult")
    private void payment() {
        // The auth info and a selected card must both have arrived before the request can be
        // built.
        if (infoBean == null || TextUtils.isEmpty(BankNo)) {
            Toaster.toast("信息加载中，请稍后重试");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The whole JSON payload is passed through DES3Utils.encryptModeGet and sent as one
            // value.
            jsonObject.put("amount", mRechargeMoney);
            jsonObject.put("isRecharge", isNewUser + "");
            jsonObject.put("bankAccount", BankNo);
            jsonObject.put("realName", infoBean.getFullname());
            jsonObject.put("phone", infoBean.getMobile());
            jsonObject.put("idCard", infoBean.getIdCard());
            jsonObject.put("payCode", payCode);
            jsonObject.put("shortName", BankCode);
            // The dialog is shown only after every put has run, so a JSON failure caught below
            // never leaves it on screen.
            showDialog();
            HttpManager.getInstance()
                    .provideApiService()
                    .ysPayment(DES3Utils.encryptModeGet(jsonObject.toString()))
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<PayYSBean>() {
                        @Override
                        public void onSucc(PayYSBean bean) {
                            dialog.dismiss();
                            if (bean != null) {
                                orderNum = bean.getOut_trade_no();
                                Log.e("====", "onSucc: "+orderNum );
                                // Any running countdown is removed before it restarts at 60, so a
                                // second successful request does not start a second chain of
                                // ticks.
                                mHandler.removeCallbacks(mRunnable);
                                mCountdownTime = 60;
                                mGetVerificationCode.setEnabled(false);
                                mHandler.postDelayed(mRunnable, DELAY);
                                Toaster.toast("发送成功");
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            dialog.dismiss();
                            Toaster.toast(msg);
                            // On failure the button goes back to its first label, and the
                            // countdown is stopped and set to zero.
                            mGetVerificationCode.setEnabled(true);
                            mGetVerificationCode.setText("获取验证码");
                            mHandler.removeCallbacks(mRunnable);
                            mCountdownTime = 0;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the entered code with orderNum and the mobile from infoBean. It is reached from the
     * confirm handler after the first-recharge check, which has already shown the loading dialog.
     */
    @SuppressLint("CheckResult")
    final void confirmQuickPayment() {
        String verificationCode = mVerificationCode.getText().toString().trim();
        if ("".equals(verificationCode) || verificationCode == null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Toaster.toast("请输入验证码");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mobileVerifyCode", verificationCode);
                jsonObject.put("outTradeNo", orderNum);
                jsonObject.put("buyerMobile", infoBean.getMobile());

                HttpManager.getInstance()
                        .provideApiService()
                        .confirmRechargeYS(DES3Utils.encryptModeGet(jsonObject.toString()))
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribeWith(new CommonResponse<ConfirmRechargeYsBean>() {
                            @SuppressLint("CheckResult")
                            @Override
                            public void onSucc(ConfirmRechargeYsBean s) {
                                dialog.dismiss();
                                // Only code "10000" counts as success. In both cases MainActivity
                                // is started; only the toast differs, showing either the success
                                // text or the response's sub_msg.
                                if (s.getCode().equals("10000")) {
                                    Toaster.toast("充值成功");
                                    Intent intent = new Intent(context, MainActivity.class);
                                    startActivity(intent);
                                } else {
                                    Toaster.toast(s.getSub_msg());
                                    Intent intent = new Intent(context, MainActivity.class);
                                    startActivity(intent);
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
    }

}
