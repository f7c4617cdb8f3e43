/*
 * Hosts the home screen. On create it runs AppConstants.initApp when no accountId is held, puts a
 * MainFragment in the container and requests product close times. Each resume refreshes the coupon
 * list and rest tips from the server and starts SocketService. The intent's "index" extra and a
 * content=myUser deep link choose the fragment's current tab, and event-bus codes drive logout,
 * re-login prompts, notice dialogs and closing. Back must be pressed twice within DELAY to finish,
 * and onDestroy kills the process unless the "isClose" extra is "no".
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.Close_timeBean;
import com.evdavan.tj.arrangement.ui.fragment.MainFragment;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.constans.RestTipSP;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.CloseTimeBean;
import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.entity.HaveOderBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.service.SocketService;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.DialogUtils;
import com.evdavan.tj.views.dialog.CommonDialog;
import com.qiyukf.unicorn.api.Unicorn;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc 主页
 */
public class MainActivity extends BaseActivity {

    /**
     * Created only in startMainFragment; onNewIntent, onStart and several event handlers switch
     * its tab through setCurrent.
     */
    private MainFragment mMainFragment;

    /**
     * True from the first back press until mExitHandler clears it DELAY ms later; onKeyDown
     * finishes only while it is true.
     */
    private boolean isPressedBack = false;
    private static final int DELAY = 2000;//双击间隔时间 2s
    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, so the
     * flag is cleared on that thread when the delayed message 0 arrives.
     */
    private Handler mExitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isPressedBack = false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so AppConstants.initApp has run, when needed, before the
        // layout and MainFragment are set up.
        getAPPFC();
        setContentView(R.layout.activity_main);
        startMainFragment();
        initData();
    }

    private void initData() {
        getProductCloseTime();
    }


    private void closeApp() {
        finish();
    }

    /**
     * 底部导航栏
     */
    private void startMainFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mMainFragment = new MainFragment();
        // replace rather than add, so the container holds only this fragment after the commit.
        transaction.replace(R.id.fragment_container_home, mMainFragment);
        transaction.commit();
    }

    private void getAPPFC() {
        // Initialises only when accountId is empty, so later creations keep any account state
        // already loaded.
        if (TextUtils.isEmpty(AppConstants.User.accountId)) {
            AppConstants.initApp(this);
        }
    }

    /**
     * 设置字体大小
     */
    @Override
    public Resources getResources() {
        // Every resource lookup goes through this override, so the font scale is pinned to 1.1
        // whatever the system setting; the fresh Configuration's other fields keep their defaults.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.fontScale = 1.1f;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls, including the deep-link check in
        // onStart, read this intent rather than the launching one.
        setIntent(intent);
        if (getIntent().getExtras() != null) {
            try {
                // The tab index arrives as a string, e.g. "2" selects tab 2; a non-numeric value
                // throws NumberFormatException, which the empty catch swallows, leaving the
                // current tab unchanged.
                String index = getIntent().getExtras().getString("index");
                if (!TextUtils.isEmpty(index)) {
                    int intIndex = Integer.parseInt(index);
                    if (mMainFragment != null) {
                        mMainFragment.setCurrent(intIndex);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void getUnusedVoucherList() {
        // Not logged in means no request and the coupon list is left as it is.
        if (!AndroidUtil.isLogin())
            return;
        HttpManager.getInstance().provideApiService().userInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<HLUserInfoEntity>() {
                    @Override
                    public void onSucc(HLUserInfoEntity bean) {
                        // Only a non-empty coupon list is stored; a null body, null or empty
                        // coupons, or onError all set it to null.
                        if (bean != null){
                            /**优惠券信息**/
                            if (bean.getCoupons() != null){
                                if (bean.getCoupons().size() > 0){
                                    AppConstants.User.initCouponList(bean.getCoupons());
                                }else {
                                    AppConstants.User.initCouponList(null);
                                }
                            }else {
                                AppConstants.User.initCouponList(null);
                            }
                        }else {
                            AppConstants.User.initCouponList(null);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        AppConstants.User.initCouponList(null);
                    }
                });
    }

    /**
     * 获取商品休市时间
     */
    private void getProductCloseTime() {
        HttpManager.getInstance().provideApiService().productCloseTime()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<List<Close_timeBean>>() {
                    @Override
                    public void onSucc(List<Close_timeBean> bean) {
                        // Each server entry is turned into a CloseTimeBean with zero-padded
                        // "HH:mm" close and open strings.
                        if (null != bean && bean.size() > 0) {
                            if (null != bean && bean.size() > 0) {
                                List<CloseTimeBean> list = new ArrayList<>();
                                for (int i = 0; i < bean.size(); i++) {
                                    // Example: close hour "9" and minute "30" give "09:30"; hour
                                    // "15" and minute "0" give "15:00".
                                    String close_time = setTime(bean.get(i).getClose_hour()) + ":" + setTime(bean.get(i).getClose_minute());
                                    String open_time = setTime(bean.get(i).getOpen_hour()) + ":" + setTime(bean.get(i).getOpen_minute());
                                    // The entry's id goes through HaveOderBean.getTypeId to
                                    // produce the key stored in the CloseTimeBean.
                                    list.add(new CloseTimeBean(HaveOderBean.getTypeId(bean.get(i).getId()), close_time, open_time));
                                }
                                // The shared list is replaced as a whole; an empty response or an
                                // error leaves the previous list in place.
                                HLContants.PRODUCT_CLOSE_TIME_LIST = list;
                            }
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                    }
                });
    }

    /**
     * Left-pads single-digit values, e.g. "5" becomes "05" and "12" stays "12"; the input must
     * parse as an integer or parseInt throws.
     */
    private String setTime(String time) {
        if (Integer.parseInt(time) < 10) {
            return "0" + time;
        }
        return time;
    }

    /**
     * 获取临时休息提示
     */
    private void getRestTip() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body is a JSON object holding the current time in milliseconds as a
            // string, encrypted with DES3Utils.encryptMode and sent as the single parameter.
            jsonObject.put("timeStamp", String.valueOf(System.currentTimeMillis()));
            String content = DES3Utils.encryptMode(jsonObject.toString());
            Disposable subscribe = HttpManager.getInstance().provideApiService().getRestTip(content)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<Map<String, String>>() {
                        @Override
                        public void onSucc(Map<String, String> result) {
                            // Four fixed keys are read; a missing key yields null, which goes
                            // straight to the matching RestTipSP setter.
                            String nzc = result.get("nzc");
                            String pa = result.get("pa");
                            String tkc = result.get("tkc");
                            String ncp = result.get("ncp");
                            RestTipSP.setNiZnCu(nzc);
                            RestTipSP.setPtAu(pa);
                            RestTipSP.setTKC(tkc);
                            RestTipSP.setOther(ncp);
                        }

                        @Override
                        public void onError(int error, String msg) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so coupons and rest tips are refetched and
        // SocketService.startService is called each time.
        getUnusedVoucherList();
        getRestTip();
        SocketService.startService(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at 0 ms sets the flag, shows the toast and schedules the reset for 2000
        // ms; a second press at 1500 ms finishes. Each press removes and reschedules message 0, so
        // the window restarts from the latest press.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            mExitHandler.removeMessages(0);
            mExitHandler.sendEmptyMessageDelayed(0, DELAY);
            if (!isPressedBack) {
                isPressedBack = true;
                String exitStr = getString(R.string.back_confirm);
                Toaster.toast(exitStr);
                return true;
            }
            finish();
            return true;
        }
        // Other keys return false without calling super.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A launch URI carrying content=myUser selects tab 4; onStart runs after onCreate and on
        // every restart, so this repeats while the intent keeps that data.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String page = uri.getQueryParameter("content");
            if (page != null) {
                if (page.equals("myUser")) {
                    if (mMainFragment != null) {
                        mMainFragment.setCurrent(4);
                    }
                }
            }
        }
    }


    @Override
    public void onEventMainThread(int eventType, Bundle bundle) {
        // Only the event type goes to the superclass; the bundle is read here, and only for
        // SHOW_DANGER_TIP.
        super.onEventMainThread(eventType);
        switch (eventType) {
            // Calls ApplicationEntrance exit, shows tab 0 and opens the re-login prompt; both
            // choices clear the stored user, and only toLogin also opens LoginAndRegisterActivity.
            case EventBusCode.NOTIFICATION:
                try {
                    ApplicationEntrance.getInstance().exit();
                    mMainFragment.setCurrent(0);
                    DialogUtils.resetLoginTip(this, new DialogUtils.resetLoginCallBack() {
                        @Override
                        public void cancel(Dialog dialog) {
                            AppConstants.User.cleanUser();
                            AndroidUtil.clearUserInfo(MainActivity.this);
                            dialog.dismiss();
                        }

                        @Override
                        public void toLogin(Dialog dialog) {
                            AppConstants.User.cleanUser();
                            AndroidUtil.clearUserInfo(MainActivity.this);
                            startActivity(new Intent(MainActivity.this, LoginAndRegisterActivity.class));
                            dialog.dismiss();
                        }
                    });
                } catch (Exception e) {

                }
                break;
            // TOKEN_FAILURE and OFFSITE_LANDING run the same steps and differ only in the toast
            // text: exit, clear the user, clear the Unicorn cache and log out of it, then open the
            // login screen.
            case EventBusCode.TOKEN_FAILURE:
                try {
                    Toaster.toast("当前登录已经失效，\n\n请重新登录");
                    ApplicationEntrance.getInstance().exit();
                    AppConstants.User.cleanUser();
                    AndroidUtil.clearUserInfo(MainActivity.this);
                    Unicorn.clearCache();
                    Unicorn.logout();
                    startActivity(new Intent(MainActivity.this, LoginAndRegisterActivity.class));
                } catch (Exception e) {

                }
                break;
            case EventBusCode.OFFSITE_LANDING:
                try {
                    Toaster.toast("当前账号已经在其他设备上登录，\n\n请重新登录");
                    ApplicationEntrance.getInstance().exit();
                    AppConstants.User.cleanUser();
                    AndroidUtil.clearUserInfo(MainActivity.this);
                    Unicorn.clearCache();
                    Unicorn.logout();
                    startActivity(new Intent(MainActivity.this, LoginAndRegisterActivity.class));
                } catch (Exception e) {

                }
                break;
            // Calls ApplicationEntrance exit and returns the main fragment to tab 0, without
            // clearing user data.
            case EventBusCode.SHOW_GUIDE_VIEW:
                try {
                    ApplicationEntrance.getInstance().exit();
                    mMainFragment.setCurrent(0);
                } catch (Exception e) {

                }
                break;
            case EventBusCode.SHOW_DANGER_TIP:
                try {
                    // An empty or missing title falls back to "紧急通知"; the content is shown as
                    // given. A null bundle throws and the catch drops the dialog.
                    String title = bundle.getString("title");
                    if (TextUtils.isEmpty(title)) {
                        title = "紧急通知";
                    }
                    String content = bundle.getString("content");

                    // The listener captures this local to dismiss it, so the "我知道了" button is the
                    // dialog's only action.
                    CommonDialog selfDialog = new CommonDialog(this);
                    selfDialog.setTitle(title);
                    selfDialog.setMessage(content);
                    selfDialog.setYesOnclickListener("我知道了", new CommonDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                } catch (Exception e) {
                }
                break;
            case EventBusCode.CLOSE_APP:
                try {
                    closeApp();
                } catch (Exception e) {

                }
                break;
            // Only ApplicationEntrance exit runs here; user data and this activity are left alone.
            case EventBusCode.LOGIN_OUT_APP:
                try {
                    ApplicationEntrance.getInstance().exit();
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the exact value "no" skips process termination; an absent extra or any other value
        // reaches killProcess.
        String isClose = getIntent().getStringExtra("isClose");
        if (isClose != null) {
            if (isClose.equals("no")) {
                return;
            }
        }
        // 结束进程
        android.os.Process.killProcess(android.os.Process.myPid());
        // 关闭service
        Intent intent = SocketService.newCloseIntent(MainActivity.this);
        startService(intent);
    }
}
