/*
 * First step of the SMS login. It checks the phone number and the agreement checkbox, asks the
 * server to send a login code, and on success passes the number to LoginCodeActivity and finishes.
 * The agreement sentence is a spannable text in which the two bracketed titles are clickable and
 * open their documents in a browser. Back-key handling matches LoginCodeActivity: the first press
 * opens the shop main screen and finishes this screen, and the else branch exits the app.
 */
package com.evdavan.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.shop.httpnew.HttpManagerShop;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.ParamsUtils;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;

import java.util.HashMap;

public class LoginPhoneActivity extends BaseActivity {
    //连续点击返回键退出时间差
    private static final int DELAY = 2000;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginPhoneActivity.class));
    }

    @BindView(R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.cb_agreement)
    CheckBox fCbAgreement;
    @BindView(R.id.edit_mobile)
    ClearAbleEditText fEditMobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The span ranges below are found with indexOf on this string, so both key strings must
        // appear in it exactly. Otherwise a range would start at -1.
        String content = "注册完成后，登录即代表确认《注册协议》《隐私协议》";
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(content);
        String key1 = "《注册协议》";
        String key2 = "《隐私协议》";
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull android.view.View widget) {
                AndroidUtil.startBrower(LoginPhoneActivity.this, "http://www.company.example/userAgreementshop.html", 0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link styling first, and then only the colour and
                // underline are overridden.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_1F7AFF));
                ds.setUnderlineText(false);
            }
        }, content.indexOf(key1), content.indexOf(key1) + key1.length(), 0);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull android.view.View widget) {
                AndroidUtil.startBrower(LoginPhoneActivity.this, "http://www.company.example/privacyAgreementshop.html", 0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_1F7AFF));
                ds.setUnderlineText(false);
            }
        }, content.indexOf(key2), content.indexOf(key2) + key2.length(), 0);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan
        // onClick handlers.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(ssb);
    }

    @OnClick({R.id.btn_next})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_next) {
            toNext();
        }
    }

    private void toNext() {
        String mobilePhoneStr = fEditMobile.getText().toString().trim();
        // The length check runs first, so e.g. a 10-digit input fails before isRealMobile is
        // called. Both failures show the same message.
        if (mobilePhoneStr.length() != 11 || !AndroidUtil.isRealMobile(mobilePhoneStr)) {
            Toaster.toast("您输入的手机号格式有误");
            return;
        }
        // The agreement is checked only after the number passes, so a bad number is always
        // reported first.
        if (!fCbAgreement.isChecked()) {
            Toaster.toast("请先阅读并勾选相关协议");
            return;
        }
        obtainVerifyCode(mobilePhoneStr);
    }

    private void obtainVerifyCode(String phone) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phone);
        // The same HttpManagerShop service and rxSchedulerHelper flow as the code login. Only the
        // mobile number is sent.
        HttpManagerShop.getInstance().provideApiService().sendSmsByLogin(ParamsUtils.getRequestBody(params))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<Object>() {

                    @Override
                    public void onSucc(Object result) {
                        Toaster.toast("发送成功");
                        // phone is the validated number passed to obtainVerifyCode. finish() takes
                        // this step off the stack once the code has been sent.
                        LoginCodeActivity.start(LoginPhoneActivity.this, phone);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure the user stays on this screen and sees the server's message.
                        Toaster.toast(msg);
                    }
                });
    }

    private boolean isPressedBack = false;
    private Handler mExitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isPressedBack = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Removing and re-posting message 0 restarts the DELAY window on every back press, the
            // same as in LoginCodeActivity.
            mExitHandler.removeMessages(0);
            mExitHandler.sendEmptyMessageDelayed(0, DELAY);
            if (!isPressedBack) {
                isPressedBack = true;

                startIntent(ShopMainActivity.class);
                EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_ONE);
                finish();

                return true;
            } else {
                ApplicationEntrance.getInstance().exitAll();
                return true;
            }
        }
        return false;
    }
}
