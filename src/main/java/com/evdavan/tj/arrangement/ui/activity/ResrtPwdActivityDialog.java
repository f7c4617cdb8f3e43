/*
 * Resets a forgotten login password: the user confirms a phone number, asks for an SMS
 * verification code, then submits that code with a new password. initViews sets mType to 3 and
 * wires the fields, and mType then decides in onViewClicked, checkPhoneIsExist, obtainVerifyCode
 * and forgot which endpoint is called and which phone value is sent. Each request builds a JSON
 * object, encrypts it with DES3Utils and sends it through HttpManager's API service on RxUtil
 * schedulers, showing server errors in a toast. After a code is sent, mRunnable reposts itself on
 * mHandler each second to count down on the code button, and onDestroy removes it.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.R;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.LoginEntity;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.listener.LimitInputTextWatcher;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.views.AccountFilter;
import com.evdavan.tj.views.ScrollRelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码对话框
 */
public class ResrtPwdActivityDialog extends CommonFragment {

    @BindView(R.id.tv_phone_num)
    EditText mPhoneNum;                      // 手机号
    @BindView(R.id.tv_obtain_verify_code)
    TextView mObtainVerifyCodeTV;           // 获取验证码

    @BindView(R.id.tv_title_pwd)
    TextView mTvTitlePwd;                           // 标题

    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;                 // 验证码
    @BindView(R.id.et_password)
    EditText mEtPassword;                   // 修改后密码
    @BindView(R.id.btn_confirm_changed)
    TextView mTxtConfirmChanged;            // 确认修改

    @BindView(R.id.checkbox_textview_hide_show)
    CheckBox mCheckBoxTextViewHideShow;

    @BindView(R.id.root)
    ScrollRelativeLayout scrollRelativeLayout;

    /**
     * Mode selector read by the click and request methods; initViews sets it to 3, which sends the
     * typed or stored phone number with the FORGOT_PASSWORD code type.
     */
    private int mType;

    /**
     * Seconds left before another code can be requested; set to 60 on a successful send,
     * decremented by mRunnable, and reset to 0 after a failed send.
     */
    private int mCountdownTime;

    /**
     * Trimmed phone number copied from AppConstants.User in initViews; it stays null when none is
     * stored, and inputPhone then uses the typed text.
     */
    private String phoneNum;

    private static final int DELAY = 1000;

    /**
     * Bound to the looper of the thread that creates the fragment; the countdown ticks of
     * mRunnable are posted on it.
     */
    private Handler mHandler = new Handler();

    private CountDownTimer mTimer;

