/*
 * Shows the user's withdrawable balance and bound bank card, collects an amount and an SMS
 * verification code, and submits an encrypted withdrawal request. onCreate binds the views, wires
 * the listeners in initViews and loads the fee text in initData. Each onResume fetches the balance
 * and password status through withdrawal() and fetches the card list, which can rebind the confirm
 * button. The SMS button starts a countdown run by mHandler and the shared mRunnable, which
 * onDestroy cancels. The click handlers read mFullCashAmount, mMobile and isTransactionPassword,
 * so they see the initial values until the first responses arrive.
 */
package com.evdavan.tj.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.app.commonlibrary.views.toast.Toaster;
import com.bumptech.glide.Glide;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.BankIconBenn;
import com.evdavan.tj.arrangement.ui.activity.ResetPwdActivity;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.WithdrawBackBean;
import com.evdavan.tj.entity.WithdrawInfoBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.HideDataUtil;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.views.CustomTextView;

import java.util.List;

public class WithdrawActivity extends BaseActivity {
    @BindView(R.id.txt_Fee_description)
    TextView txtFeeDescription;
    @BindView(R.id.to_recharge_btn)
    TextView rechargeBtn;
    @BindView(R.id.bank)
    View bank;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.iv_untying_back)
    ImageView mUntyingBack;
    @BindView(R.id.txt_bankcard_num)
    TextView bankCardNumber;
    @BindView(R.id.bank_name)
    TextView bank_name;
    @BindView(R.id.rel_haved_bankcard)
    RelativeLayout haveAddedBankcardLayout;
    @BindView(R.id.rl_add_bank_card)
    RelativeLayout mAddWithdrawBankCrad;
    @BindView(R.id.add_bank_card)
    TextView addBankCradTv;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_available_amount)
    CustomTextView mAvailableAmount;
    @BindView(R.id.tv_full_cash_withdrawal)
    TextView mFullCashWithdrawal;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.tv_recharge_money)
    TextView tvRechargeMoney;
    @BindView(R.id.test_sendVoice)
    TextView mObtainVerifyCdTV;
    @BindView(R.id.et_verify)
    EditText mVerify;
    @BindView(R.id.et_pwd)
    EditText mEditDealPwd;
    @BindView(R.id.pwd_tip)
    TextView mPleaseSetDealPwdTitle;
    @BindView(R.id.arrow_set_deal_secret)
    ImageView mSetDealSecretArrow;
    @BindView(R.id.forget_deal_secret)
    TextView mForgetDealSecretButton;
    @BindView(R.id.rl_transaction_password)
    RelativeLayout mRLTransactionPassword;
    @BindView(R.id.tv_transaction_password)
    TextView mTransactionPassword;

    /**
     * Tick interval of the SMS countdown in milliseconds, used both for the first post and for
     * each reschedule.
     */
    private static final int DELAY = 1000;
    private Handler mHandler = new Handler();
    /**
     * Runs once per tick and reposts itself until the counter runs out. Starting from 60, the
     * first tick shows "59s" and the 59th shows "1s". The 60th tick sees 1, re-enables the button
     * and stops, so the lockout lasts about 60 seconds.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Checking for 0 as well as 1 also stops a tick that is already queued when onError
            // has reset the counter to 0.
            if (mCountdownTime == 0 || mCountdownTime == 1) {
                mObtainVerifyCdTV.setEnabled(true);
                mObtainVerifyCdTV.setText("重新获取");
                return;
            }
            mCountdownTime--;
            mObtainVerifyCdTV.setText(mCountdownTime + "s");
            mHandler.postDelayed(this, DELAY);
        }
    };
    /**
     * Seconds left on the SMS button. obtainVerifyCode sets it to 60 on success and to 0 on
     * failure.
     */
    private int mCountdownTime;
    /**
     * Stays empty until withdrawal() gets a response, and obtainVerifyCode refuses to send while
     * it is empty.
     */
    private String mMobile = "";
    /**
     * Maximum amount accepted by withdrawVerify and the value filled in by the full-withdrawal
     * button. withdrawal() first seeds it from the cached user balance, then replaces it with the
     * server's withdrawable balance.
     */
    private Double mFullCashAmount = 0.0;
    /**
     * Stays "" until withdrawal() answers, then becomes "0" when no deal password is set and "1"
     * otherwise. The two password click handlers use it to decide whether to open the set or the
     * reset screen.
     */
    private String isTransactionPassword="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_new);
        // Binding has to happen before initViews, because every listener there is attached to a
        // bound view.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    //是否设置了交易密码
    private void withdrawal() {
        // Shows the locally cached balance at once so the screen is not empty while the request
        // runs. The server response then overwrites both the label and mFullCashAmount.
        mRLTransactionPassword.setVisibility(View.GONE);
        mAvailableAmount.setText(NumberUtils.doubleFormat2Fix(AppConstants.User.userBalance));
        mFullCashAmount = AppConstants.User.userBalance;
        //判断用户是否设置了交易密码
        HttpManager.getInstance().provideApiService().withdrawalv125()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<WithdrawInfoBean>() {
                    @Override
                    public void onSucc(WithdrawInfoBean bean) {
                        if (bean != null && !"".equals(bean)) {
                            mAvailableAmount.setText(NumberUtils.doubleFormat2Fix(bean.getCanWithdrawBalance()));
                            mFullCashAmount = bean.getCanWithdrawBalance();
                            mMobile = bean.getMobile();
                            //判断是否要设置资金密码
                            boolean hasDealPasswordSetted = false;
                            // A code of "0" means no password, and an empty code means one is set.
                            // Any other non-empty code keeps the default false and gets the "set
                            // password" layout.
                            if ("0".equals(bean.getCode())) {
                                hasDealPasswordSetted = false;
                            } else if (TextUtils.isEmpty(bean.getCode())) {
                                hasDealPasswordSetted = true;
                            }
                            // Without a password, the input is hidden (INVISIBLE, so it keeps its
                            // space) and a prompt with an arrow replaces it. The password row
                            // label becomes a set-password button.
                            if (!hasDealPasswordSetted) {
                                isTransactionPassword = "0";
                                mPleaseSetDealPwdTitle.setVisibility(View.VISIBLE);
                                mSetDealSecretArrow.setVisibility(View.VISIBLE);
                                mEditDealPwd.setVisibility(View.INVISIBLE);
                                mForgetDealSecretButton.setVisibility(View.GONE);
                                mTransactionPassword.setText("设置交易密码");
                                mTransactionPassword.setBackgroundResource(R.drawable.shape_e8c38e_2dp);
                                mTransactionPassword.setTextColor(getResources().getColor(R.color.color_333333));
                            } else {
                                // With a password, the input and the forgot link are shown, and
                                // the row label becomes a transparent forgot-password link.
                                isTransactionPassword = "1";
                                mPleaseSetDealPwdTitle.setVisibility(View.INVISIBLE);
                                mSetDealSecretArrow.setVisibility(View.INVISIBLE);
                                mEditDealPwd.setVisibility(View.VISIBLE);
                                mForgetDealSecretButton.setVisibility(View.VISIBLE);
                                mTransactionPassword.setText("忘记密码");
                                mTransactionPassword.setBackgroundColor(getResources().getColor(R.color.transparent));
                                mTransactionPassword.setTextColor(getResources().getColor(R.color.color_D89045));
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                    }
                });
    }

    /**
     * Called from onCreate and again from onActivityResult, so it is written to attach its
     * listeners to views that already exist.
     */
    private void initViews() {
        mRLTransactionPassword.setVisibility(View.GONE);
        mTitleBar.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtil.openService(WithdrawActivity.this);
            }
        });
        // 密码
        mEditDealPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once six characters are entered, focus jumps to the verification code field.
                if (s.toString().length() == 6) {
                    mVerify.setFocusable(true);
                    mVerify.setFocusableInTouchMode(true);
                    mVerify.requestFocus();
                }
            }
        });
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the preview label at "0" while the amount field is empty.
                if (s.length() == 0) {
                    tvRechargeMoney.setText("0");
                } else {
                    // An input of just "." is rewritten to "0." with the cursor placed after the
                    // dot at index 2. The setText call fires this watcher again with the new text.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        mEtMoney.setText(s);
                        mEtMoney.setSelection(2);
                    }
                    // A leading zero may only be followed by a dot. For example, "05" is cut back
                    // to "0", while "0.5" passes. The nested call triggered by setText mirrors "0"
                    // into the preview, so this pass returns early.
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            mEtMoney.setText(s.subSequence(0, 1));
                            mEtMoney.setSelection(1);
                            return;
                        }
                    }
                    // Copies the field's current text into the preview rather than s, so the
                    // preview matches any rewrite made above.
                    tvRechargeMoney.setText(mEtMoney.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvRechargeMoney.setText("0");
        AndroidUtil.setTextTypeface(tvRechargeMoney, this);
        //全部提现按钮的点击事件
        mFullCashWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mFullCashAmount is unboxed for the comparison, so a zero balance shows a toast
                // and leaves the field unchanged.
                if (mFullCashAmount != 0) {
                    // Fills the field with the balance formatted to two decimals and moves the
                    // cursor to the end.
                    mEtMoney.setText(NumberUtils.doubleFormat2Fix(mFullCashAmount));
                    int contentLength = mEtMoney.getText().toString().length();
                    if (contentLength > 0) {
                        mEtMoney.setSelection(contentLength);
                    }
                } else {
                    Toaster.toast("可提现金额为0");
                }
            }
        });
        final View.OnClickListener onClickListenerJustSetPwd = view -> {
            if (!"".equals(isTransactionPassword) || isTransactionPassword != null) {
                Intent intent = new Intent();
                // Acts only when withdrawal() reported no deal password. It opens ResetPwdActivity
                // with request code 7192, and the result reloads the screen through
                // onActivityResult.
                if ("0".equals(isTransactionPassword)) {
                    intent.putExtra("reset_pwd", 1245);
                    intent.setClass(this, ResetPwdActivity.class);
                    startActivityForResult(intent, 7192);
                }
            }
        };
        //点击事件   忘记密码
        final View.OnClickListener onClickListenerJustRestPwd = view -> {
            if (!"".equals(isTransactionPassword) || isTransactionPassword != null) {
                Intent intent = new Intent();
                // Acts only when a deal password exists. It opens ResetPwdActivity with reset_pwd
                // set to 1 and request code 3836.
                if ("1".equals(isTransactionPassword)) {
                    intent.putExtra("reset_pwd", 1);
                    intent.setClass(this, ResetPwdActivity.class);
                    startActivityForResult(intent, 3836);
                }
            }
        };
        //点击事件   设置交易密码
        mRLTransactionPassword.setOnClickListener(onClickListenerJustSetPwd);
        //点击事件   忘记密码
        mForgetDealSecretButton.setOnClickListener(onClickListenerJustRestPwd);
        //提现确认
        rechargeBtn.setOnClickListener(view -> withdrawVerify());
        // Requesting an SMS is refused in obtainVerifyCode until a mobile number is known and a
        // card is bound.
        mObtainVerifyCdTV.setOnClickListener(view -> obtainVerifyCode());
        // Opens card binding. When that screen closes, onResume reloads the card list and updates
        // this row.
        mAddWithdrawBankCrad.setOnClickListener(view -> {
            Intent intent = new Intent(WithdrawActivity.this, CertifiedActivityNew.class);
            intent.putExtra("cardGoal", "1");
            startActivity(intent);
        });
    }


    /**
     * Requests text info of type 3 and renders the returned HTML into the fee description. Errors
     * are ignored, so the description keeps its layout text.
     */
    @SuppressLint("CheckResult")
    private void initData() {
        JSONObject object = new JSONObject();
        object.put("type", 3);
        HttpManager.getInstance().provideApiService()
                .getTextInfo(object.toString())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<String>() {

                    @Override
                    public void onSucc(String beans) {
                        if (beans != null) {
                            txtFeeDescription.setText(Html.fromHtml(beans));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    /**
     * 提现接口
     */
    private void withdrawVerify() {
        // Checks run in a fixed order: empty amount, empty code, numeric parse, minimum 20,
        // available balance, then a six-digit code. Each failure shows one toast and stops there.
        LogUtil.d("click withdrawVerify.");
        String money = mEtMoney.getText().toString().trim();
        String verifyCode = mVerify.getText().toString().trim();
        if (money.length() == 0) {
            Toaster.toast("请输入提现金额");
            return;
        }
        if (verifyCode.length() == 0) {
            Toaster.toast("请输入验证码");
            return;
        }
        Double moneyI;
        try {
            // Non-numeric text such as "abc" throws NumberFormatException, which the catch below
            // turns into a generic input-error toast.
            moneyI = Double.valueOf(money);
            LogUtil.d("moneyI is = " + moneyI);
            if (moneyI < 20) {
                Toaster.toast("最低提现金额是20");
                return;
            }
            // Compared against mFullCashAmount, so the limit is the server's withdrawable balance
            // once withdrawal() has answered.
            if (moneyI > mFullCashAmount) {
                Toaster.toast("可用余额不足");
                return;
            }
            // Normalises the amount through Double, so "25" is sent as "25.0".
            money = String.valueOf(moneyI);
        } catch (Exception e) {
            Toaster.toast("相关数值填写错误，请按要求填写");
            LogUtil.d("withdrawVerify is Wrong.");
            return;
        }
        // The code length is checked after the amount, so amount errors are reported first even
        // when the code is also wrong.
        if (verifyCode.length() != 6) {
            Toaster.toast("请输入6位数验证码");
            return;
        }
        withdraw(money, verifyCode);
    }

    private void withdraw(String money, String verifyCode) {
        // Builds the request body with fixed values for fundPassword, freezeFlag and opinion. The
        // whole JSON string is encrypted with DES3Utils before it is sent.
        JSONObject map = new JSONObject();
        map.put("verifyCode", verifyCode);
        map.put("fundPassword", "");
        map.put("amount", money);
        map.put("freezeFlag", "0");
        map.put("opinion", "");
        String data = DES3Utils.encryptMode(map.toString());
        HttpManager.getInstance().provideApiService().cashwithdraw(data)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<WithdrawBackBean>() {
                    @Override
                    public void onSucc(WithdrawBackBean bean) {
                        LogUtil.d("解析成功");
                        Toaster.toast("提现预约成功");
                        // On success the activity closes, so no field needs resetting.
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.d("解析失败");
                        LogUtil.d(msg);
                        Toaster.toast(msg);
                    }
                });
    }


    /**
     * 发送短信
     */
    private void obtainVerifyCode() {
        // A visible add-card row means the card list came back empty, so the SMS is blocked until
        // a card is bound.
        if (TextUtils.isEmpty(mMobile) || mAddWithdrawBankCrad.getVisibility() == View.VISIBLE) {
            Toaster.toast("请先绑定银行卡");
            return;
        }
        JSONObject parameterMap = new JSONObject();
        parameterMap.put("mobile", mMobile);
        // The same type value 3 is also used by initData's text request.
        parameterMap.put("type", 3);
        HttpManager.getInstance().provideApiService()
                .sendSmsByMobile(DES3Utils.encryptMode(parameterMap.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<String>() {
                    @Override
                    public void onSucc(String s) {
                        // Removing any pending tick before restarting keeps two runnables from
                        // counting down at double speed.
                        mHandler.removeCallbacks(mRunnable);
                        mCountdownTime = 60;
                        mObtainVerifyCdTV.setEnabled(false);
                        mHandler.postDelayed(mRunnable, DELAY);
                        Toaster.toast("发送成功");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure the button is unlocked at once and the counter is zeroed, so
                        // a tick still queued stops on its next run.
                        Toaster.toast(msg);
                        mObtainVerifyCdTV.setEnabled(true);
                        mObtainVerifyCdTV.setText("重新获取");
                        mHandler.removeCallbacks(mRunnable);
                        mCountdownTime = 0;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from card binding or the password screens refreshes
        // the balance, password state and card display.
        withdrawal();

        HttpManager.getInstance().provideApiService().getBankIconByUserId().compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<BankIconBenn>>() {
                    @Override
                    public void onSucc(List<BankIconBenn> beanList) {
                        // An empty or missing list shows only the add-card row and hides the bank
                        // details.
                        if (beanList == null || beanList.size() == 0) {
                            mAddWithdrawBankCrad.setVisibility(View.VISIBLE);
                            bank.setVisibility(View.GONE);
                            return;
                        }
                        mAddWithdrawBankCrad.setVisibility(View.GONE);
                        haveAddedBankcardLayout.setVisibility(View.VISIBLE);
                        // If the only card has bankType "0", its icon, name and masked number are
                        // shown. The confirm button is then repointed to open card binding with
                        // code 4, and SMS is disabled. Any other single card updates only the
                        // masked number.
                        if (beanList.size() == 1) {
                            if (beanList.get(0).getBankType().equals("0")) {
                                Glide.with(icon).load(beanList.get(0).getIcon()).into(icon);
                                bank_name.setText(beanList.get(0).getName());
                                bankCardNumber.setText(HideDataUtil.hideCardNo(beanList.get(0).getBankNo()));
                                bank.setVisibility(View.VISIBLE);
                                rechargeBtn.setText("添加新银行卡");
                                mObtainVerifyCdTV.setEnabled(false);
                                rechargeBtn.setOnClickListener(view -> {
                                    Intent intent = new Intent(WithdrawActivity.this, CertifiedActivityNew.class);
                                    intent.putExtra("cardGoal", "1");
                                    intent.putExtra("code", 4);
                                    startActivity(intent);
                                });
                            } else {
                                bankCardNumber.setText(HideDataUtil.hideCardNo(beanList.get(0).getBankNo()));
                            }
                        } else if (beanList.size() == 2) {
                            rechargeBtn.setText("确定提现");
                            rechargeBtn.setOnClickListener(view -> withdrawVerify());
                            mObtainVerifyCdTV.setEnabled(true);
                            bank.setVisibility(View.GONE);
                            if (beanList.get(0).getBankType().equals("0")) {
                                bankCardNumber.setText(HideDataUtil.hideCardNo(beanList.get(1).getBankNo()));
                            } else {
                                bankCardNumber.setText(HideDataUtil.hideCardNo(beanList.get(0).getBankNo()));
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued countdown tick so the runnable no longer touches views after the
        // activity is destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any returning result reloads the fee text and reattaches the listeners. onResume then
        // follows and refreshes the balance and card data.
        initData();
        initViews();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
