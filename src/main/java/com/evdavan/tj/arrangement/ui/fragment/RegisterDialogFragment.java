/*
 * Collects a mobile number, an SMS code and a six-digit password, asks the server whether the
 * number is already registered, and only requests an SMS code for unregistered numbers. On submit
 * it registers the account and then logs in with the same phone and password. Each request body is
 * built as JSON, passed through DES3Utils.encryptMode and sent through HttpManager with RxUtil
 * scheduling, and every reply is handled in a CommonResponse callback. A successful code request
 * starts a one-second Handler countdown kept in mCountdownTime, which also controls whether the
 * send-code view is enabled. A successful login stores the token and user data, starts a
 * recharge-status query, posts EventBus events and opens MainActivity, closing whichever login
 * screen or dialog hosts the fragment.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.annotation.SuppressLint;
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
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity2;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.constans.Constans;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.entity.LoginEntity;
import com.evdavan.tj.entity.MyCapitalFlowBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.receiver.JPushManager;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.DemoHelper;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.SPUtil;
import com.evdavan.tj.views.ScrollRelativeLayout;
import com.evdavan.tj.views.dialog.LoginDialog;
import com.evdavan.tj.zmbb.BaseBrowserFragment;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class RegisterDialogFragment extends CommonFragment {

    @BindView(R.id.edit_mobile)
    ClearAbleEditText fEditMobile;
    @BindView(R.id.edit_code)
    ClearAbleEditText fEditCode;
    @BindView(R.id.edit_password)
    ClearAbleEditText fEditPassword;
    @BindView(R.id.cb_agreement)
    CheckBox fCbAgreement;
    @BindView(R.id.tv_agreement)
    TextView fTvAgreement;
    @BindView(R.id.tv_privacy_protocol)
    TextView tv_privacy_protocol;
    @BindView(R.id.tv_no_agreement)
    TextView tv_no_agreement;
    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;
    @BindView(R.id.checkbox_textview_hide_show)
    CheckBox mCheckBoxTextViewHideShow;
    @BindView(R.id.test_sendVoice)
    TextView fTestSendVoice;

    @BindView(R.id.layout_online_service)
    LinearLayout fLayoutOnlineService;

    @BindView(R.id.root)
    ScrollRelativeLayout fRoot;


    boolean hide = false;
    boolean isNew = false;

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    private View mContentView;
    /**
     * Holds the OAID reported by DemoHelper.Init and stays an empty string until that callback
     * fires. register sends whatever value it holds at that moment.
     */
    private String mOaid = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only once and cached in mContentView. When the view is
        // created again, the same instance is returned, so the listeners in initViews are not
        // attached a second time.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_dialog_register, null);
            ButterKnife.bind(this, mContentView);
            initViews();
            initData();
        }
        return mContentView;
    }

    @Override
    public void onDestroy() {
        // Drops a pending countdown tick so the runnable does not keep re-posting itself and
        // updating fTestSendVoice after the fragment is destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    private void initViews() {
        // Moves input forward automatically: a complete mobile number moves focus to the code
        // field.
        fEditMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString();
                // Only an exact length of 11 triggers the move. For example, typing the last digit
                // of 13912345678 moves focus, but a longer pasted string does not.
                if (trim.length() == 11) {
                    fEditCode.setFocusable(true);
                    fEditCode.setFocusableInTouchMode(true);
                    fEditCode.requestFocus();
                }
            }
        });

        fEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString();
                // Six characters completes the code, so focus moves on to the password field.
                if (trim.length() == 6) {
                    fEditPassword.setFocusable(true);
                    fEditPassword.setFocusableInTouchMode(true);
                    fEditPassword.requestFocus();
                }
            }
        });

        // Pairs each field with a pattern: eleven digits for the mobile number, and six digits for
        // both the code and the password.
        mBtnNext.checkRegex(fEditMobile, "^\\d{11}")
                .checkRegex(fEditCode, "[0-9]{6}")
                .checkRegex(fEditPassword, "[0-9]{6}");

        // A second watcher on the same field, used only to decide whether a code may be requested.
        fEditMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send-code view is enabled only while the number has 11 characters and no
                // countdown is running. Editing the number during a countdown therefore cannot
                // re-enable it early.
                fTestSendVoice.setEnabled(s.length() == 11 && mCountdownTime == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Places the cursor at the end of any text already in the password field.
        fEditPassword.setSelection(fEditPassword.getText().toString().trim().length());
        mCheckBoxTextViewHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box shows the password as plain text, and an unchecked box masks it.
                if (isChecked) {
                    // 文本显示
                    fEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is placed at
                    // the end again after each switch.
                    fEditPassword.setSelection(fEditPassword.getText().toString().trim().length());
                } else {
                    // 文本隐藏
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

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        // The OAID arrives asynchronously through this callback, so a registration submitted
        // before it fires sends an empty oaid.
        DemoHelper.Init(getActivity(), new DemoHelper.AppIdsUpdater() {
            @Override
            public void onIdsValid(String ids) {
                mOaid = ids;
            }
        });
    }


    public void clearViewData() {
        // Calling this before onCreateView would otherwise dereference unbound views, so the clear
        // is skipped entirely in that case.
        if (fEditMobile != null && fEditCode != null && fEditPassword != null) {
            fEditMobile.setText("");
            fEditCode.setText("");
            fEditPassword.setText("");
        }
    }

    /**
     * 按钮点击事件
     *
     * @param view
     */
    @OnClick({R.id.btn_next, R.id.test_sendVoice, R.id.tv_agreement, R.id.tv_privacy_protocol, R.id.layout_online_service})
    public void onViewClicked(View view) {
        // Routes each bound click: submit, online service, code request, and the two protocol
        // pages opened in a browser.
        switch (view.getId()) {
            case R.id.btn_next:
                toNext();
                break;
            case R.id.layout_online_service:
                AndroidUtil.openService(getActivity());
                break;
            //验证码
            case R.id.test_sendVoice:
                // The code request first validates the number locally with isMobile. Only valid
                // numbers reach the server check, which in turn requests the SMS.
                String accountStr = fEditMobile.getText().toString().trim();
                if (!AndroidUtil.isMobile(accountStr)) {
                    Toaster.toast(getResources().getString(R.string.txt_phone_error));
                    return;
                }
                checkPhoneIsExist(accountStr);
                break;
            case R.id.tv_agreement:
                AndroidUtil.startBrower(getActivity(), "http://www.mall.example:8090/protocol.html", 0);
                break;
            case R.id.tv_privacy_protocol:
                AndroidUtil.startBrower(getActivity(), "http://www.mall.example:8090/policy.html", 0);
                break;
        }
    }


    /**
     * 下一步
     */
    private void toNext() {
        // Validates all input in a fixed order and stops at the first failure with a toast, so
        // only one message is shown per tap.
        String mobilePhoneStr = fEditMobile.getText().toString().trim();
        String voiceCodeStr = fEditCode.getText().toString().trim();

        // The number must have 11 characters and also pass isRealMobile, a separate check from the
        // isMobile test used when requesting a code.
        if (mobilePhoneStr.length() != 11 || !AndroidUtil.isRealMobile(mobilePhoneStr)) {
            Toaster.toast("您输入的手机号格式有误");
            return;
        }
        // Only codes shorter than six characters are rejected here, so a longer code is sent as
        // typed.
        if (voiceCodeStr.length() < 6) {
            Toaster.toast("请输入六位验证码");
            return;
        }
        String password = fEditPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toaster.toast("请设置密码");
            return;
        }

        // The password is not trimmed, so spaces count toward the required length of six.
        if (password.length() != 6) {
            Toaster.toast("请输入6位密码");
            return;
        }
        // Registration requires the agreement box to be checked. When it is not, the inline notice
        // is made visible as well as toasted.
        if (!fCbAgreement.isChecked()) {
            Toaster.toast("请先阅读并勾选相关协议");

            tv_no_agreement.setVisibility(View.VISIBLE);
            return;
        }
        // Hides the notice again once the box is checked, so it does not stay on screen from an
        // earlier failed attempt.
        tv_no_agreement.setVisibility(View.INVISIBLE);
        // The default user name uses the characters at indexes length-3 and length-2. For
        // 13912345678 that is substring(8, 10), giving "用户67".
        register(mobilePhoneStr, voiceCodeStr, password, "1688", "用户" + mobilePhoneStr.substring(mobilePhoneStr.length() - 3, mobilePhoneStr.length() - 1));
    }


    /**
     * 检测手机是否存在
     *
     * @param phone 手机号码
     */
    public void checkPhoneIsExist(final String phone) {
        // Sends the number with invite code 1688 and treats the reply text as a boolean flag
        // deciding whether an SMS is requested.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", phone);// 手机号码 必须
            jsonObject.put("invitecode", "1688");//邀请码

            // The whole JSON body is encrypted into a single string before it is passed to the API
            // call.
            String desc = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().provideApiService().phoneIsRegister(desc)
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
                @Override
                public void onSucc(String s) {
                    LogUtil.e("isRegister = > " + s);
                    // An empty reply does nothing. Boolean.parseBoolean returns true only for
                    // "true" in any letter case, so any other non-empty reply counts as
                    // unregistered and triggers an SMS request.
                    if (!TextUtils.isEmpty(s)) {
                        if (Boolean.parseBoolean(s)) {
                            Toaster.toast("该手机号已注册");
                            LogUtil.e("account is registered. ");
                        } else {// 没有注册即可注册
                            LogUtil.e("account is not registered.");
                            obtainVerifyCode(phone);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtil.e("phoneIsRegister 异常");
                    Toaster.toast(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    private void obtainVerifyCode(String phone) {
        // Requests the SMS code. Only a successful reply starts the countdown; an error leaves the
        // send-code view ready for another try.
        LogUtil.e("obtainVerifyCode ");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);// 手机号码 必须
            jsonObject.put("type", "1");//验证码类型

            String desStr = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().provideApiService().sendSmsByMobile(desStr)
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {

                @Override
                public void onSucc(String s) {
                    // Removes any tick still queued before restarting at 60, so two countdowns
                    // never run on the same counter.
                    mHandler.removeCallbacks(mRunnable);
                    //发送成功开启定时器
                    mCountdownTime = 60;
                    // The view is disabled right away. The watcher on the mobile field also sees a
                    // non-zero counter and keeps it disabled.
                    fTestSendVoice.setEnabled(false);
                    // The first tick runs one second later and changes the label from 60 to 59s.
                    mHandler.postDelayed(mRunnable, DELAY);
                    Toaster.toast("发送成功");
                }

                @Override
                public void onError(int code, String msg) {
                    Toaster.toast(msg);
                    // On failure the view is re-enabled with the retry label, and the counter is
                    // reset to 0 so the mobile watcher allows another request.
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

    /**
     * 注册
     *
     * @param phone    手机号
     * @param smscode  验证码
     * @param password 密码
     */
    public void register(final String phone, final String smscode, final String password, final String invitecode, final String userName) {
        // Builds the registration body, including device identifiers. If the server accepts it,
        // the method logs in with the same phone and password so the user does not have to sign in
        // separately.
        JSONObject pMap = new JSONObject();
        try {
            pMap.put("userid", phone);// 手机号码 必须
            pMap.put("smsCode", smscode);// 验证码 必须
            pMap.put("password", password);// 密码 必须
            pMap.put("invitecode", invitecode);//邀请码 非必须
            pMap.put("username", userName);// 用户名 非必须
            pMap.put("oaid", mOaid);//OAID 必须 从DemoHelper.Init 方法获得结果
            pMap.put("channel", com.evdavan.tj.util.tools.AndroidUtil.getMarketId(getActivity()));//渠道 非必须 获取渠道值
            pMap.put("appVersion", com.evdavan.tj.util.tools.AndroidUtil.getAppVersionName(getActivity()));//应用版本非必须 获取版本名称
            // The device ID is sent only after changetoEnc has wrapped it in eight random
            // characters.
            pMap.put("deviceIdCode", changetoEnc(com.evdavan.tj.util.tools.AndroidUtil.getDeviceId(getActivity())));//设备ID非必须 获取ANDROID ID
            // The IMEI is added only when READ_PHONE_STATE has been granted; otherwise the key is
            // left out of the body.
            if (hasReadPhoneStatePermissions()) {
                pMap.put("imeiCode", changetoEnc(com.evdavan.tj.util.tools.AndroidUtil.getIMEI(getActivity())));//设备编码不是必须 获取方式:IMEI（ANDROID 6.0以上加权限及申请动态授权，否则系统会拒绝服务）
            }

            String desc = DES3Utils.encryptMode(pMap.toString());
            HttpManager.getInstance().provideApiService().register(desc)
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
                @Override
                public void onSucc(String registerEntity) {
                    LogUtil.e("server return content is  " + registerEntity);
                    // Marks the account as newly created, then continues straight into login with
                    // the credentials just submitted.
                    isNew = true;
                    login(phone, password);
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtil.e("server return content error, msg is  " + msg);
                    Toaster.toast(msg);

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The single permission that hasReadPhoneStatePermissions checks before the IMEI is read.
     */
    String[] perms = {"android.permission.READ_PHONE_STATE"};

    private boolean hasReadPhoneStatePermissions() {
        return EasyPermissions.hasPermissions(getActivity(), perms);
    }


    /**
     * Wraps text in 8 random characters drawn from A–Z and 0–9, split at a random point, and
     * appends the split index as one final digit. The result is always the text length plus 9
     * characters. A null argument is concatenated as "null".
     */
    public String changetoEnc(String text) {
        // The split index is 0 to 7, so it always fits in the single trailing digit.
        int ranNum = new Random().nextInt(8);
        Random random = new Random();
        String real = text;
        String randomChars = "";
        // 组装数据
        for (int i = 0; i < 8; i++) {
            boolean useLetter = random.nextBoolean(); // 随机决定使用字母还是数字
            if (useLetter) {
                // 随机选择大写字母
                char randomChar = (char) (random.nextInt(26) + 'A'); // 在A-Z范围内选择字母
                randomChars += randomChar;
            } else {
                // 随机选择数字
                String codeStr = String.valueOf(random.nextInt(10)); // 在0-9范围内选择数字
                randomChars += codeStr;
            }
        }
        // For example, with text "abc", ranNum 3 and randomChars "X1Y2Z3W4", the result is "X1Y" +
        // "abc" + "2Z3W4" + "3", which gives "X1Yabc2Z3W43".
        String result = randomChars.substring(0, ranNum) + real + randomChars.substring(ranNum) + ranNum;
        return result;
    }

    /**
     * 登录
     */
    private void login(final String userid, final String password) {
        // Logs in after registration. Success stores the session and user data, notifies other
        // screens through EventBus, and leaves the registration flow.
        JSONObject pMap = new JSONObject();
        try {
            pMap.put("userid", userid);// 手机号码
            pMap.put("password", password);// 密码
            JSONObject extraMap = new JSONObject();
            // The extra object carries getDeviceId's value under the imeiCode key, sent without
            // the changetoEnc padding used in register.
            extraMap.put("imeiCode", AndroidUtil.getDeviceId(getActivity()));
            pMap.put("extra", extraMap);
            pMap.put("channel", AndroidUtil.getMarketId(getActivity()));// 渠道
            pMap.put("appVersion", AndroidUtil.getAppVersionName(getActivity()));// 应用版本
            String desc = DES3Utils.encryptMode(pMap.toString());
            HttpManager.getInstance().provideApiService().login(desc)
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<LoginEntity>() {
                @Override
                public void onSucc(LoginEntity loginEntity) {
                    if (loginEntity != null) {
                        // The reply can arrive after the fragment has detached. In that case
                        // getActivity() is null and all of the success handling is skipped.
                        if (getActivity() != null) {
                            //保存TOKEN
                            if (!TextUtils.isEmpty(loginEntity.token)) {
                                AppConstants.User.initToken_(loginEntity.token);
                            }
                            // 保存用户创建时间
                            if (loginEntity.memberVo != null) {
                                SPUtil.setString(ApplicationEntrance.getApp(),
                                        "user_create_time", loginEntity.memberVo.createTime);
                            }
                            // Runs after the token has been stored, and orderFund does nothing
                            // unless AndroidUtil.isLogin() returns true.
                            orderFund();
                            AppConstants.User.initPwd(password);
                            Toaster.toast("注册成功");
                            // Logs out of the customer-service SDK and clears its cache before the
                            // customer-service UI is reconfigured for the new user below.
                            Unicorn.logout();
                            Unicorn.clearCache();
                            // The events are posted in this order: close the login dialog, login
                            // succeeded, then show the voucher. The OrderIsShow preference is
                            // reset to empty between the first and second events.
                            EventBusUtil.postEvent(EventBusCode.CLOSE_LOGIN_DAILOG);
                            SPStaticUtils.put("OrderIsShow", "");
                            EventBusUtil.postEvent(EventBusCode.LOGIN_SUCCESS);
                            EventBusUtil.postEvent(EventBusCode.SHOW_VOUCHER);
                            // A static flag other code can read to know that this session began
                            // with a registration.
                            HLContants.IS_FIRST_REGISTER = true;
                            // Replaces the customer-service chat styling so the right-hand avatar
                            // reflects the newly logged-in user's head icon.
                            Constans.ysfOptions.uiCustomization = uiCustomization();

                            AppConstants.User.initFundPassword(loginEntity.data.hasFundPassword);
                            // User details, the third-party token, the push alias, the saved local
                            // user and all of the navigation below run only when memberVo is
                            // present.
                            if (loginEntity.memberVo != null) {
                                AppConstants.User.initUser(loginEntity.memberVo);
                                AppConstants.User.initThird_token(loginEntity.data.token);
                                JPushManager.get().registerJPushAlias();
                                SPUtil.setLocalUser(getActivity(), "local_user_info", loginEntity.memberVo);

                                // 发布登录页面消失的消息
                                if (BaseBrowserFragment.isShowLoginRegister) {
                                    // Posts the home refresh at most once per login-register
                                    // display and clears the flag afterwards.
                                    EventBusUtil.postEvent(EventBusCode.REFRESH_HOME_SQUAR_FRAGMENT);
                                    BaseBrowserFragment.isShowLoginRegister = false;
                                }
                                startIntent(MainActivity.class);
                                // After MainActivity is started, the host activity is finished if
                                // it is either login activity. Otherwise, if the fragment has a
                                // parent fragment, that parent is cast to LoginDialog and
                                // dismissed.
                                if (getActivity() instanceof LoginAndRegisterActivity) {
                                    getActivity().finish();
                                }else if (getActivity() instanceof LoginAndRegisterActivity2) {
                                    getActivity().finish();
                                } else if (getParentFragment() != null) {
                                    ((LoginDialog) (getParentFragment())).dismiss();
                                }
                            }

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
     * Checks whether the user has any status "R" cash or recharge records and stores the answer in
     * the is_recharge preference.
     */
    private void orderFund() {
        if (!AndroidUtil.isLogin()) {
            //验证是否登录
            return;
        }
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        // Only the first page of up to 10 records is requested, because the result only needs to
        // tell whether the list is empty.
        params.put("pageNum", 1);
        params.put("status", "R");
        params.put("pageSize", 10);
        HttpManager.getInstance().provideApiService().queryCashAndRecharge(DES3Utils.encryptMode(params.toString()))
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<MyCapitalFlowBean>() {
            @Override
            public void onSucc(MyCapitalFlowBean capitalFlowBeans) {
                // A non-empty list records ALREADY_RECHAGE. A null body, a null list or an empty
                // list records NO_RECHAGE. REFRESH_OPINIONS is posted in every case.
                if (capitalFlowBeans != null && capitalFlowBeans.getList() != null && capitalFlowBeans.getList().size() > 0) {
                    EventBusUtil.postEvent(EventBusCode.REFRESH_OPINIONS);
                    SPUtil.setString(Utils.getApp(), "is_recharge", HLContants.ALREADY_RECHAGE);
                } else {
                    EventBusUtil.postEvent(EventBusCode.REFRESH_OPINIONS);
                    SPUtil.setString(Utils.getApp(), "is_recharge", HLContants.NO_RECHAGE);
                }

            }

            @Override
            public void onError(int code, String msg) {
                // Errors are treated like an empty result, so the preference is always written and
                // the refresh event is always posted.
                EventBusUtil.postEvent(EventBusCode.REFRESH_OPINIONS);
                SPUtil.setString(Utils.getApp(), "is_recharge", HLContants.NO_RECHAGE);
            }
        });
    }


    /**
     * Interval between countdown ticks, in milliseconds.
     */
    private static final int DELAY = 1000;
    /**
     * Seconds left before another code may be requested. A value of 0 means idle, and the
     * mobile-field watcher checks it before enabling the send-code view.
     */
    private int mCountdownTime;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. The runnable updates views, so that has to be the main thread.
     */
    private Handler mHandler = new Handler();
    // 使用循环+handler 实现验证码倒计时
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, the ticks at seconds 1 through 59 count down to "1s". The tick at
            // second 60 sees the value 1, resets the counter to 0 and re-enables the view with the
            // retry label.
            if (mCountdownTime == 0 || mCountdownTime == 1) {
                mCountdownTime = 0;
                fTestSendVoice.setEnabled(true);
                fTestSendVoice.setText("重新获取");
            } else {
                mCountdownTime--;
                fTestSendVoice.setText(mCountdownTime + "s");
                // Re-posts itself only while counting, so the chain stops on its own when it
                // reaches the reset branch.
                mHandler.postDelayed(this, DELAY);
            }
        }
    };


    /**
     * Builds the chat styling assigned to Constans.ysfOptions after login: title bar style,
     * colors, message bubbles, audio animations and the button color state list.
     */
    private UICustomization uiCustomization() {
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.titleBarStyle = 0;
        uiCustomization.titleCenter = true;
        uiCustomization.topTipBarBackgroundColor = 0xffdcf2f5;
        uiCustomization.topTipBarTextColor = 0xff4e97d9;

        uiCustomization.leftAvatar = "android.resource://com.evdavan.tj/2131230931";
        // The right-hand avatar uses the user's head icon when one is set and falls back to a
        // bundled resource otherwise.
        if (!TextUtils.isEmpty(AppConstants.User.headIcon)) {
            uiCustomization.rightAvatar = AppConstants.User.headIcon;
        } else {
            uiCustomization.rightAvatar = "android.resource://com.evdavan.tj/2131230967";
        }
        uiCustomization.msgItemBackgroundLeft = R.drawable.ic_receive_msg;
        uiCustomization.msgItemBackgroundRight = R.drawable.ic_send_msg;

        uiCustomization.textMsgColorLeft = getResources().getColor(R.color.color_494A4B);
        uiCustomization.textMsgColorRight = getResources().getColor(R.color.color_323232);

        uiCustomization.audioMsgAnimationLeft = R.drawable.my_audio_animation_list_left;
        uiCustomization.audioMsgAnimationRight = R.drawable.my_audio_animation_list_right;
        uiCustomization.tipsTextColor = 0xff76838f;
        // 显示在被背景按钮中的button的颜色
        uiCustomization.buttonBackgroundColorList = R.color.my_button_color_state_list;
        return uiCustomization;
    }


    @SuppressLint("CheckResult")
    private void getUnusedVoucherList() {
        if (!com.evdavan.tj.util.tools.AndroidUtil.isLogin()) {
            return;
        }
        HttpManager.getInstance().provideApiService().userInfo()
                .compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonResponse<HLUserInfoEntity>() {
            @Override
            public void onSucc(HLUserInfoEntity userInfoEntity) {
                if (userInfoEntity != null) {
                    if (userInfoEntity.getCoupons() != null) {
                        if (userInfoEntity.getCoupons().size() > 0) {
                            AppConstants.User.initCouponList(userInfoEntity.getCoupons());
                        } else {
                            AppConstants.User.initCouponList(null);
                        }
                    } else {
                        AppConstants.User.initCouponList(null);
                    }

                } else {
                    AppConstants.User.initCouponList(null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                AppConstants.User.initCouponList(null);
            }
        });
    }

}