    private View mContentView;        // 内容View

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and binds only on the first call, so later calls return the cached view without
        // adding the listeners twice. Passing null as parent means the layout params of the XML
        // root are not applied.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.activity_reset_pwd_new, null);
            ButterKnife.bind(this, mContentView);
            initViews();
        }
        return mContentView;
    }

    /**
     * Sets up the form once per inflation: input types, watchers that enable buttons and move
     * focus, the masked phone prefill, the six-character code limit and the password visibility
     * toggle.
     */
    private void initViews() {
        mType=3;
        mTvTitlePwd.setText("请重置登录密码");
        mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        mPhoneNum.setEnabled(true);
        mEtVerifyCode.addTextChangedListener(new LimitInputTextWatcher(mTxtConfirmChanged, mEtVerifyCode, new EditText[]{mPhoneNum, mEtPassword}));
        mEtPassword.addTextChangedListener(new LimitInputTextWatcher(mTxtConfirmChanged, mEtPassword, new EditText[]{mPhoneNum, mEtVerifyCode}));
        mPhoneNum.addTextChangedListener(new LimitInputTextWatcher(mObtainVerifyCodeTV, mPhoneNum));

        if (!TextUtils.isEmpty(AppConstants.User.phoneNumber)) {
            phoneNum = AppConstants.User.phoneNumber.trim();
        }
        // Masks the middle four digits of an eleven-digit number, e.g. 13812345678 shows as
        // 138****5678, and inputPhone later swaps the masked text back to phoneNum. Text that does
        // not match the pattern is shown unchanged.
        mPhoneNum.setText(!TextUtils.isEmpty(phoneNum) ? phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : "");

        // Caps the code at six characters, the same length at which the code watcher below moves
        // focus to the password field.
        mEtVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), new AccountFilter.PhoneNumber()});
        mCheckBoxTextViewHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 明文显示密码
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the caret at the end after the transformation changes. The trimmed
                    // length never exceeds the text length, so the index stays in range, but
                    // trailing spaces leave the caret before them.
                    mEtPassword.setSelection(mEtPassword.getText().toString().trim().length());
                } else {
                    // 以圆点隐藏密码
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().toString().trim().length());
                }
            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The show/hide checkbox is visible only while the password field has text.
                mCheckBoxTextViewHideShow.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once eleven characters are entered, focus moves to the verification code field.
                if (s.toString().length() == 11) {
                    mEtVerifyCode.setFocusable(true);
                    mEtVerifyCode.setFocusableInTouchMode(true);
                    mEtVerifyCode.requestFocus();
                }
            }
        });

        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 6) {
                    mEtPassword.setFocusable(true);
                    mEtPassword.setFocusableInTouchMode(true);
                    mEtPassword.requestFocus();
                }
            }
        });

        scrollRelativeLayout.setAnchor(mTxtConfirmChanged);
    }

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops at 1 rather than counting to 0. Starting from 60, the ticks show 59s down to
            // 1s, and the tick after 1s, about sixty seconds after the send, re-enables the button
            // with the retry text. A value of 0 also ends the loop at once.
            if (mCountdownTime == 0 || mCountdownTime == 1) {
                // 倒计时完毕
                mObtainVerifyCodeTV.setEnabled(true);
                mObtainVerifyCodeTV.setText("重新获取");
            } else {
                mCountdownTime--;
                mObtainVerifyCodeTV.setText(String.format("%ds", mCountdownTime));
                // Reposting itself gives one tick per second until the stop branch is reached.
                mHandler.postDelayed(this, DELAY);
            }
        }
    };

    @OnClick({R.id.btn_confirm_changed, R.id.tv_obtain_verify_code})
    public void onViewClicked(View view) {
        // With mType 3, the confirm button calls forgot and the code button calls
        // checkPhoneIsExist; the other values pick the fund-password paths.
        switch (view.getId()) {
            case R.id.btn_confirm_changed:
                if (mType == 1) {
                    resetFundPwd();
                }
                if (mType == 2) {
                    forgot();
                }
                if (mType == 3) {
                    forgot();
                }
                if (mType == 1245) {
                    // 更新资金密码
                    updateFund();
                }
                break;
            case R.id.tv_obtain_verify_code:
                if (mType == 1) {
                    obtainVerifyCode();
                }else if(mType==1245){
                    sendSmsByMobile();
                } else {
                    checkPhoneIsExist();
                }
                break;
        }
    }

    /**
     * Sends the new fund password and the SMS code as one encrypted payload. On success it closes
     * the host activity; on failure it toasts the server message. A JSONException skips the
     * request.
     */
    private void updateFund() {
        // 加密
        JSONObject object = new JSONObject();
        try {
            object.put("fundPassword", mEtPassword.getText().toString().trim());
            object.put("smsCode", mEtVerifyCode.getText().toString().trim());
            String desc = DES3Utils.encryptMode(object.toString());
            HttpManager.getInstance().provideApiService().updateFund(desc)
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
                @Override
                public void onSucc(String pS) {
                    getActivity().finish();
                    Toaster.toast("密码修改成功");
                }

                @Override
                public void onError(int code, String msg) {
                    Toaster.toast(msg);
                }
            });
        } catch (JSONException pE) {
            pE.printStackTrace();
        }
    }

    /**
     * 验证手机号是否已经注册
     */
    public void checkPhoneIsExist() {
        // 加密
        JSONObject jsonObject = new JSONObject();
        try {
            // Picks the phone source by mode: the stored number for 2, inputPhone for 3 so a
            // masked prefill is unmasked, and the raw text for 1. Any other mode sends no userid.
            if(mType == 2) {
                jsonObject.put("userid", phoneNum);
            }
            if(mType == 3) {
                jsonObject.put("userid", inputPhone());
            }
            if(mType == 1) {
                jsonObject.put("userid", mPhoneNum.getText().toString().trim());
            }
            jsonObject.put("invitecode", "1688");
            String desc = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().provideApiService().phoneIsRegister(desc)
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
                @Override
                public void onSucc(String s) {
                    // The answer is a string. parseBoolean treats only a case-insensitive "true"
                    // as registered, which goes on to request the code. Any other non-empty text
                    // shows the user-not-found toast, and an empty body does nothing.
                    if (!TextUtils.isEmpty(s)) {
                        if (Boolean.parseBoolean(s)) {
                            obtainVerifyCode();
                        } else {
                            Toaster.toast("用户不存在");
                        }

                    }
                }

                @Override
                public void onError(int code, String msg) {
                    Toaster.toast(msg);
                }
            });
        } catch (JSONException pE) {
            pE.printStackTrace();
        }
    }

    /**
     * 重置资金密码
     */
    private void resetFundPwd() {
        // Same flow as updateFund, but it posts the new password under the key password to
        // resetFundPwd.
        JSONObject object = new JSONObject();
        try {
            object.put("password", mEtPassword.getText().toString().trim());
            object.put("smsCode", mEtVerifyCode.getText().toString().trim());
            String desc = DES3Utils.encryptMode(object.toString());
            HttpManager.getInstance().provideApiService().resetFundPwd(desc)
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
                @Override
                public void onSucc(String pS) {
                    getActivity().finish();
                    Toaster.toast("密码修改成功");
                }

                @Override
                public void onError(int code, String msg) {
                    Toaster.toast(msg);
                }
            });
        } catch (JSONException pE) {
            pE.printStackTrace();
        }
    }

    /**
     * 获取验证码 1.重置资金密码 2.重置登录密码 3.忘记登录密码
     */
    private void obtainVerifyCode() {
        // 加密
        JSONObject jsonObject = new JSONObject();
        try {
            // The type string tells the server which flow the code is for, paired with the phone
            // source of that mode.
            if(mType == 2) {
                jsonObject.put("userid", phoneNum);
                jsonObject.put("type", "RESET_PASSWORD");
            }
            if(mType == 3) {
                jsonObject.put("userid", inputPhone());
                jsonObject.put("type", "FORGOT_PASSWORD");
            }
            if(mType == 1) {
                jsonObject.put("userid", phoneNum);
                jsonObject.put("type", "RESET_FUND_PASSWORD");
            }
            String desStr = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().provideApiService().sendSmscodeReset(desStr)
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
                @Override
                public void onSucc(String s) {
                    // Removes any pending tick before restarting at 60. Without this, a second
                    // successful send would run two chains that both decrement mCountdownTime.
                    mHandler.removeCallbacks(mRunnable);
                    mCountdownTime = 60;
                    mObtainVerifyCodeTV.setEnabled(false);
                    mHandler.postDelayed(mRunnable, DELAY);
                    Toaster.toast("发送成功");
                }

                @Override
                public void onError(int code, String msg) {
                    Toaster.toast(msg);
                    // On failure the button is re-enabled at once and the countdown is cancelled,
                    // so the user can retry immediately.
                    mObtainVerifyCodeTV.setEnabled(true);
                    mObtainVerifyCodeTV.setText("重新获取");
                    mHandler.removeCallbacks(mRunnable);
                    mCountdownTime = 0;
                }
            });
        } catch (JSONException pE) {
            pE.printStackTrace();
        }
    }
    /**
     * Requests a code for the stored phoneNum with type "4", then runs the same countdown and
     * error handling as obtainVerifyCode. The payload uses a Map-based JSON object whose put
     * throws no checked exception, so there is no try block.
     */
    private void sendSmsByMobile() {
        com.alibaba.fastjson.JSONObject parameterMap=new com.alibaba.fastjson.JSONObject();
        parameterMap.put("mobile",phoneNum);
        parameterMap.put("type","4");
        HttpManager.getInstance().provideApiService().sendSmsByMobile(DES3Utils.encryptMode(parameterMap.toString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
            @Override
            public void onSucc(String s) {
                mHandler.removeCallbacks(mRunnable);
                mCountdownTime = 60;
                mObtainVerifyCodeTV.setEnabled(false);
                mHandler.postDelayed(mRunnable, DELAY);
                Toaster.toast("发送成功");
            }

            @Override
            public void onError(int code, String msg) {
                Toaster.toast(msg);
                mObtainVerifyCodeTV.setEnabled(true);
                mObtainVerifyCodeTV.setText("重新获取");
                mHandler.removeCallbacks(mRunnable);
                mCountdownTime = 0;
            }
        });
    }
    /**
     * 忘记登录密码
     */
    private void forgot() {
        JSONObject object = new JSONObject();
        try {
            // In mode 3 the user id comes from inputPhone, so a masked prefill is sent as the
            // stored full number.
            if(mType == 2) {
                object.put("userid", phoneNum);
            }
            if(mType == 3) {
                object.put("userid", inputPhone());
            }
            object.put("password", mEtPassword.getText().toString().trim());
            object.put("smsCode", mEtVerifyCode.getText().toString().trim());
            String desc = DES3Utils.encryptMode(object.toString());
            HttpManager.getInstance().provideApiService().forgotPwd(desc)
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
                @Override
                public void onSucc(String pS) {
                    // In mode 2, the new password is used to log in again and a home deep link is
                    // opened through startBrower. Otherwise the activity is closed if the fragment
                    // is still attached.
                    if(mType == 2) {
                        // 修改密码成功重新登录
                        login(phoneNum, mEtPassword.getText().toString().trim());
                        AndroidUtil.startBrower(getContext(), "tj://app.example/native?name=home&index=0");
                    }else if (getActivity() != null) {
                        getActivity().finish();
                    }
                    Toaster.toast("密码修改成功");
                }

                @Override
                public void onError(int code, String msg) {
                    Toaster.toast(msg);
                }
            });
        } catch (JSONException pE) {
            pE.printStackTrace();
        }
    }

    /**
     * Logs in with the new credentials plus the device id, channel and app version. When a token
     * comes back, it stores the tokens and the fund-password flag in AppConstants.User, and it
     * closes the activity whenever the entity is non-null.
     */
    private void login(final String phone, final String password) {
        JSONObject pMap = new JSONObject();
        try {
            pMap.put("userid", phone);
            pMap.put("password", password);

            JSONObject extraMap = new JSONObject();
            // 设备 Id
            extraMap.put("imeiCode", AndroidUtil.getDeviceId(getContext()));
            pMap.put("extra", extraMap);

            // 渠道
            pMap.put("channel", AndroidUtil.getMarketId(getContext()));
            // 版本名 VersionName
            pMap.put("appVersion", AndroidUtil.getAppVersionName(getContext()));

            String desc = DES3Utils.encryptMode(pMap.toString());

            //进行网络请求
            HttpManager.getInstance().provideApiService().login(desc)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<LoginEntity>() {
                        @Override
                        public void onSucc(LoginEntity loginEntity) {
                            if (loginEntity != null) {
                                if (!TextUtils.isEmpty(loginEntity.token)) {
                                    AppConstants.User.initToken_(loginEntity.token);
                                    AppConstants.User.initThird_token(loginEntity.data.token);
                                    AppConstants.User.initFundPassword(loginEntity.data.hasFundPassword);
                                }
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            Toaster.toast(msg);
                        }
                    });
        } catch (JSONException pE) {
            pE.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removes pending countdown ticks so mRunnable does not touch the code button after the
        // fragment is destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    /**
     * Returns the stored phoneNum when the field still shows the masked prefill, recognised by an
     * asterisk, and returns the typed text otherwise.
     */
    private String inputPhone() {
        String input = mPhoneNum.getText().toString().trim();
        return input.contains("*") && !TextUtils.isEmpty(phoneNum) ? phoneNum : input;
    }
}
