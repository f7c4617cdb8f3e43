/*
 * Hosts the main screen's bottom tabs: a FragmentHostTabGroup with five child fragments, switched
 * both by user taps and by EventBus codes handled in onEventMainThread. The tab-change listener
 * blocks index 2 for logged-out users and records each accepted position in mCurrentPosition and
 * in preferences. When a recharge time recorded in HLContants.RECHARGE_TIME is more than ten
 * seconds old, the listener asks the server about a first recharge and may show an advertisement
 * dialog through getActivityImg. initView builds the tabs and then calls getSquare, whose response
 * decides whether the BBS tab view is shown and sets the static Constant.BBS_URL.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.blankj.utilcode.util.SPStaticUtils;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.AdvertisementBean;
import com.evdavan.tj.entity.BBSBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.mvp.base.BaseMvpFragment;
import com.evdavan.tj.mvp.base.BaseView;
import com.evdavan.tj.mvp.presenter.MainPresenter;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.ui.usercenter.UserMeFragment;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tab.BaseTabGroup;
import com.evdavan.tj.util.tab.FragmentHostTabGroup;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.Constant;
import com.evdavan.tj.util.tools.DialogUtils;
import com.evdavan.tj.util.tools.SPUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends BaseMvpFragment<MainPresenter> implements BaseView {

    /**
     * Views bound from fragment_main; MainFragment_ViewBinding sets them to null on unbind, which
     * is why the asynchronous callbacks check mTabBbs for null.
     */
    @BindView(R.id.main_tabgroup)
    FragmentHostTabGroup mainTabgroup;
    @BindView(R.id.tab1)
    View tab1;
    @BindView(R.id.tab2)
    View tab2;
    @BindView(R.id.tab3)
    View tab3;
    @BindView(R.id.tab4)
    View tab4;
    @BindView(R.id.iv_trade)
    ImageView iv_trade;
    @BindView(R.id.iv_welfare)
    ImageView iv_welfare;
    @BindView(R.id.iv_transaction)
    ImageView iv_transaction;
    @BindView(R.id.iv_mys)
    ImageView iv_mys;
    @BindView(R.id.root)
    RelativeLayout mRootLayout;
    /**
     * Last position the listener accepted, starting at 0 to match the first setCurrentTab(0); a
     * rejected switch restores the selection to this value.
     */
    private int mCurrentPosition = 0;
    @BindView(R.id.tab_bbs)
    View mTabBbs;

    @Override
    protected MainPresenter createPresenter() {
        // The presenter is stored in mPresenter here as well as returned.
        mPresenter = new MainPresenter();
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // The group must be set up with this fragment as host before tabs are added; indices
        // follow add order: 0 Home, 1 Purchase, 2 Order, 3 BBS, 4 UserMe, and every index used
        // elsewhere in this class relies on that order.
        mainTabgroup.setupInFragment(MainFragment.this, 0);
        mainTabgroup.addTab(HomeFragment.class, null);
        mainTabgroup.addTab(PurchaseFragment.class, null);
        mainTabgroup.addTab(OrderFragment.class, null);
        mainTabgroup.addTab(BBSFragment.class, null);
        mainTabgroup.addTab(UserMeFragment.class, null);
        configTabChanged();
        mainTabgroup.setCurrentTab(0);
        // Runs asynchronously; the BBS tab keeps its layout visibility until the response or error
        // arrives.
        getSquare();
    }

    @Override
    protected void initData() {

    }

    /**
     * Selects directly on the tab group, without the MainActivity foreground check that goTab
     * performs.
     */
    public void setCurrent(int c) {
        mainTabgroup.setCurrentTab(c);
    }

    public int getCurrent() {
        // Reads the tab group's own position rather than mCurrentPosition.
        return mainTabgroup.getCurrentPosition();
    }

    private void configTabChanged() {
        mainTabgroup.setOnTabChangeListener(new BaseTabGroup.TabChangedListener() {
            @Override
            public void onTabChanged(int position) {
                // Index 2 needs a login; reverting and returning early leaves mCurrentPosition and
                // the stored position unchanged, so the previous tab stays selected while the
                // login screen opens.
                if (position == 2 && !AndroidUtil.isLogin()) {
                    mainTabgroup.setCurrentTab(mCurrentPosition);
                    showLoginRegister();
                    return;
                }
                // Posted on every switch to index 3, not only the first one.
                if (position == 3) {
                    EventBusUtil.postEvent(EventBusCode.REFRESH_BBS_URL);
                }
                // Stored as a string, for example "3" for the BBS tab.
                SPUtil.setString(ApplicationEntrance.getApp(), "get_current_main_position", position + "");
                mCurrentPosition = position;
                // A value of -1 means no recharge check is pending. Example: recorded at T, a
                // switch at T+8000 ms does nothing and keeps the time; a switch at T+12000 ms
                // (12000 > 10000) resets it to -1 before the request, so each recorded time is
                // checked only once.
                if (HLContants.RECHARGE_TIME != -1 && System.currentTimeMillis() - HLContants.RECHARGE_TIME > 10000) {
                    HLContants.RECHARGE_TIME = -1;
                    HttpManager.getInstance().provideApiService().isFirstRecharge()
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribeWith(new CommonResponse<String>() {
                                @Override
                                public void onSucc(String data) {
                                    // Only the exact string "true" counts; if HomeFragment's popup
                                    // is already showing, no second dialog is opened.
                                    if ("true".equals(data)) {
                                        if (HomeFragment.mPopWindow != null && HomeFragment.mPopWindow.isShowing()) {
                                            return;
                                        }
                                        getActivityImg();
                                    }
                                }

                                @Override
                                public void onError(int code, String msg) {

                                }
                            });
                }
            }

            @Override
            public void onChangePosition(int mCurrentPosition, int position) {

            }
        });
    }

    public void showLoginRegister() {
        Intent intent = new Intent(getContext(), LoginAndRegisterActivity.class);
        // Position 0 is passed so the combined login/register screen opens on its first page.
        intent.putExtra("login_register_position", 0);
        startActivity(intent);
    }

    @Override
    public void onEventMainThread(int tag, Bundle bundle) {
        super.onEventMainThread(tag, bundle);
        // goTab first starts MainActivity when it is not on top; TO_TRANSATION_THREE and
        // TO_TRANSATION_TRADE_GUADAN instead select index 2 directly and then post a follow-up
        // event for that tab's content.
        switch (tag) {
            case EventBusCode.MAINFRAGMENT_TO_TWO:
            case EventBusCode.LEADER_GOTO_MAIN_TWO:
                goTab(1);
                break;
            case EventBusCode.MAINFRAGMENT_TO_THREE:
            case EventBusCode.TO_TRANSATION_THREE_WITHOUT_ACTION:
                goTab(2);
                break;
            case EventBusCode.TO_TRANSATION_THREE:
                mainTabgroup.setCurrentTab(2);
                EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_TRADE_ORDER);
                break;
            case EventBusCode.TO_TRANSATION_TRADE_GUADAN:
                mainTabgroup.setCurrentTab(2);
                EventBusUtil.postEvent(EventBusCode.TO_TRADE_GUADAN);
                break;
            case EventBusCode.MAINFRAGMENT_TO_FIVE:
                goTab(3);
                break;
            case EventBusCode.MAINFRAGMENT_TO_ONE:
                goTab(0);
                break;
            case EventBusCode.GOTO_RECHARGE:
                // A logged-out user is sent to tab 0 instead of the recharge screen.
                if (!AndroidUtil.isLogin()) {
                    goTab(0);
                } else {//登录直接跳转充值页
                    Intent i1 = new Intent(getContext(), RechargeActivityNew.class);
                    startActivity(i1);
                }
                break;

            case EventBusCode.LOGIN_SUCCESS:
            case EventBusCode.LOGIN_OUT_APP:
                // Both login and logout reset the "OrderIsShow" preference to an empty string.
                SPStaticUtils.put("OrderIsShow", "");
                break;
            case EventBusCode.CODE_NEW_COUPONS:
                // Either branch ends on tab 0; when MainActivity is not on top it is also started
                // with the CLOSE_NEW_COUPONS extra.
                if (!isForeground(getContext(), "MainActivity")) {
                    mainTabgroup.setCurrentTab(0);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("CLOSE_NEW_COUPONS", "CLOSE_NEW_COUPONS");
                    startActivity(intent);
                } else {
                    mainTabgroup.setCurrentTab(0);
                }
                break;
            case EventBusCode.MAINFRAGMENT_TO_FOUR:
                goTab(4);
                break;
            default:
                break;
        }
    }

    private void goTab(int index) {
        // The "isClose" extra is "no" whenever MainActivity is started from here; the tab is
        // selected on this fragment's group after the start call in both cases.
        if (!isForeground(getContext(), "MainActivity")) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("isClose", "no");
            startActivity(intent);
        }
        mainTabgroup.setCurrentTab(index);
    }


    @SuppressLint("CheckResult")
    private void getActivityImg() {
        // Builds {"seatId":"6"}, encrypts it with DES3Utils and sends the result to showActivity.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("seatId", "6");
            String json = jsonObject.toString();
            String encrypt = DES3Utils.encryptMode(json);
            HttpManager.getInstance().provideApiService().showActivity(encrypt)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<AdvertisementBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSucc(AdvertisementBean data) {
                            // The dialog opens only when the response has images, status exactly
                            // "0", and IS_SHOW_HOME_REGISTER_DIALOG is false; the two events are
                            // posted before the dialog is shown.
                            if (data != null && !TextUtils.isEmpty(data.images) &&
                                    !TextUtils.isEmpty(data.status) && "0".equals(data.status) && !HLContants.IS_SHOW_HOME_REGISTER_DIALOG) {
                                EventBusUtil.postEvent(EventBusCode.DO_HOME_BUSINESS_DIALOG_DELAY);
                                EventBusUtil.postEvent(EventBusCode.DO_CLOSE_BUSINESS_DIALOG);
                                // close does nothing here; register opens the recharge screen.
                                DialogUtils.guideRegisterOrUseDialog(getActivity(), data.images, new DialogUtils.closeCallBack() {
                                    @Override
                                    public void close() {
                                    }

                                    @Override
                                    public void register() {
                                        startActivity(new Intent(getActivity(), RechargeActivityNew.class));
                                    }
                                }, new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        // Any key event while DialogUtils.sDialogRegister is set
                                        // dismisses it and consumes the key; returning false
                                        // otherwise leaves normal dialog key handling in place.
                                        if (DialogUtils.sDialogRegister != null) {
                                            DialogUtils.sDialogRegister.dismiss();
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                        }
                    });
        } catch (JSONException e) {
            // Only put can throw here; on failure the error is printed and no request is sent.
            e.printStackTrace();
        }

    }

    /**
     * 判断某个activity在不在前台
     */
    public static boolean isForeground(Context context, String className) {
        // Returns false for a null context or an empty name.
        if (context == null || TextUtils.isEmpty(className))
            return false;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top activity of the most recent task is checked, and the test is a substring
        // match on its short class name, so "MainActivity" also matches any activity whose name
        // contains it.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo taskInfo : list) {
            if (taskInfo.topActivity.getShortClassName().contains(className)) { // 说明它已经启动了
                return true;
            }
        }
        return false;
    }

    /**
     * 获取广场开关
     */
    private void getSquare() {
        // Sends {"key":"community"}, encrypted with DES3Utils, to getSquare; this method uses
        // fastjson's JSONObject, while getActivityImg uses org.json.
        com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
        map.put("key", "community");
        String encryptMode = DES3Utils.encryptMode(map.toString());

        HttpManager.getInstance().provideApiService().getSquare(encryptMode)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<BBSBean>() {
                    @Override
                    public void onSucc(BBSBean s) {
                        if (s != null) {
                            // The BBS tab is shown only when the link is non-empty and
                            // community_swicth equals "1"; that link is stored in the static
                            // Constant.BBS_URL. A null body, any other switch value or a request
                            // error hides the tab.
                            if (!TextUtils.isEmpty(s.community_link) && TextUtils.equals("1", s.community_swicth)) {
                                Constant.BBS_URL = s.community_link;
                                if (mTabBbs != null) {
                                    mTabBbs.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (mTabBbs != null) {
                                    mTabBbs.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (mTabBbs != null) {
                                mTabBbs.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (mTabBbs != null) {
                            mTabBbs.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
