/*
 * Entry screen for the shop. It makes sure app-wide user state is initialised, places a
 * ShopMainFragment in the home container, and reacts to app-wide event codes such as logout, token
 * expiry and emergency notices. mMainFragment is kept so later intents and events can switch its
 * current page. Back must be pressed twice within DELAY milliseconds to leave, and the handler
 * clears the flag once the delay passes. Destroying the activity also ends the whole process
 * unless the launching intent carried isClose set to "no".
 */
package com.evdavan.shop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.shop.fragment.ShopMainFragment;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.DialogUtils;
import com.evdavan.tj.views.dialog.CommonDialog;

public class ShopMainActivity extends BaseActivity {


    /**
     * Window, in milliseconds, for the second back press.
     */
    private static final int DELAY = 2000;
    private boolean isPressedBack = false;
    /**
     * Any message clears isPressedBack; onKeyDown reschedules that message on each back press.
     */
    private Handler mExitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isPressedBack = false;
        }
    };
    private ShopMainFragment mMainFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and the fragment transaction.
        getAPPFC();
        setContentView(R.layout.activity_main);
        startMainFragment();
        initData();
    }

    private void initData() {

    }

    private void closeApp() {
        finish();
    }

    private void startMainFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mMainFragment = new ShopMainFragment();
        transaction.replace(R.id.fragment_container_home, mMainFragment);
        transaction.commit();
    }


    private void getAPPFC() {
        String userid = AppConstants.User.accountId;
        // An empty accountId is treated as uninitialised state, so initApp runs only in that case.
        if (TextUtils.isEmpty(userid)) {
            AppConstants.initApp(this);
        }
    }


    /**
     * Every lookup applies a fresh Configuration with fontScale 1.1 to the returned Resources.
     * Text size therefore uses this fixed scale on each call.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.fontScale = 1.1f;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so later getIntent() calls, including the isClose check in
        // onDestroy, see the new intent.
        setIntent(intent);
        if (getIntent().getExtras() != null) {
            try {
                // The index extra is read as a String and parsed. A non-numeric value throws, the
                // exception is swallowed, and the current page stays unchanged.
                String isSign_ = getIntent().getExtras().getString("index");
                if (!TextUtils.isEmpty(isSign_)) {
                    int currentIndex = Integer.parseInt(isSign_);
                    if (null != mMainFragment)
                        mMainFragment.setCurrent(currentIndex);
                }
            } catch (Exception e) {
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back press restarts the 2000 ms window before acting. For example, presses at 0 ms
        // and 1500 ms finish the activity, while presses at 0 ms and 2500 ms only show the toast
        // again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mExitHandler.removeMessages(0);
            mExitHandler.sendEmptyMessageDelayed(0, DELAY);
            if (!isPressedBack) {
                isPressedBack = true;

                String exit = getString(R.string.back_confirm);

                Toaster.toast(exit);

            } else {
                this.finish();
            }
            return true;
        }
        // Other keys return false and are not consumed here.
        return false;
    }

    @Override
    public void onEventMainThread(int status, Bundle bundle) {
        super.onEventMainThread(status);
        switch (status) {
            case EventBusCode.CLOSE_APP:
                try {
                    closeApp();
                } catch (Exception e) {
                }
                break;
            case EventBusCode.LOGIN_OUT_APP:
                try {
                    ApplicationEntrance.getInstance().exit();
                } catch (Exception e) {
                }
                break;
            // If the bundle is null, getString throws and the catch swallows it, so no dialog
            // appears.
            case EventBusCode.SHOW_DANGER_TIP:
                try {
                    String title = bundle.getString("title");
                    if (TextUtils.isEmpty(title)) {
                        title = "紧急通知";
                    }
                    String content = bundle.getString("content");

                    CommonDialog selfDialog = new CommonDialog (this );
                    selfDialog.setTitle(title);
                    selfDialog.setMessage(content);
                    selfDialog.setYesOnclickListener("我知道了", new CommonDialog .onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                        }
                    });

                    selfDialog.show();


                } catch (Exception e) {
                }
                break;
            // Each case is wrapped in its own try, so a failure in one step skips the rest of that
            // case without crashing.
            case EventBusCode.SHOW_GUIDE_VIEW:
                try {
                    ApplicationEntrance.getInstance().exit();
                    mMainFragment.setCurrent(0);
                } catch (Exception e) {
                }
                break;
            // Both dialog callbacks wipe the stored user data; only toLogin also opens the login
            // screen.
            case EventBusCode.NOTIFICATION:
                try {
                    ApplicationEntrance.getInstance().exit();

                    mMainFragment.setCurrent(0);
                    DialogUtils.resetLoginTip(this, new DialogUtils.resetLoginCallBack() {
                        @Override
                        public void cancel(Dialog dialog) {
                            AppConstants.User.cleanUser();
                            AndroidUtil.clearUserInfo(ShopMainActivity.this);
                            dialog.dismiss();
                        }

                        @Override
                        public void toLogin(Dialog dialog) {
                            AppConstants.User.cleanUser();
                            AndroidUtil.clearUserInfo(ShopMainActivity.this);
                            startActivity(new Intent(ShopMainActivity.this, LoginAndRegisterActivity.class));
                            dialog.dismiss();
                        }
                    });


                } catch (Exception e) {
                }
                break;
            // Token expiry and login from another device differ only in the toast text: both exit,
            // clear user data and open the login screen.
            case EventBusCode.TOKEN_FAILURE:
                try {
                    Toaster.toast("当前登录已经失效，\n\n请重新登录");
                    ApplicationEntrance.getInstance().exit();
                    AppConstants.User.cleanUser();

                    AndroidUtil.clearUserInfo(this);
                    startActivity(new Intent(this, LoginAndRegisterActivity.class));
                } catch (Exception e) {
                }

                break;
            case EventBusCode.OFFSITE_LANDING:
                try {
                    Toaster.toast("当前账号已经在其他设备上登录，\n\n请重新登录");
                    ApplicationEntrance.getInstance().exit();
                    AppConstants.User.cleanUser();
                    AndroidUtil.clearUserInfo(this);
                    startActivity(new Intent(this, LoginAndRegisterActivity.class));
                } catch (Exception e) {
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A missing extra or any value other than "no" kills the process right after destruction.
        String isFinish=getIntent().getStringExtra("isClose");
        if (isFinish != null){
            if (isFinish.equals("no")){
                return;
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
