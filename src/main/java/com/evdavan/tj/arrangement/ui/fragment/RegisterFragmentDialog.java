/*
 * Registration screen that collects a mobile number, a six-digit SMS code and a six-digit
 * password, then creates the account and signs the user in. Tapping the send-code view first asks
 * the server whether the number is already registered, and only if it is not does it request an
 * SMS code. A successful request starts a 60-second countdown run by a Handler runnable, which
 * shares mCountdownTime with the mobile-field watcher. The next button validates every field and
 * the agreement box, then chains register, login and a recharge query. Each request sends a JSON
 * body encrypted with DES3Utils.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.app.commonlibrary.views.toast.Toaster;
import com.blankj.utilcode.util.Utils;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.constans.Constans;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.LoginEntity;
import com.evdavan.tj.entity.MyCapitalFlowBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.receiver.JPushManager;
import com.evdavan.tj.arrangement.ui.activity.WebActivity;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.DemoHelper;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.SPUtil;
import com.evdavan.tj.views.ScrollRelativeLayout;
import com.qiyukf.unicorn.api.UICustomization;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class RegisterFragmentDialog extends CommonFragment {
    @BindView(R.id.edit_mobile)
    ClearAbleEditText fEditMobile;
    @BindView(R.id.edit_code)
    EditText fEditCode;
    @BindView(R.id.test_sendVoice)
    TextView fTestSendVoice;
    @BindView(R.id.edit_password)
    EditText fEditPassword;
    @BindView(R.id.checkbox_textview_hide_show)
    CheckBox mCheckBoxTextViewHideShow;
    @BindView(R.id.cb_agreement)
    CheckBox fCbAgreement;
    @BindView(R.id.tv_agreement)
    TextView fTvAgreement;
    @BindView(R.id.tv_service)
    TextView fTvService;
    @BindView(R.id.view)
    View fView;
    @BindView(R.id.layout_online_service)
    LinearLayout fLayoutOnlineService;
    @BindView(R.id.root)
    ScrollRelativeLayout fRoot;
    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;
    /**
     * Root view inflated once and cached, so a repeated onCreateView returns the same bound view
     * instead of inflating and binding again.
     */
    private View mContentView;
    private Handler mHandler;
    /**
     * Seconds left on the resend countdown. 0 means no countdown is running, and only then may the
     * mobile watcher re-enable the send-code view.
     */
    private int mCountdownTime;
    /**
     * Interval in milliseconds between countdown ticks.
     */
    private static final int DELAY = 1000;
    /**
     * Device id reported by DemoHelper. It stays empty until the callback fires, so a register
     * call made earlier sends an empty oaid.
     */
    private String mOaid = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding and initialisation run only on the first call, so listeners are never attached
        // twice to the same views.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_dialog_register, null);
            ButterKnife.bind(this, mContentView);
            initViews();
            initData();
        }
        return mContentView;
    }

    { //初始化
        // Created in an instance initializer so it exists before any callback can use it. The
        // no-argument Handler posts to the Looper of the thread that constructs the fragment.
        mHandler = new Handler();
    }

    private void initViews() {

        // The button enables itself only when all three fields match. For example, "13812345678",
        // "123456" and "654321" pass, while a 10-digit mobile keeps it disabled.
        mBtnNext.checkRegex(fEditMobile, "^1\\d{10}")
                .checkRegex(fEditCode, "[0-9]{6}")
                .checkRegex(fEditPassword, "[0-9]{6}");

        fEditMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables send-code only for exactly 11 characters and when no countdown is
                // running. Typing during a countdown therefore cannot re-enable it early.
                fTestSendVoice.setEnabled(s.length() == 11 && mCountdownTime == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mCheckBoxTextViewHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the transformation method moves the caret, so both branches put it back
                // at the end of the text.
                if (isChecked) {
                    fEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    fEditPassword.setSelection(fEditPassword.getText().toString().trim().length());
                } else {
                    fEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    fEditPassword.setSelection(fEditPassword.getText().toString().trim().length());
                }
            }
        });

        fEditPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The show/hide toggle is visible only while the password field has text.
                mCheckBoxTextViewHideShow.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        // Asks DemoHelper for the device identifier asynchronously. The result lands in mOaid
        // whenever the callback runs.
        DemoHelper.Init(getActivity(), new DemoHelper.AppIdsUpdater() {
            @Override
            public void onIdsValid(String ids) {
                mOaid = ids;
            }

        });
    }

    @OnClick({R.id.test_sendVoice, R.id.layout_online_service, R.id.btn_next, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.test_sendVoice:
                String accountStr = fEditMobile.getText().toString().trim();

                // The number is checked locally before any network call, so invalid input never
                // reaches the server.
                if (!AndroidUtil.isMobile(accountStr)) {
                    Toaster.toast(getResources().getString(R.string.txt_phone_error));
                    return;
                }
                checkPhoneIsExist(accountStr);
                break;
            case R.id.btn_next:
                toNext();
                break;
            case R.id.tv_agreement: //注册协议
                WebActivity.loadWeb(getActivity(), "http://www.protocol-host.example:8090/register-protocol.html", "");
                break;
            case R.id.layout_online_service:
                AndroidUtil.openService(getActivity());
                break;
        }
    }

    private void toNext() {
        String mobilePhoneStr = fEditMobile.getText().toString().trim();
        String voiceCodeStr = fEditCode.getText().toString().trim();

        // Checks run in order and stop at the first failure: length 11, a code of at least 6
        // characters, a non-empty password of exactly 6 characters, then the agreement box.
        if (mobilePhoneStr.length() != 11) {
            Toaster.toast("请输入正确格式的手机号码");
            return;
        }
        if (voiceCodeStr.length() < 6) {
            Toaster.toast("请输入六位验证码");
            return;
        }

        String password = fEditPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toaster.toast("请设置密码");
            return;
        }
        if (password.length() != 6) {
            Toaster.toast("请输入6位密码");
            return;
        }

        if (!fCbAgreement.isChecked()) {
            Toaster.toast("您未勾选相关协议");
            return;
        }
        // The display name takes the two characters before the last one. For "13812345678",
        // substring(8, 10) gives "67", so the name is "用户67". The invite code "1688" matches the
        // one sent by checkPhoneIsExist.
        register(mobilePhoneStr, voiceCodeStr, password, "1688", "用户" + mobilePhoneStr.substring(mobilePhoneStr.length() - 3, mobilePhoneStr.length() - 1));
    }


    /**
     * Sends the encrypted number and invite code to the registration check. A reply that parses to
     * false goes on to obtainVerifyCode, and an empty reply does nothing.
     */
    public void checkPhoneIsExist(final String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", phone);
            jsonObject.put("invitecode", "1688");
            String desc = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().provideApiService()
                    .phoneIsRegister(desc)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<String>() {
                        @Override
                        public void onSucc(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                // Boolean.parseBoolean is true only for "true" in any letter case,
                                // so any other non-empty reply is treated as not registered and
                                // triggers the SMS request.
                                boolean success = Boolean.parseBoolean(s);
                                // 如果true 已经注册过
                                if (success) {
                                    Toaster.toast("此账号已经注册");
                                } else {
                                    obtainVerifyCode(phone);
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
     * 发送短信验证码并开始倒计时
     */
    private void obtainVerifyCode(String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("type", "1");

            String desStr = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().provideApiService()
                    .sendSmsByMobile(desStr)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<String>() {
                        @Override
                        public void onSucc(String s) {
                            // Clears any pending tick before restarting at 60, so two successful
                            // requests never run two countdowns at once.
                            mHandler.removeCallbacks(mRunnable);
                            mCountdownTime = 60;
                            fTestSendVoice.setEnabled(false);
                            mHandler.postDelayed(mRunnable, DELAY);
                            Toaster.toast("发送成功");
                        }

                        @Override
                        public void onError(int code, String msg) {
                            Toaster.toast(msg);
                            // On failure the view is re-enabled and the countdown reset to 0, so
                            // the user can retry at once.
                            fTestSendVoice.setEnabled(true);
                            fTestSendVoice.setText("重新获取");
                            mHandler.removeCallbacks(mRunnable);
                            mCountdownTime = 0;
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick decrements and shows the value: 60 becomes "59s", and so on down to "1s".
            // The tick that finds 1 resets to 0 and re-enables the view, giving about 60 seconds
            // in all.
            if (mCountdownTime == 0 || mCountdownTime == 1) {
                mCountdownTime = 0;
                fTestSendVoice.setEnabled(true);
                fTestSendVoice.setText("重新获取");
            } else {
                mCountdownTime--;
                fTestSendVoice.setText(mCountdownTime + "s");
                mHandler.postDelayed(this, DELAY);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Removes the pending tick so the runnable does not touch views after the fragment is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    /**
     * Permission checked before the IMEI is read for registration.
     */
    String[] perms = {Manifest.permission.READ_PHONE_STATE};

    /**
     * 注册
     *
     * @param phone      手机
     * @param smscode    验证码
     * @param password   密码
     * @param invitecode 邀请码
     * @param userName   账号
     */
    public void register(final String phone, String smscode, final String password, String invitecode, String userName) {
        JSONObject pMap = new JSONObject();
        try {
            pMap.put("userid", phone);
            pMap.put("smsCode", smscode);
            pMap.put("password", password);
            pMap.put("invitecode", invitecode);
            pMap.put("username", userName);
            pMap.put("oaid", mOaid);
            pMap.put("channel", AndroidUtil.getMarketId(getActivity()));
            pMap.put("appVersion", AndroidUtil.getAppVersionName(getActivity()));
            // The device id is always sent, passed through changetoEnc. The IMEI is added only
            // when READ_PHONE_STATE has been granted.
            pMap.put("deviceIdCode", changetoEnc(AndroidUtil.getDeviceId(getActivity())));

            if (hasReadPhoneStatePermissions()) {
                pMap.put("imeiCode", changetoEnc(AndroidUtil.getIMEI(getActivity())));
            }
            String desc = DES3Utils.encryptMode(pMap.toString());
            HttpManager.getInstance().provideApiService()
                    .register(desc).compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<Object>() {
                        @Override
                        public void onSucc(Object registerEntity) {
                            // A successful registration logs in straight away with the same phone
                            // and password.
                            login(phone, password);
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

    private boolean hasReadPhoneStatePermissions() {
        return EasyPermissions.hasPermissions(getActivity(), perms);
    }

    /**
     * Hides value inside 8 random characters, each an uppercase letter or a digit. A random
     * position from 0 to 7 is chosen and appended as the last character. For example, padding
     * "A1B2C3D4", position 3 and value "X" give "A1BX2C3D43". A null value is concatenated as
     * "null".
     */
    public String changetoEnc(String value) {
        int ranNum = new Random().nextInt(8);
        Random ran = new Random();
        String real = value;
        String str = "";
        for (int i = 0; i < 8; i++) {
            boolean b = ran.nextBoolean();
            if (b) {
                //A-Z
                str += (char) (ran.nextInt(26) + 65);
            } else {
                //0-9
                str += String.valueOf(ran.nextInt(10));
            }
        }
        String real1 = str.substring(0, ranNum) + real + str.substring(ranNum) + ranNum;
        return real1;
    }

    private void login(String phone, String password) {
        JSONObject pMap = new JSONObject();
        try {
            pMap.put("userid", phone);
            pMap.put("password", password);

            JSONObject extraMap = new JSONObject();
            // The login extra carries the raw device id, not the changetoEnc form used during
            // registration.
            extraMap.put("imeiCode", AndroidUtil.getDeviceId(getActivity()));
            pMap.put("extra", extraMap);

            pMap.put("channel", AndroidUtil.getMarketId(getActivity()));
            pMap.put("appVersion", AndroidUtil.getAppVersionName(getActivity()));

            String desc = DES3Utils.encryptMode(pMap.toString());
            HttpManager.getInstance().provideApiService()
                    .login(desc)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<LoginEntity>() {
                        @Override
                        public void onSucc(LoginEntity loginEntity) {
                            // The token is stored before orderFund runs, and the recharge query is
                            // sent before the password and user data are saved.
                            if (loginEntity != null) {
                                if (!TextUtils.isEmpty(loginEntity.token)) {
                                    AppConstants.User.initToken_(loginEntity.token);
                                }
                                orderFund();
                                AppConstants.User.initPwd(password);
                                Toaster.toast("注册成功");
                                EventBusUtil.postEvent(EventBusCode.LOGIN_SUCCESS);
                                EventBusUtil.postEvent(EventBusCode.SHOW_VOUCHER);
                                HLContants.IS_FIRST_REGISTER = true;
                                Constans.ysfOptions.uiCustomization = uiCustomization();
                                AppConstants.User.initFundPassword(loginEntity.data.hasFundPassword);
                                // Only when member data is present are the user, third-party
                                // token, push alias and local user saved. Only then does the
                                // screen move to MainActivity and finish the host activity.
                                if (loginEntity.memberVo != null) {
                                    AppConstants.User.initUser(loginEntity.memberVo);
                                    AppConstants.User.initThird_token(loginEntity.data.token);
                                    JPushManager.get().registerJPushAlias();
                                    SPUtil.setLocalUser(getActivity(), "local_user_info", loginEntity.memberVo);
                                    startIntent(MainActivity.class);
                                    getActivity().finish();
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
     * Asks for the first page of 10 records with status "R" and stores whether any exist in the
     * "is_recharge" preference. It returns early without a request when AndroidUtil.isLogin() is
     * false.
     */
    private void orderFund() {
        if (!AndroidUtil.isLogin())
            return;
        com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
        map.put("pageNum", 1);
        map.put("status", "R");
        map.put("pageSize", 10);
        HttpManager.getInstance().provideApiService()
                .queryCashAndRecharge(DES3Utils.encryptMode(map.toString()))
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<MyCapitalFlowBean>() {
            @Override
            public void onSucc(MyCapitalFlowBean beanList) {
                if (beanList != null) {
                    // A non-empty list records ALREADY_RECHAGE. An empty or missing list records
                    // NO_RECHAGE.
                    if (beanList.getList() != null && beanList.getList().size() > 0) {
                        EventBusUtil.postEvent(EventBusCode.REFRESH_OPINIONS);
                        SPUtil.setString(Utils.getApp(), "is_recharge", HLContants.ALREADY_RECHAGE);
                    } else {//首充
                        EventBusUtil.postEvent(EventBusCode.REFRESH_OPINIONS);
                        SPUtil.setString(Utils.getApp(), "is_recharge", HLContants.NO_RECHAGE);
                    }
                } else {
                    EventBusUtil.postEvent(EventBusCode.REFRESH_OPINIONS);
                    SPUtil.setString(Utils.getApp(), "is_recharge", HLContants.NO_RECHAGE);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors are treated like an empty result, so REFRESH_OPINIONS is posted and a
                // recharge flag is written on every outcome.
                EventBusUtil.postEvent(EventBusCode.REFRESH_OPINIONS);
                SPUtil.setString(Utils.getApp(), "is_recharge", HLContants.NO_RECHAGE);
            }
        });
    }

    /**
     * Builds the chat UI styling assigned to Constans.ysfOptions after login. Colour constants are
     * ARGB hex values.
     */
    private UICustomization uiCustomization() {
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.titleBarStyle = 0;
        uiCustomization.titleCenter = true;
        uiCustomization.topTipBarBackgroundColor = 0xFFDCF2F5;
        uiCustomization.topTipBarTextColor = 0xFF4E97D9;
        // Avatars are android.resource URIs built from the package name and a numeric resource id.
        // The right avatar uses the user's head icon when one is set.
        uiCustomization.leftAvatar = "android.resource://" + getActivity().getPackageName() + "/2131230931";
        if (!TextUtils.isEmpty(AppConstants.User.headIcon)) {
            uiCustomization.rightAvatar = AppConstants.User.headIcon;
        } else {
            uiCustomization.rightAvatar = "android.resource://" + getActivity().getPackageName() + "/2131230967";
        }

        uiCustomization.msgItemBackgroundLeft = R.drawable.ic_receive_msg;
        uiCustomization.msgItemBackgroundRight = R.drawable.ic_send_msg;
        uiCustomization.textMsgColorLeft = getResources().getColor(R.color.color_494A4B);
        uiCustomization.textMsgColorRight = getResources().getColor(R.color.color_323232);
        uiCustomization.audioMsgAnimationLeft = R.drawable.my_audio_animation_list_left;
        uiCustomization.audioMsgAnimationRight = R.drawable.my_audio_animation_list_right;
        uiCustomization.tipsTextColor = 0xFF76838F;
        uiCustomization.buttonBackgroundColorList = R.color.my_button_color_state_list;
        return uiCustomization;
    }
}
