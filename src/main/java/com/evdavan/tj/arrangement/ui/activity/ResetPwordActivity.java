/*
 * Runs a screen that resets a password with an SMS code. The phone, code and new-password fields
 * are packed into JSON bodies, encrypted with DES3Utils and sent through HttpManager's API
 * service. The int extra "reset_pwd", kept in mType, picks the title text, whether the phone field
 * can be edited, which SMS request a code tap sends, and which endpoint the confirm button calls.
 * A successful code request starts a 60-second countdown on mHandler that keeps the code button
 * disabled, and the phone-field watcher reads the same mCountdownTime. With type 2, a successful
 * reset logs in again with the new password.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.content.Intent;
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
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.R;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.LoginEntity;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.views.AccountFilter;
import com.evdavan.tj.views.ScrollRelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwordActivity extends BaseActivity {

    /**
     * Milliseconds before the first countdown tick. Later ticks re-post themselves with a literal
     * 1000, so changing this value only shifts the first tick.
     */
    private final static int DELAY = 1000;

    @BindView(R.id.tv_phone_num)
    EditText mPhoneNum;
    @BindView(R.id.tv_obtain_verify_code)
    TextView mObtainVerifyCodeTV;
    @BindView(R.id.title_bar)
    TitleBar mtitleBar;
    @BindView(R.id.tv_title_pwd)
    TextView mTvTitlePwd;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_confirm_changed)
    ToggleEnableButton mTxtConfirmChanged;
    @BindView(R.id.checkbox_textview_hide_show)
    CheckBox mCheckBoxTextViewHideShow;
    @BindView(R.id.root)
    ScrollRelativeLayout scrollRelativeLayout;


    /**
     * Trimmed stored user phone number, set in initView or obtainPhoneNum. It stays null when no
     * number is stored, and after a type-2 reset it is used as the login id.
     */
    private String phoneNum;

    /**
     * Created while the activity is constructed, so it posts to that thread's looper, the main
     * thread, and the countdown may update views directly.
     */
    private Handler mHandler = new Handler();
    private CountDownTimer mTimer;
    /**
     * Seconds left on the code button. Zero means no countdown is running, and the phone watcher
     * only re-enables the button in that state.
     */
    private int mCountdownTime;

    /**
     * Stays 0 when the starting intent has no "reset_pwd" extra. Then no title branch matches,
     * code taps go through checkPhoneIsExist, and the confirm button does nothing.
     */
    private int mType;
    /**
     * One countdown tick. Starting from 60, the first tick shows "59s" and the 59th shows "1s".
     * The 60th tick, at 60 seconds, finds 1, resets the count to 0 and restores the button.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Treating 1 like 0 ends the run on the tick that would otherwise show "0s". It also
            // stops the chain if the count was reset to 0 elsewhere.
            if (mCountdownTime == 0 || mCountdownTime == 1) {
                mCountdownTime = 0;
                mObtainVerifyCodeTV.setEnabled(true);
                mObtainVerifyCodeTV.setText("重新获取");
            } else {
                mCountdownTime--;
                mObtainVerifyCodeTV.setText(String.format("%ds", mCountdownTime));
                // Re-posting itself keeps the chain going. Each sender calls removeCallbacks
                // before posting, so only one chain runs at a time.
                mHandler.postDelayed(this, 1000);
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_new);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mObtainVerifyCodeTV.setEnabled(true);
        Intent intent = getIntent();
        // getIntExtra's default only matters if the extra is present with another type. Without
        // the extra, mType keeps its initial 0.
        if (intent != null && intent.hasExtra("reset_pwd")) {
            mType = intent.getIntExtra("reset_pwd", 2);
        }
        if (mType == 2) {
            mtitleBar.setTitle("登录密码重置");
            mTvTitlePwd.setText("请重置登录密码");
            mPhoneNum.setEnabled(true);
            mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // For type 2 this block runs right after the one above, so the phone field ends up
        // disabled but keeps the numeric input type set there.
        if (mType == 2) {
            mtitleBar.setTitle("登录密码重置");
            mTvTitlePwd.setText("请重置登录密码");
            mPhoneNum.setEnabled(false);

        }
        if (mType == 1245) {
            mtitleBar.setTitle("登录密码重置");
            mTvTitlePwd.setText("请重置登录密码");
            mPhoneNum.setEnabled(true);
            mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        if (mType == 3) {
            mTvTitlePwd.setText("请重置登录密码");
            mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            mPhoneNum.setEnabled(true);
        }
        // Only the trimmed copy is stored. phoneNum stays null when no user number is known.
        if (!TextUtils.isEmpty(AppConstants.User.phoneNumber)) {
            phoneNum = AppConstants.User.phoneNumber.trim();
        }

        if (!TextUtils.isEmpty(AppConstants.User.phoneNumber) && mType == 2) {
            // Masks the middle of an 11-digit number. For example, "12345678901" becomes
            // "123****8901", because the groups are 123, then 4567 (replaced), then 8901. Since
            // the field holds this masked text, type 2 reads the real number through
            // obtainPhoneNum.
            mPhoneNum.setText(!TextUtils.isEmpty(phoneNum) ? phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : "");
        }
        // This watcher is added after the masked text is set, so that setText never reaches it and
        // the code button keeps the enabled state set at the top of this method.
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code button is enabled only for exactly 11 characters and only when no
                // countdown is running. Editing the number during a countdown therefore cannot
                // re-enable it early.
                mObtainVerifyCodeTV.setEnabled(s.length() == 11 && mCountdownTime == 0);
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
                // Moves focus to the code field once 11 characters are typed. The code watcher
                // below does the same for the password at 6 digits.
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
        // The length filter caps the code at 6 characters, which matches the 6-digit focus jump
        // above and the confirm regex.
        mEtVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), new AccountFilter.PhoneNumber()});
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mCheckBoxTextViewHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // The cursor goes to the end of the trimmed text. That length never exceeds
                    // the real length, so setSelection stays in range, but with trailing spaces
                    // the cursor lands before them.
                    mEtPassword.setSelection(mEtPassword.getText().toString().trim().length());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().toString().trim().length());
                }
            }
        });
        scrollRelativeLayout.setAnchor(mTxtConfirmChanged);
        // Registers both the code and the password with a six-digit pattern on the confirm button.
        mTxtConfirmChanged.checkRegex(mEtVerifyCode, "[0-9]{6}").checkRegex(mEtPassword, "[0-9]{6}");
    }

    @OnClick({R.id.tv_obtain_verify_code, R.id.btn_confirm_changed})
    public void onViewClicked(View view) {
        // Types other than 2 must pass the phone format check before either button acts, and they
        // return silently if it fails. Type 2 skips the check because its field shows masked text.
        if (mType != 2 && !AndroidUtil.isCorrectPhoneFormat(mPhoneNum))
            return;
        switch (view.getId()) {
            case R.id.tv_obtain_verify_code:
                // Type 2 requests a code directly, type 1245 uses sendSmsByMobile, and every other
                // type first asks the server whether the number is registered.
                if (mType == 2) {
                    obtainVerifyCode();
                } else if (mType == 1245) {
                    LogUtil.e("mType is SET_DEAL_PWD");
                    sendSmsByMobile();
                } else {
                    checkPhoneIsExist();
                }
                break;
            case R.id.btn_confirm_changed:
                // Types 2 and 3 both reset through forgot and type 1245 sets the fund password.
                // For any other type a confirm tap only passes the check above.
                if (mType == 2) {
                    LogUtil.e("修改登录密码");
                    forgot();
                }
                if (mType == 3) {
                    LogUtil.e("忘记密码");
                    forgot();
                }
                if (mType == 1245) {
                    LogUtil.e("设置资金密码");
                    updateFund();
                }
                break;
        }
    }

    /**
     * Sends the new fund password with the SMS code. Both outcomes set result code 7192, but only
     * success closes the screen.
     */
    private void updateFund() {
        JSONObject object = new JSONObject();
        try {
            object.put("fundPassword", mEtPassword.getText().toString().trim());
            object.put("smsCode", mEtVerifyCode.getText().toString().trim());
            String desc = DES3Utils.encryptMode(object.toString());
            HttpManager.getInstance().provideApiService().updateFund(desc).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
                @Override
                public void onSucc(String s) {
                    setResult(7192);
                    finish();
                    Toaster.toast("密码修改成功");
                }

                @Override
                public void onError(int code, String msg) {
                    setResult(7192);
                    Toaster.toast(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether the number is registered and requests a code only when the server answers true.
     * "userid" is added only for types 2 and 3, and the constant "invitecode" is sent every time.
     */
    public void checkPhoneIsExist() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (mType == 2) {
                jsonObject.put("userid", obtainPhoneNum());
            }
            if (mType == 3) {
                jsonObject.put("userid", obtainPhoneNum());
            }
            if (mType == 2) {
                jsonObject.put("userid", obtainPhoneNum());
            }
            jsonObject.put("invitecode", "1688");
            String desc = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().provideApiService().phoneIsRegister(desc).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
                @Override
                public void onSucc(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        // parseBoolean ignores case, so any answer other than "true" counts as
                        // unregistered. An empty answer does nothing and shows no message.
                        if (Boolean.parseBoolean(data)) {
                            //手机号已注册
                            obtainVerifyCode();
                        } else {
                            //未存在
                            Toaster.toast("用户不存在");
                        }
                    }

                }

                @Override
                public void onError(int code, String msg) {
                    Toaster.toast(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 2 returns the stored number and also refreshes phoneNum. Other types return the trimmed
     * field text, or an empty string if the field is blank.
     */
    private String obtainPhoneNum() {
        if (mType == 2 && !TextUtils.isEmpty(AppConstants.User.phoneNumber)) {
            phoneNum = AppConstants.User.phoneNumber.trim();
            return phoneNum;
        } else if (!TextUtils.isEmpty(mPhoneNum.getText().toString().trim())) {
            return mPhoneNum.getText().toString().trim();
        } else {
            return "";
        }
    }

    /**
     * Sends the new password and SMS code to the resetFundPwd endpoint and closes the screen on
     * success.
     */
    private void resetFundPwd() {
        JSONObject object = new JSONObject();
        try {
            object.put("password", mEtPassword.getText().toString().trim());
            object.put("smsCode", mEtVerifyCode.getText().toString().trim());
            String desc = DES3Utils.encryptMode(object.toString());
            HttpManager.getInstance().provideApiService().resetFundPwd(desc).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
                @Override
                public void onSucc(String s) {
                    finish();
                    Toaster.toast("密码修改成功");
                }

                @Override
                public void onError(int code, String msg) {
                    Toaster.toast(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests a code for types 2 and 3, both sending type 5 with the number from obtainPhoneNum.
     * For any other type, as when reached through checkPhoneIsExist with mType 0, the encrypted
     * body is an empty object.
     */
    private void obtainVerifyCode() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (mType == 2) {
                jsonObject.put("mobile", obtainPhoneNum());
                jsonObject.put("type", 5);
            }
            if (mType == 3) {
                jsonObject.put("mobile", obtainPhoneNum());
                jsonObject.put("type", 5);
            }
            String desStr = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance()
                    .provideApiService()
                    .sendSmsByMobile(desStr)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<String>() {
                        @Override
                        public void onSucc(String s) {
                            // Cancels any pending tick before restarting at 60, so a second
                            // success never runs two chains that each decrement the count.
                            mHandler.removeCallbacks(mRunnable);
                            mCountdownTime = 60;
                            mObtainVerifyCodeTV.setEnabled(false);
                            mHandler.postDelayed(mRunnable, DELAY);
                            Toaster.toast("发送成功");
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // On failure the countdown is cleared and the button re-enabled at
                            // once, so the user can retry without waiting.
                            Toaster.toast(msg);
                            mObtainVerifyCodeTV.setEnabled(true);
                            mObtainVerifyCodeTV.setText("重新获取");
                            mHandler.removeCallbacks(mRunnable);
                            mCountdownTime = 0;
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests a code for the fund-password flow with type "4", sent as a string. Success and
     * failure drive the countdown exactly as in obtainVerifyCode.
     */
    private void sendSmsByMobile() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", obtainPhoneNum());
            LogUtil.e("mobile is " + obtainPhoneNum());
            jsonObject.put("type", "4");
            HttpManager.getInstance()
                    .provideApiService()
                    .sendSmsByMobile(DES3Utils.encryptMode(jsonObject.toString()))
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<String>() {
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
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Resets the login password with the phone id, new password and SMS code. "userid" is added
     * only for types 2 and 3.
     */
    private void forgot() {
        JSONObject object = new JSONObject();
        try {
            if (mType == 2) {
                object.put("userid", obtainPhoneNum());
            }
            if (mType == 3) {
                object.put("userid", obtainPhoneNum());
            }
            object.put("password", mEtPassword.getText().toString().trim());
            object.put("smsCode", mEtVerifyCode.getText().toString().trim());
            String desc = DES3Utils.encryptMode(object.toString());
            HttpManager.getInstance().provideApiService().forgotPwd(desc).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
                @Override
                public void onSucc(String s) {
                    if (mType == 2) {
                        LogUtil.e("mType is 2");
                        // login runs asynchronously, so the browser intent below starts right away
                        // without waiting for the login result. phoneNum here is the stored number
                        // set in initView.
                        login(phoneNum, mEtPassword.getText().toString().trim());//重置后再登录一次
                        LogUtil.e("login  again... ");
                        AndroidUtil.startBrower(ResetPwordActivity.this, "tj://www.app.example/native?name=home&index=0");
                    } else {
                        LogUtil.e("mType else is " + mType);
                        finish();
                    }
                    Toaster.toast("密码修改成功");
                }

                @Override
                public void onError(int code, String msg) {
                    Toaster.toast(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs in with the given id and password, plus device id, market channel and app version, all
     * in one encrypted body.
     */
    private void login(String phone, String password) {
        JSONObject pMap = new JSONObject();
        try {
            pMap.put("userid", phone);
            pMap.put("password", password);
            JSONObject extraMap = new JSONObject();
            extraMap.put("imeiCode", AndroidUtil.getDeviceId(this));
            pMap.put("extra", extraMap);
            pMap.put("channel", AndroidUtil.getMarketId(this));
            pMap.put("appVersion", AndroidUtil.getAppVersionName(this));
            String desc = DES3Utils.encryptMode(pMap.toString());
            HttpManager.getInstance().provideApiService().login(desc).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<LoginEntity>() {
                @Override
                public void onSucc(LoginEntity loginEntity) {
                    if (loginEntity != null) {
                        // User, token and fund-password state is stored only when a non-empty
                        // token comes back. The screen still closes for any non-null response.
                        if (!TextUtils.isEmpty(loginEntity.token)) {
                            AppConstants.User.initToken_(loginEntity.token);
                            AppConstants.User.initUser(loginEntity.memberVo);
                            AppConstants.User.initThird_token(loginEntity.data.token);
                            AppConstants.User.initFundPassword(loginEntity.data.hasFundPassword);
                        }
                        finish();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    Toaster.toast(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending countdown tick so it does not run against this activity's views after
        // destroy.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {

            FrameLayout.LayoutParams
                    layoutParams = new FrameLayout.LayoutParams(mTvTitlePwd.getWidth(), DeviceUtils.dip2px(this, 6.0F));
            layoutParams.gravity = Gravity.BOTTOM;
        }
    }

}
