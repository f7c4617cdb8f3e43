/*
 * Login screen variant that reuses the fragment_login layout, checks the mobile and password, and
 * posts the encrypted credential JSON to the login API. A successful reply stores the session in
 * AppConstants and SharedPreferences and refreshes the recharge flag through orderFund. When
 * member data is returned, it starts MainActivity and finishes the host activity. Forgot-password
 * always opens ResetPwdActivity. The show/hide checkbox is hidden whenever the password field
 * becomes empty and shown once it has text.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.arrangement.ui.activity.ResetPwdActivity;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.constans.Constans;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.LoginEntity;
import com.evdavan.tj.entity.MyCapitalFlowBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.receiver.JPushManager;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.SPUtil;
import com.qiyukf.unicorn.api.UICustomization;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragmentDialog extends CommonFragment {

    @BindView(R.id.edit_password)
    EditText mEdtPassWord;

    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;

    @BindView(R.id.txt_lost_password)
    TextView fTxtLostPassword;

    @BindView(R.id.checkbox_textview_hide_show)
    CheckBox mCheckBoxTextViewHideShow;

    @BindView(R.id.tv_service)
    TextView fTvService;

    @BindView(R.id.edit_mobile)
    ClearAbleEditText fEditMobile;

    @BindView(R.id.view)
    View fView;

    /**
     * Created and bound on the first onCreateView only, so the listeners in initViews are attached
     * once per instance.
     */
    private View mContentView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_login, null);
            ButterKnife.bind(this, mContentView);
            initViews();
        }
        return mContentView;
    }


    private void initViews() {
        // The mobile pattern here needs a leading 1 followed by ten digits, e.g. "13800001111"
        // fits but "23800001111" does not. The password pattern still asks for six digits.
        mBtnNext.checkRegex(fEditMobile, "^1\\d{10}")
                .checkRegex(mEdtPassWord, "[0-9]{6}");


        mCheckBoxTextViewHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // After each switch between plain and masked text, the cursor is moved to the
                // trimmed text length so it stays at the end.
                if (isChecked) {
                    mEdtPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEdtPassWord.setSelection(mEdtPassWord.getText().toString().trim().length());
                } else {
                    mEdtPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEdtPassWord.setSelection(mEdtPassWord.getText().toString().trim().length());
                }
            }
        });

        mEdtPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit: deleting the last character hides the toggle, and typing the
                // first one shows it again.
                mCheckBoxTextViewHideShow.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.btn_next, R.id.txt_lost_password, R.id.layout_online_service})
    public void onViewClicked(View view) {
        // Rapid repeat clicks are dropped before any branch runs, so one double tap cannot send
        // two login requests.
        if (DeviceUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.btn_next:
                toNext();
                break;
            case R.id.layout_online_service:
                AndroidUtil.openService(getActivity());
                break;
            case R.id.txt_lost_password:
                // No listener hook exists here, so this always opens ResetPwdActivity with
                // reset_pwd set to 3.
                Intent intent = new Intent();
                intent.putExtra("reset_pwd", 3);
                intent.setClass(getActivity(), ResetPwdActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Rejects with a toast a trimmed mobile whose length is not 11, then an empty password. The
     * password is sent untrimmed, while the mobile is trimmed.
     */
    private void toNext() {
        String mobilePhoneStr = fEditMobile.getText().toString().trim();

        if (mobilePhoneStr.length() != 11) {
            Toaster.toast("请输入正确格式的手机号码");
            return;
        }

        final String password = mEdtPassWord.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toaster.toast("请设置密码");
            return;
        }

        login(mobilePhoneStr, password);
    }

    /**
     * Same request body as LoginFragment: userid, password, extra.imeiCode, channel and
     * appVersion, serialized and passed through DES3Utils.encryptMode. A JSONException prints its
     * stack trace and skips the request.
     */
    private void login(final String phone, final String password) {

        JSONObject pMap = new JSONObject();
        try {
            pMap.put("userid", phone);
            pMap.put("password", password);
            JSONObject extraMap = new JSONObject();
            extraMap.put("imeiCode", AndroidUtil.getDeviceId(getActivity()));
            pMap.put("extra", extraMap);
            pMap.put("channel", AndroidUtil.getMarketId(getActivity()));
            pMap.put("appVersion", AndroidUtil.getAppVersionName(getActivity()));
            String desc = DES3Utils.encryptMode(pMap.toString());
            HttpManager.getInstance().provideApiService().login(desc)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<LoginEntity>() {
                        @Override
                        public void onSucc(LoginEntity loginEntity) {
                            // Nothing is stored when the user left this screen before the reply.
                            if (loginEntity == null || getActivity() == null) {
                                return;
                            }
                            // The token and fund-password flag are saved only with a non-empty
                            // token; no account creation time is stored on this path.
                            if (!TextUtils.isEmpty(loginEntity.token)) {
                                AppConstants.User.initToken_(loginEntity.token);
                                AppConstants.User.initFundPassword(loginEntity.data.hasFundPassword);
                                SPUtil.setInt(ApplicationEntrance.getApp(), "fund_password", loginEntity.data.hasFundPassword);
                            }
                            // Unlike LoginFragment, this path does no Unicorn logout and posts no
                            // CLOSE_LOGIN_DAILOG; LOGIN_SUCCESS is the only event before
                            // SHOW_VOUCHER.
                            orderFund();
                            AppConstants.User.initPwd(password);
                            Toaster.toast("登录成功");
                            EventBusUtil.postEvent(EventBusCode.LOGIN_SUCCESS);
                            Constans.ysfOptions.uiCustomization = uiCustomization();
                            // With memberVo present, the session data is completed, MainActivity
                            // is started and the host activity is always finished. Without
                            // memberVo, the user stays on this screen.
                            if (loginEntity.memberVo != null) {
                                AppConstants.User.initUser(loginEntity.memberVo);
                                AppConstants.User.initThird_token(loginEntity.data.token);
                                JPushManager.get().registerJPushAlias();
                                SPUtil.setLocalUser(getActivity(), "local_user_info", loginEntity.memberVo);
                                startIntent(MainActivity.class);
                                getActivity().finish();
                            }
                            // Posted after every successful reply that passed the null check,
                            // whether or not memberVo came back.
                            EventBusUtil.postEvent(EventBusCode.SHOW_VOUCHER);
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
     * Stores ALREADY_RECHAGE if page 1 (size 5) of status "R" records has any entry. Otherwise,
     * and on error, it stores NO_RECHAGE. The writes use the application, as the host activity
     * is finished by the time the reply comes.
     */
    private void orderFund() {

        if (!AndroidUtil.isLogin()) return;

        com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
        map.put("pageNum", 1);
        map.put("status", "R");
        map.put("pageSize", 5);

        HttpManager.getInstance()
                .provideApiService()
                .queryCashAndRecharge(DES3Utils.encryptMode(map.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<MyCapitalFlowBean>() {

                    @Override
                    public void onSucc(MyCapitalFlowBean beanList) {
                        if (beanList != null && beanList.getList() != null && beanList.getList().size() > 0) {
                            SPUtil.setString(ApplicationEntrance.getApp(), "is_recharge", HLContants.ALREADY_RECHAGE);
                        } else {
                            SPUtil.setString(ApplicationEntrance.getApp(), "is_recharge", HLContants.NO_RECHAGE);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        SPUtil.setString(ApplicationEntrance.getApp(), "is_recharge", HLContants.NO_RECHAGE);

                    }
                });
    }

    /**
     * Same settings as LoginFragment's builder, except that the avatar URIs use the running
     * package name. The right avatar prefers a non-empty AppConstants.User.headIcon. getActivity()
     * must be non-null here, which onSucc has already checked.
     */
    private UICustomization uiCustomization() {
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.titleBarStyle = 0;
        uiCustomization.titleCenter = true;
        uiCustomization.topTipBarBackgroundColor = -2297099;
        uiCustomization.topTipBarTextColor = -11626535;
        uiCustomization.leftAvatar = "android.resource://" + getActivity().getPackageName() + "/2131230931";

        if (!TextUtils.isEmpty(AppConstants.User.headIcon)) {
            uiCustomization.rightAvatar = AppConstants.User.headIcon;
        } else {
            uiCustomization.rightAvatar = "android.resource://" + getActivity().getPackageName() + "/2131230967";
        }

        uiCustomization.msgItemBackgroundLeft = R.drawable.ic_receive_msg;
        uiCustomization.msgItemBackgroundRight = R.drawable.ic_send_msg;
        uiCustomization.textMsgColorLeft = this.getResources().getColor(R.color.color_494A4B);
        uiCustomization.textMsgColorRight = this.getResources().getColor(R.color.color_323232);
        uiCustomization.audioMsgAnimationLeft = R.drawable.my_audio_animation_list_left;
        uiCustomization.audioMsgAnimationRight = R.drawable.my_audio_animation_list_right;
        uiCustomization.tipsTextColor = -9010289;
        uiCustomization.buttonBackgroundColorList = R.color.my_button_color_state_list;
        return uiCustomization;
    }
}
