/*
 * Second step of the SMS login. It takes the phone number from the previous screen and the code
 * the user types, and posts both to the shop sms-login endpoint. On success it stores the token
 * and user, posts a login event and opens the shop main screen. The back key opens the main screen
 * and finishes this one. The else branch exits the whole app when a press arrives while the flag
 * is still set.
 */
package com.evdavan.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.shop.bean.LoginBean;
import com.evdavan.shop.httpnew.HttpManagerShop;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.ParamsUtils;
import com.evdavan.tj.util.RxUtil;

import java.util.HashMap;

public class LoginCodeActivity extends BaseActivity {
    //连续点击返回键退出时间差
    private static final int DELAY = 2000;

    /**
     * The "phoneNum" key must match the one read in initView.
     */
    public static void start(Context pContext, String phoneNum) {
        Intent intent = new Intent(pContext, LoginCodeActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        pContext.startActivity(intent);
    }

    @BindView(R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.edit_mobile)
    ClearAbleEditText fEditMobile;

    /**
     * Stays "" if the activity was started without the extra, and is then sent as the mobile value
     * unchanged.
     */
    private String mPhoneNum = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("phoneNum")) {
            mPhoneNum = intent.getStringExtra("phoneNum");
        }
    }

    @OnClick({R.id.btn_next})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_next) {
            toNext();
        }
    }

    private void toNext() {
        String mobilePhoneStr = fEditMobile.getText().toString().trim();
        // Only the trimmed length is checked. E.g. "12345 " trims to 5 characters and is rejected,
        // while any 6 characters pass.
        if (mobilePhoneStr.length() != 6) {
            Toaster.toast("请输入6位验证码");
            return;
        }
        login(mobilePhoneStr);
    }

    private void login(String code) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mPhoneNum);
        params.put("smsCode", code);

        // CommonResponse routes the reply to onSucc or onError, and rxSchedulerHelper is applied
        // before subscribing so those callbacks run on the helper's schedulers.
        HttpManagerShop.getInstance().provideApiService().smsLogin(ParamsUtils.getRequestBody(params))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<LoginBean>() {

                    @Override
                    public void onSucc(LoginBean loginEntity) {
                        if (loginEntity != null) {
                            // An empty token is not stored, but the success toast and the
                            // LOGIN_SUCCESS event still fire.
                            if (!TextUtils.isEmpty(loginEntity.token)) {
                                AppConstants.User.initToken_1(loginEntity.token);
                            }
                            Toaster.toast("登录成功");
                            EventBusUtil.postEvent(EventBusCode.LOGIN_SUCCESS);
                            // Navigation only happens when user info is present, and this activity
                            // is not finished here, so it stays on the stack beneath the main
                            // screen.
                            if (loginEntity.userInfo != null) {
                                AppConstants.User.initUser1(loginEntity.userInfo);
                                startIntent(ShopMainActivity.class);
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
     * Set by a back press and reset to false by mExitHandler DELAY ms after the latest press.
     */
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
            // Removing the pending message first restarts the 2000 ms window on each press. E.g.
            // presses at 0 ms and 1500 ms clear the flag at 3500 ms.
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
        // Keys other than back return false and are left unhandled here.
        return false;
    }
}
