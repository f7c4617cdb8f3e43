/*
 * Hosts the shop's four bottom tabs in a tab group and turns event-bus codes into tab switches.
 * initView adds the child fragments in a fixed order and installs the change listener before it
 * selects tab 0. The listener keeps the third tab (index 2) closed to logged-out users by
 * restoring mCurrentPosition and opening phone login. For an accepted switch it stores the
 * position in preferences and in mCurrentPosition. goTab first relaunches ShopMainActivity when
 * that activity is not on top of the task, then selects the tab.
 */
package com.evdavan.shop.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.blankj.utilcode.util.SPStaticUtils;
import com.evdavan.shop.activity.LoginPhoneActivity;
import com.evdavan.shop.activity.ShopMainActivity;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.mvp.base.BaseMvpFragment;
import com.evdavan.tj.mvp.base.BaseView;
import com.evdavan.tj.mvp.presenter.MainPresenter;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.util.tab.BaseTabGroup;
import com.evdavan.tj.util.tab.FragmentHostTabGroup;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.SPUtil;

import java.util.List;

public class ShopMainFragment extends BaseMvpFragment<MainPresenter> implements BaseView {
    @BindView(R.id.main_tabgroup)
    FragmentHostTabGroup mainTabgroup;
    @BindView(R.id.tab1)
    View tab1;
    @BindView(R.id.iv_trade)
    ImageView iv_trade;
    @BindView(R.id.tab2)
    View tab2;
    @BindView(R.id.iv_welfare)
    ImageView iv_welfare;
    @BindView(R.id.tab3)
    View tab3;
    @BindView(R.id.iv_transaction)
    ImageView iv_transaction;
    @BindView(R.id.tab4)
    View tab4;
    @BindView(R.id.iv_mys) 
    ImageView iv_mys;
    @BindView(R.id.root)
    RelativeLayout mRootLayout;
    /**
     * Last position the listener accepted, starting at 0 to match the first selected tab; a
     * rejected switch to index 2 rolls back to this value.
     */
    private int mCurrentPosition = 0;
    @Override
    protected MainPresenter createPresenter() {
        mPresenter = new MainPresenter();
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_shop;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // The tab group is attached to this fragment before any tab is added.
        mainTabgroup.setupInFragment(this, 0);

        // Tab indices follow the order of these calls: 0 home, 1 goods, 2 orders, 3 user. The
        // numbers in the listener, onEventMainThread and goTab all rely on this order, so
        // reordering these lines changes which screen each of them opens.
        mainTabgroup.addTab(ShopHomeFragment.class, null);
        mainTabgroup.addTab(GoodsFragment.class, null);
        mainTabgroup.addTab(ShopOrderFragment.class, null);
        mainTabgroup.addTab(ShopUserMeFragment.class, null);

        // The listener is installed before the first setCurrentTab(0), so the initial selection
        // goes through the same path as later ones.
        configTabChanged();
        mainTabgroup.setCurrentTab(0);
    }

    @Override
    protected void initData() {

    }

    public void setCurrent(int current) {
        mainTabgroup.setCurrentTab(current);
    }

    public int getCurrent() {
        return mainTabgroup.getCurrentPosition();
    }
    /**
     * 底tab切换监听
     */
    private void configTabChanged() {
        mainTabgroup.setOnTabChangeListener(new BaseTabGroup.TabChangedListener() {

            @Override
            public void onTabChanged(int position) {

                // Example: a logged-out user on tab 1 taps tab 2. setCurrentTab(1) restores the
                // old tab and the login screen opens, and the early return leaves both the
                // preference and mCurrentPosition unchanged.
                if (position == 2 && !AndroidUtil.isLogin1()) {
                    //重置之前位置
                    mainTabgroup.setCurrentTab(mCurrentPosition);
                    LoginPhoneActivity.start(getActivity());
                    return;
                }
                // Every selection of the user tab posts REFRESH_BBS_URL, including repeat
                // selections.
                if (position == 3){
                    EventBusUtil.postEvent(EventBusCode.REFRESH_BBS_URL);
                }
                // Stored as a string, so position 3 is saved as "3".
                SPUtil.setString(ApplicationEntrance.getApp(), "get_current_main_position", position+"");
                mCurrentPosition = position;
            }

            @Override
            public void onChangePosition(int mCurrentPosition, int position) {
            }
        });
    }


    /**
     * Navigation codes mostly go through goTab, which can bring ShopMainActivity back to the
     * front. The two TO_TRANSATION codes select tab 2 directly and then post a follow-up code for
     * the orders screen. GOTO_RECHARGE sends a logged-out user to tab 0 instead of the recharge
     * screen.
     */
    @Override
    public void onEventMainThread(int eventCode, Bundle bundle) {
        super.onEventMainThread(eventCode, bundle);
        switch (eventCode) {
            case EventBusCode.MAINFRAGMENT_TO_THREE:
                goTab(2);
                break;
            case EventBusCode.MAINFRAGMENT_TO_TWO:
            case EventBusCode.LEADER_GOTO_MAIN_TWO:
                goTab(1);
                break;
            case EventBusCode.LOGIN_SUCCESS:
            case EventBusCode.LOGIN_OUT_APP:
                // Both login and logout reset the "OrderIsShow" preference to an empty string.
                SPStaticUtils.put("OrderIsShow","");
                break;
            case EventBusCode.MAINFRAGMENT_TO_ONE:
                goTab(0);
                break;
            case EventBusCode.MAINFRAGMENT_TO_FIVE://跳转我的页面
                goTab(3);
                break;
            case EventBusCode.TO_TRANSATION_THREE://跳转订单页
                mainTabgroup.setCurrentTab(2);
                EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_TRADE_ORDER);
                break;
            case EventBusCode.TO_TRANSATION_TRADE_GUADAN://跳转订单页
                mainTabgroup.setCurrentTab(2);
                EventBusUtil.postEvent(EventBusCode.TO_TRADE_GUADAN);
                break;
            case EventBusCode.MAINFRAGMENT_TO_FOUR: // the user tab, as in the trading app
                goTab(3);
                break;
            case EventBusCode.GOTO_RECHARGE://跳充值
                if (!AndroidUtil.isLogin1()){
                    goTab(0);
                    return;
                }
                startActivity(new Intent(getContext(), RechargeActivityNew.class));
                break;
        }
    }

    /**
     * 跳转至指定tab界面
     */
    private void goTab(int p) {
        // The short class name is matched by substring against the top activity, so any activity
        // whose short name contains "ShopMainActivity" also counts as foreground.
        if (!isForeground(getContext(),"ShopMainActivity")){
            Intent intent = new Intent(getActivity(), ShopMainActivity.class);
            intent.putExtra("isClose","no");
            startActivity(intent);
        }
        mainTabgroup.setCurrentTab(p);
    }

    /**
     * Returns false for a null context or an empty name. Otherwise it inspects only the single
     * most recent task from getRunningTasks(1) and is true when that task's top activity short
     * name contains className.
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo taskInfo : list) {
            if (taskInfo.topActivity.getShortClassName().contains(className)) {
                return true;
            }
        }
        return false;
    }
}
