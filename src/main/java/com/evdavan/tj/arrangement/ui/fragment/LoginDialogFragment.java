/*
 * Shows a phone-and-password login form and runs the whole login flow for whichever screen hosts
 * it. onCreateView inflates and binds the layout once, and initViews wires the input behaviour.
 * onViewClicked drops rapid repeat taps and routes each tap; the next button goes through toNext
 * into login. login sends a JSON request through DES3Utils.encryptMode. On success it stores the
 * session in AppConstants.User and SPUtil, starts orderFund, restyles the chat SDK, posts EventBus
 * codes and closes or leaves the host screen depending on its type.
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
import com.evdavan.tj.views.dialog.RegisterDialog;
import com.evdavan.tj.zmbb.BaseBrowserFragment;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialogFragment extends CommonFragment {

    @BindView(R.id.root)
    ScrollRelativeLayout fRoot;
    @BindView(R.id.edit_mobile)
    ClearAbleEditText fEditMobile;
    @BindView(R.id.edit_password)
    ClearAbleEditText mEdtPassWord;
    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;
    @BindView(R.id.txt_lost_password)
    TextView fTxtLostPassword;
    @BindView(R.id.tv_service)
    TextView fTvService;
    @BindView(R.id.checkbox_textview_hide_show)
    CheckBox mCheckBoxTextViewHideShow;
    @BindView(R.id.online_service_bottom)
    TextView online_service_bottom;
    /**
     * Cached across view recreation, so ButterKnife binding and initViews run only on the first
     * onCreateView and the typed text survives.
     */
    private View mContentView;
    /**
     * When null, the forgot-password tap opens ResetPwdActivity directly instead of calling back
     * into the host.
     */
    private OnClickForgetPwdListener mOnClickForgetPwdListener;
    private OnClickGoToRegisterListener mOnClickGoToRegisterListener;
    private boolean isDialogType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            // Inflated with a null parent, so layout params declared on the layout's root element
            // are not applied.
            mContentView = inflater.inflate(R.layout.fragment_login_dialog, null);
            ButterKnife.bind(this, mContentView);
            initViews();
        }
        return mContentView;
    }

    boolean hide = false;

    /**
     * Sets both flags to the same value.
     */
    public void setHide(boolean hide) {
        this.hide = hide;
         isDialogType=hide;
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
                // Move focus to the password field once a full phone number is entered
                if (s.toString().length()==11){
                    mEdtPassWord.setFocusable(true);
                    mEdtPassWord.setFocusableInTouchMode(true);
                    mEdtPassWord.requestFocus();
                }
            }
        });
        // Registers a pattern per field on the button: eleven digits for the mobile field and six
        // digits for the password. How matches affect the button is decided inside
        // ToggleEnableButton.
        mBtnNext.checkRegex(fEditMobile, "^\\d{11}").checkRegex(mEdtPassWord, "[0-9]{6}");
        // Puts the cursor after the trimmed text. With trailing spaces, for example "123456  ",
        // the cursor lands at 6, before the spaces.
        mEdtPassWord.setSelection(mEdtPassWord.getText().toString().trim().length());
        mCheckBoxTextViewHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Swapping the transformation method moves the cursor, so each branch puts it back
                // at the end of the trimmed text.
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
     * The views are bound only after onCreateView, so calling this earlier does nothing instead of
     * throwing.
     */
    public void clearViewData() {
       if (fEditMobile != null && mEdtPassWord != null){
           fEditMobile.setText("");
           mEdtPassWord.setText("");
       }
    }

    /**
     * ButterKnife routes all four ids here. The fast-double-click guard discards a repeat tap
     * before any branch runs, so a double tap on the next button sends only one login request.
     */
    @OnClick({R.id.layout_online_service, R.id.txt_lost_password, R.id.btn_next, R.id.online_service_bottom})
    public void onViewClicked(View view) {
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_online_service:
                AndroidUtil.openService(getActivity());
                break;
            case R.id.txt_lost_password:
                if (mOnClickForgetPwdListener != null) {
                    mOnClickForgetPwdListener.onClickForgetPwd(fTxtLostPassword);
                }else {
                    Intent intent = new Intent();
                    // ResetPwdActivity receives 3 under "reset_pwd".
                    intent.putExtra("reset_pwd",3);
                    intent.setClass(getActivity(), ResetPwdActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.btn_next:
                toNext();
                break;
            case R.id.online_service_bottom:
                AndroidUtil.openService(getActivity());
                break;
        }
    }

    private void toNext() {
        // The phone is trimmed but the password below is sent untrimmed, so spaces in it count.
        String mobilePhoneStr = fEditMobile.getText().toString().trim();
        // The helper receives the view itself; this method just stops when it returns false.
        if (!AndroidUtil.isCorrectPhoneFormat(fEditMobile)) {
            return;
        }
        String password = mEdtPassWord.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toaster.toast("\u8bf7\u8f93\u5165\u5bc6\u7801");
            return;
        }
        login(mobilePhoneStr, password);
    }

    private void login(String phone, String password) {

        // The request carries userid, password, extra.imeiCode, channel and appVersion. The whole
        // JSON string goes through DES3Utils.encryptMode, and that single string is the login
        // argument.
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
            // rxSchedulerHelper sets the threading, and CommonResponse splits the result into
            // onSucc or onError.
            HttpManager.getInstance().provideApiService()
                    .login(desc)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<LoginEntity>() {
                        @Override
                        public void onSucc(LoginEntity loginEntity) {
                            // Nothing happens if the entity is null or the fragment has lost its
                            // activity, which protects the getActivity() calls below.
                            if (loginEntity != null) {
                                if (getActivity() != null) {
                                    // The token and fund-password flag are stored only for a
                                    // non-empty token. The flag goes both to AppConstants.User and
                                    // to the "fund_password" preference.
                                    if (!TextUtils.isEmpty(loginEntity.token)){
                                        AppConstants.User.initToken_(loginEntity.token);
                                        AppConstants.User.initFundPassword(loginEntity.data.hasFundPassword);
                                        SPUtil.setInt(ApplicationEntrance.getApp(),"fund_password",loginEntity.data.hasFundPassword);
                                        if (loginEntity.memberVo != null) SPUtil.setString(ApplicationEntrance.getApp(),"user_create_time",loginEntity.memberVo.createTime);
                                        }
                                    // Started here, after the token step; orderFund queries only
                                    // when AndroidUtil.isLogin() returns true.
                                    orderFund();
                                    AppConstants.User.initPwd(password);
                                    Toaster.toast("\u767b\u5f55\u6210\u529f");
                                    // Logs the chat SDK out and clears its cache before the new
                                    // styling is assigned, so the next chat session is built from
                                    // a cleared state.
                                    Unicorn.logout();
                                    Unicorn.clearCache();
                                    // CLOSE_LOGIN_DAILOG and LOGIN_SUCCESS are posted for every
                                    // non-null entity, before the memberVo check.
                                    EventBusUtil.postEvent(EventBusCode.CLOSE_LOGIN_DAILOG);
                                    EventBusUtil.postEvent(EventBusCode.LOGIN_SUCCESS);
                                    Constans.ysfOptions.uiCustomization=uiCustomization();
                                    if (loginEntity.memberVo != null) {

                                        AppConstants.User.initUser(loginEntity.memberVo);
                                        AppConstants.User.initThird_token(loginEntity.data.token);
                                        JPushManager.get().registerJPushAlias();
                                            SPUtil.setLocalUser(getActivity(), "local_user_info", loginEntity.memberVo);
                                        // A static one-shot flag. The refresh is posted once and
                                        // the flag cleared, so a later login does not post it
                                        // again.
                                        if (BaseBrowserFragment.isShowLoginRegister) {
                                            EventBusUtil.postEvent(EventBusCode.REFRESH_HOME_SQUAR_FRAGMENT);
                                            BaseBrowserFragment.isShowLoginRegister = false;
                                        }

                                        // For example, inside LoginAndRegisterActivity,
                                        // MainActivity is started and the host finishes;
                                        // LoginAndRegisterActivity2 only finishes. Inside
                                        // MainActivity a new MainActivity is started, and then a
                                        // parent fragment, which must be a RegisterDialog for the
                                        // cast, is dismissed.
                                        if (getActivity() instanceof MainActivity || getActivity() instanceof LoginAndRegisterActivity) {
                                            startIntent(MainActivity.class);
                                        }
                                            if (getActivity() instanceof LoginAndRegisterActivity) {
                                                getActivity().finish();
                                            } else if (getActivity() instanceof LoginAndRegisterActivity2){
                                                getActivity().finish();
                                            }else if(getParentFragment() != null) {
                                                ((RegisterDialog) getParentFragment()).dismiss();
                                            }

                                    }
                                    // Posted whether or not memberVo was present.
                                    EventBusUtil.postEvent(EventBusCode.SHOW_VOUCHER);
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // The server message is shown as received.
                            Toaster.toast(msg);
                        }
                    });
        } catch (JSONException e) {
            // On a JSONException the request is never sent and the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Records whether the user already has a recharge record.
     */
    private void orderFund() {
        if (!AndroidUtil.isLogin()) {
            return;
        }
        // This is fastjson's JSONObject, unlike the org.json one in login. It asks for page 1,
        // five rows, status "R"; only whether any row returns matters.
        com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
        map.put("pageNum", 1);
        map.put("status", "R");
        map.put("pageSize", 5);
        HttpManager.getInstance().provideApiService()
                .queryCashAndRecharge(DES3Utils.encryptMode(map.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<MyCapitalFlowBean>() {
                    @Override
                    public void onSucc(MyCapitalFlowBean beanList) {

                        // A non-empty list stores ALREADY_RECHAGE under "is_recharge". A null
                        // bean, null or empty list, or an error all store NO_RECHAGE, so a failed
                        // query reads as no recharge.
                        if (beanList != null && beanList.getList()!=null && beanList.getList().size() > 0) {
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
     * Chat UI styling for the customer service SDK.
     */
    private UICustomization uiCustomization() {
        // The fields are consumed by the chat SDK through Constans.ysfOptions. The avatars are
        // android.resource URIs pointing into this app's package.
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.titleBarStyle = 0;
        uiCustomization.titleCenter = true;
        uiCustomization.topTipBarBackgroundColor = 0xffdcf2f5;
        uiCustomization.topTipBarTextColor = 0xff4e97d9;
        uiCustomization.leftAvatar = "android.resource://com.evdavan.tj/2131230931";
        uiCustomization.rightAvatar = "android.resource://com.evdavan.tj/2131230967";
        uiCustomization.msgItemBackgroundLeft = R.drawable.ic_receive_msg;
        uiCustomization.msgItemBackgroundRight = R.drawable.ic_send_msg;
        // getResources() needs the fragment attached; the only caller runs after getActivity() was
        // non-null.
        uiCustomization.textMsgColorLeft = getResources().getColor(R.color.color_494A4B);
        uiCustomization.textMsgColorRight = getResources().getColor(R.color.color_323232);
        uiCustomization.audioMsgAnimationLeft=R.drawable.my_audio_animation_list_left;
        uiCustomization.audioMsgAnimationRight=R.drawable.my_audio_animation_list_right;
        uiCustomization.tipsTextColor = 0xff76838f;
        uiCustomization.buttonBackgroundColorList = R.color.my_button_color_state_list;

        return uiCustomization;
    }




    /**
     * The id must exist under parent, otherwise findViewById returns null and setVisibility
     * throws.
     */
    private void setVisible(View parent, int childViewId) {
        View view = parent.findViewById(childViewId);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The same lookup as setVisible, with the same requirement that the id exists.
     */
    private void setGone(View parent, int childViewId) {
        View view = parent.findViewById(childViewId);
        view.setVisibility(View.GONE);
    }

    /**
     * Takes effect on the next forgot-password tap; passing null restores the ResetPwdActivity
     * fallback.
     */
    public void setOnClickForgetPwdListner(OnClickForgetPwdListener listner) {
        mOnClickForgetPwdListener = listner;
    }

    public void setOnClickGoToRegisterListner(OnClickGoToRegisterListener listner) {
        mOnClickGoToRegisterListener = listner;
    }


}
