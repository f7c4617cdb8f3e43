/*
 * Runs the settings screen. A stored fund-password flag decides how the transaction-password row
 * is shown, and a checkbox follows and drives the push service's stopped state. Row taps go to two
 * password-reset screens, a service page or a logout confirmation. Logout uses a bottom popup:
 * confirming it clears local user state and the customer-service session, posts bus events for
 * other screens, then calls the server logout and closes this screen only if that call succeeds.
 */
package com.evdavan.tj.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.ui.activity.ResetPwdActivity;
import com.evdavan.tj.arrangement.ui.activity.ResetPwordActivity;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.SPUtil;
import com.evdavan.tj.views.CustomPopWindow;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * @Description: 设置
 */
public class SettingActivity extends BaseActivity {

    public static final String HOT_FIX_MODEL = "HOT_FIX_MODEL";
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.tv_reset_transaction_pwd)
    TextView tv_reset_transaction_pwd;
    @BindView(R.id.cb_push)
    CheckBox cb_push;

    private String isTransactionPassword;
    /**
     * Read from preferences under "fund_password" with a default of 0. A value of 1 relabels the
     * transaction-password row and 0 hides it.
     */
    private int hasFundPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        hasFundPassword = SPUtil.getInt(ApplicationEntrance.getApp(), "fund_password", 0);
        if (!TextUtils.isEmpty(String.valueOf(hasFundPassword))) {
            // Any value other than 0 or 1 leaves the row as the layout defines it.
            if (hasFundPassword == 1) {
                tv_reset_transaction_pwd.setText("重置交易密码");
            } else if (hasFundPassword == 0) {
                tv_reset_transaction_pwd.setVisibility(View.GONE);
            }
        }

        // The initial state comes from the push service itself, not from a stored preference.
        cb_push.setChecked(!JPushInterface.isPushStopped(getApplicationContext()));
        // The listener is attached after setChecked, so the initial sync does not trigger a resume
        // or stop call.
        cb_push.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                JPushInterface.resumePush(getApplicationContext());
            } else {
                JPushInterface.stopPush(getApplicationContext());
            }
        });
    }

    /**
     * A fresh intent is built on every tap, but only the two password rows use it. Both pass
     * "reset_pwd" (2 for the login password, 1 for the transaction password), and each goes to a
     * different activity.
     */
    @OnClick({R.id.tv_reset_login_pwd, R.id.tv_reset_transaction_pwd, R.id.tv_reset_account, R.id.logout})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_reset_login_pwd:
                intent.putExtra("reset_pwd", 2);
                intent.setClass(SettingActivity.this, ResetPwordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_reset_transaction_pwd:
                intent.putExtra("reset_pwd", 1);
                // "isMy" is passed as the string "true", not as a boolean, so the receiver must
                // read it as a string.
                intent.putExtra("isMy", "true");
                intent.setClass(SettingActivity.this, ResetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_reset_account:
                AndroidUtil.openService(this);
                break;
            case R.id.logout:
                logout2(this);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the logout popup, shows it at the bottom of this screen and wires its three
     * controls. The close icon and cancel only dismiss the popup.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void logout2(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_logout, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        ImageView iv_logout = view.findViewById(R.id.iv_logout_close);
        // The popup is full width and as tall as its content. It takes focus, dims the background
        // and closes on an outside touch.
        CustomPopWindow confirmClosingPopup = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .create();
        confirmClosingPopup.showBottom(SettingActivity.this);
        iv_logout.setOnClickListener(v -> {
            confirmClosingPopup.dismiss();
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClosingPopup.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed, the toast shown and local state cleared before the
                // server call. The user is therefore logged out locally even when the request
                // fails.
                confirmClosingPopup.dismiss();
                Toaster.toast(SettingActivity.this.getResources().getString(R.string.toast_outlogin_success));
                AppConstants.User.cleanUser();
                AndroidUtil.clearUserInfo(SettingActivity.this);
                Unicorn.clearCache();
                Unicorn.logout();
                // This event goes through the sticky variant, unlike the four plain events that
                // follow.
                EventBusUtil.postSticklyEvent(EventBusCode.LOGIN_OUT_APP);
                EventBusUtil.postEvent(EventBusCode.SHOW_LOGIN_DIALOG);
                EventBusUtil.postEvent(EventBusCode.HIDDEN_VOUCHER_ICON);
                EventBusUtil.postEvent(EventBusCode.HIDDEN_HOME_RECHARGE_ICON);
                EventBusUtil.postEvent(EventBusCode.REFRESH_OPINIONS);
                SPUtil.getBoolean(SettingActivity.this, "IS_HIDE", false);
                // Server logout. Success finishes this screen. An error only writes a log line, so
                // the settings screen stays open.
                HttpManager.getInstance().provideApiService().logout("").
                        compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new CommonResponse<Object>() {

                            @Override
                            public void onSucc(Object data) {
                                finish();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                LogUtil.e("账号退出异常，请检查网络，稍后再试");
                            }
                        });
            }
        });
    }

}
