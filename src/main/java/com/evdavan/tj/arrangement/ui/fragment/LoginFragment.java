/*
 * Shows a mobile-and-password login form, validates the input, and sends the credentials to the
 * login API as a JSON body run through DES3Utils.encryptMode. The view is inflated and bound once,
 * and later onCreateView calls return that same view. On a successful reply it stores the token,
 * fund-password flag and member data in AppConstants and SharedPreferences, and calls orderFund to
 * refresh the recharge flag. It then posts EventBus events and closes itself according to its
 * host: it finishes a login activity or dismisses a parent LoginDialog. Hosts can take over the
 * forgot-password click by registering a listener before the click happens.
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
import com.blankj.utilcode.util.Utils;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity2;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.arrangement.ui.activity.ResetPwdActivity;
import com.evdavan.tj.arrangement.ui.listener.OnClickForgetPwdListener;
import com.evdavan.tj.arrangement.ui.listener.OnClickGoToRegisterListener;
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
import com.evdavan.tj.views.ScrollRelativeLayout;
import com.evdavan.tj.views.dialog.LoginDialog;
import com.evdavan.tj.zmbb.BaseBrowserFragment;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends CommonFragment {

    @BindView(R.id.edit_password)
    ClearAbleEditText mEdtPassWord;

    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;

    @BindView(R.id.txt_lost_password)
    TextView fTxtLostPassword;

    @BindView(R.id.root)
    ScrollRelativeLayout fRoot;

    @BindView(R.id.checkbox_textview_hide_show)
    CheckBox mCheckBoxTextViewHideShow;

    @BindView(R.id.tv_service)
    TextView fTvService;

    @BindView(R.id.edit_mobile)
    ClearAbleEditText fEditMobile;

    /**
     * Root of the inflated layout, kept across view re-creation; a non-null value means
     * ButterKnife binding and initViews have already run, so the listeners are not attached twice.
     */
    private View mContentView;
    /**
     * When set, a forgot-password click goes to this listener instead of opening ResetPwdActivity.
     */
    private OnClickForgetPwdListener mOnClickForgetPwdListener;
    private OnClickGoToRegisterListener mOnClickGoToRegisterListener;

    private boolean isDialogType;
    boolean hide = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and listener setup happen only on the first call for this instance;
        // inflating with a null root means the layout's own root layout params are not applied.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_login, null);
            ButterKnife.bind(this, mContentView);
            initViews();
        }
        return mContentView;
    }

    /**
     * Writes the same value into hide and isDialogType.
     */
    public void setHide(boolean hide) {
        this.hide = hide;
        isDialogType = hide;
    }

    private void initViews() {
        fEditMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Move focus to the password field once a full mobile number is entered
                if (s.toString().length() == 11) {
                    mEdtPassWord.setFocusable(true);
                    mEdtPassWord.setFocusableInTouchMode(true);
                    mEdtPassWord.requestFocus();
                }
            }
        });
        // Registers each field with a pattern on mBtnNext: eleven digits anchored at the start for
        // the mobile, six digits for the password, e.g. "13800001111" and "123456".
        mBtnNext.checkRegex(fEditMobile, "^\\d{11}")
                .checkRegex(mEdtPassWord, "[0-9]{6}");
        // Places the cursor at the trimmed length of any existing text, which is the end when that
        // text has no surrounding spaces.
        mEdtPassWord.setSelection(mEdtPassWord.getText().toString().trim().length());
        mCheckBoxTextViewHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it; changing the
                // transformation method moves the cursor, so each branch puts it back at the end.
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

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        if (SPUtil.getBoolean(getContext(), "IS_HIDE", true)) {
            setVisible(mContentView, R.id.layout_online_service);
        } else {
            setVisible(mContentView, R.id.layout_online_service);
        }
    }


    /**
     * Empties both fields, but returns early while the views are still unbound (before the first
     * onCreateView), so a host may call it at any time.
     */
    public void clearViewData() {
        if (fEditMobile == null || mEdtPassWord == null) {
            return;
        }
        fEditMobile.setText("");
        mEdtPassWord.setText("");
    }


    @OnClick({R.id.btn_next, R.id.txt_lost_password, R.id.layout_online_service})
    public void onViewClicked(View view) {
        // Clicks that DeviceUtils.isFastDoubleClick reports as rapid repeats are ignored, so a
        // quick double tap does not start two logins or open two screens.
        if (!DeviceUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.btn_next:
                    toNext();
                    break;
                case R.id.layout_online_service:
                    AndroidUtil.openService(getActivity());
                    break;
                case R.id.txt_lost_password:
                    if (mOnClickForgetPwdListener != null) {
                        mOnClickForgetPwdListener.onClickForgetPwd(fTxtLostPassword);
                    } else {
                        // Default path without a listener: opens ResetPwdActivity with the extra
                        // reset_pwd set to 3.
                        Intent intent = new Intent();
                        intent.putExtra("reset_pwd", 3);
                        intent.setClass(getActivity(), ResetPwdActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }


    /**
     * Stops if AndroidUtil.isCorrectPhoneFormat rejects the mobile field, and shows a toast if the
     * password is empty. The phone is trimmed but the password is sent exactly as typed, spaces
     * included.
     */
    private void toNext() {
        String mobilePhoneStr = fEditMobile.getText().toString().trim();

        if (!AndroidUtil.isCorrectPhoneFormat(fEditMobile)) {
            return;
        }
        final String password = mEdtPassWord.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toaster.toast("请输入密码");
            return;
        }

        login(mobilePhoneStr, password);
    }

    /**
     * Builds {userid, password, extra:{imeiCode}, channel, appVersion}, encrypts its JSON text and
     * subscribes to the login call. A JSONException only prints its stack trace, and then no
     * request is sent.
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
                            // Leaves every stored value unchanged when the reply is empty or the
                            // fragment has lost its activity, because the steps below need
                            // getActivity().
                            if (loginEntity == null || getActivity() == null) {
                                return;
                            }
                            // The token, the fund-password flag (kept in memory and in the
                            // fund_password preference) and the account creation time are saved
                            // only when the reply has a non-empty token.
                            if (!TextUtils.isEmpty(loginEntity.token)) {
                                AppConstants.User.initToken_(loginEntity.token);
                                AppConstants.User.initFundPassword(loginEntity.data.hasFundPassword);
                                SPUtil.setInt(ApplicationEntrance.getApp(), "fund_password", loginEntity.data.hasFundPassword);
                                if (loginEntity.memberVo != null) {
                                    SPUtil.setString(ApplicationEntrance.getApp(), "user_create_time", loginEntity.memberVo.createTime);
                                }
                            }
                            // Runs whatever the token outcome, but orderFund returns at once if
                            // AndroidUtil.isLogin reports no login.
                            orderFund();
                            // The typed password is kept in AppConstants even when no token came
                            // back.
                            AppConstants.User.initPwd(password);
                            Toaster.toast("登录成功");
                            // Ends the Unicorn customer-service session and clears its cache, then
                            // installs a newly built UICustomization into Constans.ysfOptions
                            // below.
                            Unicorn.logout();
                            Unicorn.clearCache();
                            // Both events are posted for every reply that passed the null check,
                            // including one without memberVo.
                            EventBusUtil.postEvent(EventBusCode.CLOSE_LOGIN_DAILOG);
                            EventBusUtil.postEvent(EventBusCode.LOGIN_SUCCESS);
                            Constans.ysfOptions.uiCustomization = uiCustomization();
                            // Member data, the third-party token, the push alias and the
                            // local_user_info copy are set only when memberVo is present; without
                            // it the screen stays open and only SHOW_VOUCHER follows.
                            if (loginEntity.memberVo != null) {
                                AppConstants.User.initUser(loginEntity.memberVo);
                                AppConstants.User.initThird_token(loginEntity.data.token);
                                JPushManager.get().registerJPushAlias();
                                SPUtil.setLocalUser(getActivity(), "local_user_info", loginEntity.memberVo);
                                // The static flag is cleared right after the refresh event, so
                                // that event is posted once until the flag is set again.
                                if (BaseBrowserFragment.isShowLoginRegister) {
                                    EventBusUtil.postEvent(EventBusCode.REFRESH_HOME_SQUAR_FRAGMENT);
                                    BaseBrowserFragment.isShowLoginRegister = false;
                                }

                                // startIntent(MainActivity.class) runs for MainActivity and
                                // LoginAndRegisterActivity hosts. Only the latter is then
                                // finished, so a MainActivity host stays under the new one.
                                if (getActivity() instanceof MainActivity
                                        || getActivity() instanceof LoginAndRegisterActivity) {
                                    startIntent(MainActivity.class);
                                }
                                // At most one close step runs: finish either login activity, or
                                // else dismiss the parent fragment as a LoginDialog. A host that
                                // is neither and has no parent fragment is left open.
                                if (getActivity() instanceof LoginAndRegisterActivity) {
                                    getActivity().finish();
                                } else if (getActivity() instanceof LoginAndRegisterActivity2) {
                                    getActivity().finish();
                                } else if (getParentFragment() != null) {
                                    ((LoginDialog) getParentFragment()).dismiss();
                                }
                            }

                            // Posted after every successful reply that passed the null check, with
                            // or without memberVo.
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
     * Writes the is_recharge preference from page 1 (five rows) of records with status "R". A
     * non-empty list stores ALREADY_RECHAGE, and an empty or missing list, or any error, stores
     * NO_RECHAGE. The value is therefore rewritten after each login.
     */
    private void orderFund() {

        if (!AndroidUtil.isLogin()) return;

        // fastjson's JSONObject is used here; its put does not throw the checked JSONException
        // that org.json requires handling for.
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
                            // Utils.getApp() supplies the context, so the write does not depend on
                            // this fragment still being attached when the reply arrives.
                            SPUtil.setString(Utils.getApp(), "is_recharge", HLContants.ALREADY_RECHAGE);
                        } else {
                            SPUtil.setString(Utils.getApp(), "is_recharge", HLContants.NO_RECHAGE);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        SPUtil.setString(Utils.getApp(), "is_recharge", HLContants.NO_RECHAGE);

                    }
                });
    }

    /**
     * Builds the chat UI settings for Constans.ysfOptions. Colors are raw int literals, and the
     * avatars are android.resource URIs with numeric IDs under the fixed package com.evdavan.tj.
     * getResources() needs the fragment to be attached, which onSucc checks before calling this.
     */
    private UICustomization uiCustomization() {
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.titleBarStyle = 0;
        uiCustomization.titleCenter = true;
        uiCustomization.topTipBarBackgroundColor = -2297099;
        uiCustomization.topTipBarTextColor = -11626535;
        uiCustomization.leftAvatar = "android.resource://com.evdavan.tj/2131230931";
        uiCustomization.rightAvatar = "android.resource://com.evdavan.tj/2131230967";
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

    /**
     * Looks up resID inside view and makes it visible; a missing id makes findViewById return null
     * and the call throws.
     */
    private void setVisible(View view, int resID) {
        view.findViewById(resID).setVisibility(View.VISIBLE);
    }

    private void setGone(View view, int resID) {
        view.findViewById(resID).setVisibility(View.GONE);
    }

    /**
     * Takes effect on the next forgot-password click; passing null restores the ResetPwdActivity
     * default.
     */
    public void setOnClickForgetPwdListner(OnClickForgetPwdListener listner) {
        this.mOnClickForgetPwdListener = listner;
    }

    public void setOnClickGoToRegisterListner(OnClickGoToRegisterListener listner) {
        this.mOnClickGoToRegisterListener = listner;
    }
}
