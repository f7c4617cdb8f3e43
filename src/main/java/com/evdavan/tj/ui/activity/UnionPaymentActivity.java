/*
 * Runs a card quick-payment recharge screen: it reads an amount in cents and a channel code from
 * the launching Intent, fills masked card and phone fields from identity and card lookups,
 * requests an SMS code, then confirms the payment with that code. findAuthMember stores infoBean
 * and getIconData stores BankNo, and payment() needs both. payment() returns orderNum, which
 * confirmQuickPayment() later sends with the typed code and the isNewUser flag from the
 * first-recharge check in setBut(). Both payment payloads are JSON strings passed through
 * DES3Utils before sending. A Handler countdown keeps the code button disabled after a send, and
 * onDestroy cancels it.
 */
package com.evdavan.tj.ui.activity;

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
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.app.commonlibrary.views.toast.Toaster;
import com.bumptech.glide.Glide;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.BankIconBenn;
import com.evdavan.tj.arrangement.entity.ConfirmBean;
import com.evdavan.tj.arrangement.entity.PayBean;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.CertifiedInfoBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.HideDataUtil;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class UnionPaymentActivity extends BaseActivity {

    /**
     * Countdown tick interval in milliseconds; each tick of mRunnable lowers mCountdownTime by
     * one.
     */
    private static final int DELAY = 1000;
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
    @BindView(R.id.bank)
    View bank;
    @BindView(R.id.bank_name)
    TextView bank_name;
    @BindView(R.id.icon)
    ImageView icon;

    /**
     * Handler bound to the looper of the thread that builds the activity; it posts mRunnable, so
     * countdown updates reach views on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the SMS countdown: payment() sets it to 60 on a successful send and to 0 on
     * an error.
     */
    private int mCountdownTime;
    /**
     * Amount string from the Intent, parsed as whole cents for display and sent unchanged as
     * amount and totalAmount.
     */
    private String mRechargeMoney;
    /**
     * Order code returned by a successful SMS send and read by confirmQuickPayment; it stays null
     * until a send succeeds.
     */
    private String orderNum;
    private Context context;
    /**
     * Channel code from the Intent, sent with both payment requests; the value "12" adds an extra
     * field in payment().
     */
    private String payCode;

    ZLoadingDialog dialog;

    /**
     * Shows a loading dialog that a tap outside it cannot cancel, first dismissing any earlier one
     * so only one is tracked. Nothing is shown once the activity is finishing or destroyed,
     * because its window can no longer host a dialog.
     */
    private void showDialog() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }

        if (isFinishing() || isDestroyed()) {
            return;
        }
        dialog = new ZLoadingDialog(this);

        dialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                .setLoadingColor(Color.BLACK)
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

    /**
     * Wires the send-code button, the code field and the title bar icons; setBut gives the confirm
     * button its default pay handler, which getIconData may later replace.
     */
    private void initView() {
        mGetVerificationCode.setOnClickListener(view -> {
            // Taps that DeviceUtils.isFastDoubleClick reports as too quick are ignored, so a burst
            // of taps does not send several code requests.
            if (!DeviceUtils.isFastDoubleClick()) {
                payment();
            }
        });
        // 输入验证码后才可确认
        mVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only when the trimmed text is non-empty, so a field holding
                // only spaces keeps it disabled.
                if (s.toString().trim().length() > 0) {
                    mDetermineRecharge.setEnabled(true);
                } else {
                    mDetermineRecharge.setEnabled(false);
                }
            }
        });
        setBut();
        mTitleBar.getRightImageView().setOnClickListener(v -> {
            AndroidUtil.openService(this);
        });
        mTitleBar.getLeftImageView().setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Puts the confirm button in its pay role: a tap shows the loading dialog, asks the server
     * whether this is a first recharge, and then calls confirmQuickPayment in every case.
     * getIconData calls this again when two cards come back, which undoes the add-card handler set
     * in the one-card case.
     */
    private void setBut(){
        mDetermineRecharge.setText("确定");
        mDetermineRecharge.setOnClickListener(view -> {
            if (DeviceUtils.isFastDoubleClick()) {
                return;
            }
            showDialog();
            HttpManager.getInstance().provideApiService()
                    .isFirstRecharge()
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<String>() {
                        @Override
                        public void onSucc(String result) {
                            // Only the exact reply "false" marks an existing user, and any other
                            // reply sets isNewUser to true; if the check fails, the flag falls
                            // back to false and the payment still goes ahead.
                            if (result.equals("false")) {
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

        });
    }

    /**
     * Identity data from checkAuthMember; it stays null until that call returns an ID card number,
     * and payment() refuses to run while it is null.
     */
    private CertifiedInfoBean infoBean;

    /**
     * Reads RechargeMoney and payCode from the Intent extras, which must be present because bundle
     * is used unchecked, and then starts the two lookups. onResume calls getIconData again, so on
     * first launch that request runs twice.
     */
    private void initDate() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mRechargeMoney = bundle.getString("RechargeMoney");
        payCode = bundle.getString("payCode");
        findAuthMember();
        getIconData();
    }
    // 从网络获取实名认证数据
    private void findAuthMember() {
        // Only logged-in users are queried; otherwise infoBean stays null and the send-code button
        // only reports that identity data is still loading.
        if (AndroidUtil.isLogin()) {
            HttpManager.getInstance().provideApiService()
                    .checkAuthMember()
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<CertifiedInfoBean>() {
                        @Override
                        public void onSucc(CertifiedInfoBean bean) {
                            // A null bean or an empty ID card leaves infoBean null and the money,
                            // card and phone fields unset.
                            if (bean == null || TextUtils.isEmpty(bean.getIdCard())) {
                                return;
                            }
                            infoBean = bean;
                            // RechargeMoney is in cents: "1050" parses to 1050, which divided by
                            // 100.0 is 10.5 and shows as "10.50". Locale.US keeps a dot as the
                            // decimal point.
                            mMoney.setText(String.format(Locale.US, "%.2f", Integer.parseInt(mRechargeMoney) / 100.0));
                            // Both fields are shown masked by HideDataUtil; getIconData also
                            // writes mBankCard, so whichever response arrives last sets the card
                            // text.
                            mBankCard.setText(HideDataUtil.hideCardNo(bean.getBankCard()));
                            mPhine.setText(HideDataUtil.hidePhoneNo(bean.getMobile()));
                        }
                        @Override
                        public void onError(int code, String msg) {
                            Toaster.toast(msg);
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestDesc();
        getIconData();
    }

    /**
     * Rebuilds the card area from the user's card list. It sets BankNo, the card that payment()
     * sends, and can switch the confirm button between paying and adding a card, depending on the
     * list size and on whether a card's bankType is "1".
     */
    private void getIconData() {
        HttpManager.getInstance().provideApiService()
                .getBankIconByUserId()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<BankIconBenn>>() {
                    @Override
                    public void onSucc(List<BankIconBenn> beanList) {
                        // With no cards the bank row is hidden and BankNo keeps its earlier value.
                        if (beanList == null || beanList.size() == 0) {
                            bank.setVisibility(View.GONE);
                            return;
                        }
                        // A single card of type "1" fills the icon, name, masked card and phone,
                        // and turns confirm into an add-card button while disabling the code
                        // button, so no payment can start. A single card of any other type only
                        // becomes BankNo.
                        if (beanList.size() == 1) {
                            if (beanList.get(0).getBankType().equals("1")) {
                                Glide.with(UnionPaymentActivity.this).load(beanList.get(0).getIcon()).into(icon);
                                if (bank_name != null) {
                                    if (!TextUtils.isEmpty(beanList.get(0).getName()))
                                        bank_name.setText(beanList.get(0).getName());
                                }
                                if (mBankCard != null) {
                                    if (!TextUtils.isEmpty(HideDataUtil.hideCardNo(beanList.get(0).getBankNo())))
                                        mBankCard.setText(HideDataUtil.hideCardNo(beanList.get(0).getBankNo()));
                                }
                                if (mPhine != null) {
                                    if (!TextUtils.isEmpty(HideDataUtil.hidePhoneNo(beanList.get(0).getMobile())))
                                        mPhine.setText(HideDataUtil.hidePhoneNo(beanList.get(0).getMobile()));
                                }
                                if (bank != null) {
                                    bank.setVisibility(View.VISIBLE);
                                }
                                if (mDetermineRecharge != null) {
                                    mDetermineRecharge.setText("添加新银行卡");
                                    mDetermineRecharge.setEnabled(true);
                                    // This handler replaces the setBut one; the extras cardGoal
                                    // "0" and code 4 are passed to CertifiedActivityNew unchanged.
                                    mDetermineRecharge.setOnClickListener((view -> {
                                        Intent intent = new Intent(UnionPaymentActivity.this, CertifiedActivityNew.class);
                                        intent.putExtra("cardGoal","0");
                                        intent.putExtra("code",4);
                                        startActivity(intent);
                                    }));
                                }
                                if (mGetVerificationCode != null) {
                                    mGetVerificationCode.setEnabled(false);
                                }
                            } else {
                                BankNo = beanList.get(0).getBankNo();
                                if (mBankCard != null) {
                                    if (!TextUtils.isEmpty(HideDataUtil.hideCardNo(beanList.get(0).getBankNo())))
                                        mBankCard.setText(HideDataUtil.hideCardNo(beanList.get(0).getBankNo()));
                                }
                            }
                        } else if (beanList.size() == 2) {
                            if (mGetVerificationCode != null) {
                                mGetVerificationCode.setEnabled(true);
                            }
                            if (bank != null) {
                                bank.setVisibility(View.GONE);
                            }
                            setBut();
                            if (beanList.get(0).getBankType().equals("1")) {
                                mBankCard.setText(HideDataUtil.hideCardNo(beanList.get(1).getBankNo()));
                                BankNo = beanList.get(1).getBankNo();
                            } else {
                                mBankCard.setText(HideDataUtil.hideCardNo(beanList.get(0).getBankNo()));
                                BankNo = beanList.get(0).getBankNo();
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    /**
     * Card number sent as bankAccount; while it is null, JSONObject.put drops that key from the
     * payload.
     */
    private String BankNo;

    /**
     * Fetches the text for the title area and renders it as HTML; errors are swallowed, so the
     * title stays unchanged if the call fails.
     */
    private void requestDesc() {
        HttpManager.getInstance().provideApiService()
                .requestUnionDesc()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Map>) map -> {
                    // A missing or null "text" value becomes an empty string, so Html.fromHtml
                    // always receives a string.
                    String title = map.get("text") == null ? "" : String.valueOf(map.get("text"));
                    title = TextUtils.isEmpty(title) ? "" : title;
                    if (tv_tl_title != null) {
                        tv_tl_title.setText(Html.fromHtml(title));
                    }
                }, (Consumer<Throwable>) throwable -> {

                });
    }

    //从网络请求验证码
    private void payment() {
        // Requires infoBean; without it the user is told that identity data is still loading and
        // no request is sent.
        if (infoBean == null) {
            Toaster.toast("正在获取实名信息，请稍后重试");
            return;
        }
        // The payload carries the amount, card, name, the phone under two keys, the ID card and
        // the channel, and it is encrypted by DES3Utils before sending.
        JSONObject object = new JSONObject();
        try {
            object.put("amount", mRechargeMoney);

            //订单数据
            object.put("bankAccount",BankNo);
            object.put("name", infoBean.getFullname());
            object.put("phone",infoBean.getMobile());
            object.put("phoneNo", infoBean.getMobile());
            object.put("idCard", infoBean.getIdCard());
            object.put("payCode",payCode);
            // Channel "12" adds a sample_user field with a fixed value.
            if (payCode.equals("12")) {
                object.put("sample_user", "666");
            }
            HttpManager.getInstance().provideApiService()
                    .sigeNew(DES3Utils.encryptModeGet(object.toString()))
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<PayBean>() {
                        @Override
                        public void onSucc(PayBean bean) {
                            if (bean == null || bean.getData() == null) {
                                return;
                            }
                            // The order code links this SMS send to the later confirm call and is
                            // overwritten by each successful send.
                            orderNum = bean.getData().getOrderCode();
                            Log.e("====", "onSucc: " + orderNum);

                            // Any running countdown is removed before restarting at 60, so two
                            // tick chains never run together; the button stays disabled until
                            // mRunnable re-enables it.
                            mHandler.removeCallbacks(mRunnable);
                            mCountdownTime = 60;
                            mGetVerificationCode.setEnabled(false);
                            mHandler.postDelayed(mRunnable, DELAY);
                            Toaster.toast("发送成功");
                        }
                        @Override
                        public void onError(int code, String msg) {
                            // On failure the button and its label are restored and the countdown
                            // stopped, so the user can ask for a code again straight away.
                            Toaster.toast(msg);
                            mGetVerificationCode.setEnabled(true);
                            mGetVerificationCode.setText("获取验证码");
                            mHandler.removeCallbacks(mRunnable);
                            mCountdownTime = 0;
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or sending the request is only printed, and the user
            // sees no message.
            e.printStackTrace();
        }
    }
    /**
     * Each run lowers mCountdownTime by one, shows it as, for example, "59s", and reposts itself
     * after DELAY. When the count reads 1 or 0, it re-enables the button with a retry label
     * instead. From 60 the label therefore runs 59s down to 1s and turns to the retry text about
     * 60 seconds after the send.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCountdownTime == 0 || mCountdownTime == 1) {
                mGetVerificationCode.setEnabled(true);
                mGetVerificationCode.setText("重新获取");
                return;
            }
            mCountdownTime--;
            mGetVerificationCode.setText(String.format("%ds", mCountdownTime));
            mHandler.postDelayed(this, DELAY);
        }
    };
    /**
     * Result of the first-recharge check in setBut, read only when confirmQuickPayment builds its
     * payload.
     */
    boolean isNewUser = false;

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the runnable from writing to the views of a destroyed
        // activity.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    //从网络确认支付
    @SuppressLint("CheckResult")
    final void confirmQuickPayment() {
        String verifyCode = mVerificationCode.getText().toString().trim();
        if ("".equals(verifyCode) || verifyCode == null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Toaster.toast("请输入验证码");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("smsCode", verifyCode);
            object.put("orderCode", orderNum);
            //总金额（以分为单位）

            //订单数据
            object.put("totalAmount", mRechargeMoney);
            object.put("amount", mRechargeMoney);

            //通道代号
            object.put("payCode",payCode);
            //银行卡
            object.put("bank","yes");

            //是否新用户
            object.put("isRecharge", isNewUser);
            object.put("isNewUser", isNewUser);

            HttpManager.getInstance().provideApiService()
                    .confirmQuickPaymentNew(DES3Utils.encryptModeGet(object.toString()))
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<ConfirmBean>() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void onSucc(ConfirmBean bean) {
                            dialog.dismiss();
                            // The url field carries a status: "0" means success and "2" means a
                            // wrong code. Success and any other failure both open MainActivity,
                            // while a wrong code keeps this screen open for retyping. An unknown
                            // status with no orderNum is also reported as a wrong code.
                            if (bean.getUrl().equals("0")) {//支付成功
                                Toaster.toast("充值成功");
                                Intent intent = new Intent(context, MainActivity.class);
                                startActivity(intent);
                            } else if (bean.getUrl().equals("2")) {//验证码不正确
                                Toaster.toast("验证码不正确");
                            } else {
                                if (orderNum == null) {
                                    Toaster.toast("验证码不正确");
                                    return;
                                }
                                Toaster.toast("支付失败");
                                Intent intent = new Intent(context, MainActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            dialog.dismiss();
                            Toaster.toast(msg);
                            // Error 501 also posts REFRESH_PAYMENT_CHANNELS on the event bus for
                            // its subscribers.
                            if (code == 501) {
                                EventBusUtil.postEvent(EventBusCode.REFRESH_PAYMENT_CHANNELS);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
