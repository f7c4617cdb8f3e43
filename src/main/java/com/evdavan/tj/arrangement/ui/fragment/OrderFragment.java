/*
 * Drives the order screen: a header with floating profit, market value, balance and coupon count,
 * above a three-page pager of held orders, reservations and trade history. onCreateView inflates
 * and binds the layout once, and initView builds the pages. Each onResume then applies navigation
 * extras from the host intent, requests the balance, coupon counts and first-recharge state, and
 * may load a promotional image. Network results arrive asynchronously, so most callbacks
 * null-check view fields, which unbinding clears. activityUrl is state shared by getActivityData,
 * onResume and the image click, and the tab fragments are looked up by their fixed position in
 * mShowItems.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.toast.Toaster;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.arrangement.adapter.HoldOderAdapter;
import com.evdavan.tj.arrangement.entity.AllCouponsNumBean;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.AdvertisementBean;
import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.ui.activity.CouponActivity133;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.SaveBuriedPoint;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.SPUtil;
import com.evdavan.tj.views.ViewPagerEx;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;
import com.evdavan.tj.views.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的订单
 */
public class OrderFragment extends CommonFragment {
    /**
     * Cached root view. onCreateView reuses it, so the layout is inflated, bound and set up only
     * once per fragment instance.
     */
    View mContentView;

    @BindView(R.id.txt_all_floating_money)
    TextView txtAllFloatingMoney;
    //市值
    @BindView(R.id.txt_all_money)
    TextView txtAllMoney;
    @BindView(R.id.txt_available_money)
    TextView txtAvailableMoney;
    @BindView(R.id.txt_coupon_count)
    TextView txtCouponCount;
    @BindView(R.id.txt_transaction_recharge)
    TextView txtRecharge;
    @BindView(R.id.iv_first_recharge)
    ImageView iv_first_recharge;
    @BindView(R.id.img)
    ImageView mImgHaveActivity;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.scroll)
    View scroll;
    @BindView(R.id.top)
    View top;
    @BindView(R.id.viewPager)
    ViewPagerEx mViewPager;
    @BindView(R.id.layout_img)
    ConstraintLayout layout_img;
    /**
     * Pager pages in a fixed order: index 0 is held orders, 1 is reservations and 2 is trade
     * history. onEventMainThread casts by these indexes, so reordering the pages breaks those
     * casts.
     */
    List<PagerBean> mShowItems = new ArrayList<>();
    /**
     * Re-entry flag for onPageScrolled. It is set to 1 while setCurrentTab(0) runs, so scroll
     * callbacks fired by that call do nothing.
     */
    int count = 0;
    /**
     * Promotional image state. "" means not yet loaded, "hide" means the first-recharge check did
     * not return "true", and any other value is the loaded ad's url, which marks the image as
     * ready to show again.
     */
    String activityUrl = "";
    String getTime;
    /**
     * Mall and retail coupon counts from the last getCouponsNum response. They are passed to the
     * coupon screen on click.
     */
    int mallCouponNum = 0;
    int CouponNum = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == mContentView) {
            mContentView = inflater.inflate(R.layout.fragment_order, null);
            ButterKnife.bind(this, mContentView);

            initView();
            getTime = SaveBuriedPoint.getDeta();
        }
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A "to_home_transaction_deal" extra whose value equals its own key jumps to the history
        // page (index 2). The extra is removed so the jump happens once, not on every resume.
        if (getActivity().getIntent().getStringExtra("to_home_transaction_deal") != null) {
            if (getActivity().getIntent().getStringExtra("to_home_transaction_deal").equals("to_home_transaction_deal")) {
                getActivity().getIntent().removeExtra("to_home_transaction_deal");
                mViewPager.setCurrentItem(2);
            }
        }
        // Same pattern for the held-orders page (index 0). If both extras are present, the held
        // page wins because it is applied second.
        if (getActivity().getIntent().getStringExtra("to_home_transaction_hold") != null) {
            if (getActivity().getIntent().getStringExtra("to_home_transaction_hold").equals("to_home_transaction_hold")) {
                getActivity().getIntent().removeExtra("to_home_transaction_hold");
                mViewPager.setCurrentItem(0);
            }
        }
        EventBusUtil.postEvent(EventBusCode.CODE_SEND_TRANSACTION);
        getUserInfo();
        // One-shot flag: it is cleared first, and the first tab is selected 100 ms later.
        if (HLContants.IS_SEE_HOLD_POSITION) {
            HLContants.IS_SEE_HOLD_POSITION = false;
            if (this.mContentView != null) {
                this.mContentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (mTabLayout != null) {
                            mTabLayout.setCurrentTab(0);
                        }
                    }
                }, 100);

            }
        }

        // The promotional image is requested only when the stored "OrderIsShow" string is exactly
        // "true". A missing value reads as "" and skips the request.
        if (SPStaticUtils.getString("OrderIsShow", "").equals("true")) {
            getActivityData();
        }
        getUnusedVoucherList();//活动券，分享券
        getFundList();//是否首充
        // The reset runs after getActivityData's synchronous check, so that call still sees the
        // previous value, including "hide". Later calls, such as from the held-orders callback,
        // start from "" and query the server again unless a pending response has set the value
        // first.
        activityUrl = "";
        getCouponsNum();
    }

    /**
     * Makes no request. When logged out, it only moves the tabs back to the first one if another
     * tab is selected.
     */
    private void getUserInfo() {
        if (!AndroidUtil.isLogin()) {
            if (mTabLayout != null) {
                if (mTabLayout.getCurrentTab() > 0)
                    mTabLayout.setCurrentTab(0);
            }
        }
    }

    /**
     * Skipped when logged out. On success it stores both counts and shows their sum, e.g. retail 3
     * and mall 2 show "5". The counts are stored before the view check, so the coupon screen still
     * gets them if the view is gone. Errors are shown as a toast.
     */
    private void getCouponsNum() {
        if (!AndroidUtil.isLogin()) {
            return;
        }
        HttpManager.getInstance().provideApiService().getAllCouponsNum()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<AllCouponsNumBean>() {
                    @Override
                    public void onSucc(AllCouponsNumBean entity) {
                        mallCouponNum = entity.getMallCouponNum();
                        CouponNum = entity.getRetailNum();
                        if (txtCouponCount == null) {
                            return;
                        }
                        txtCouponCount.setText("" + (entity.getRetailNum() + entity.getMallCouponNum()));
                    }

                    @Override
                    public void onError(int stateCode, String msg) {
                        Toaster.toast(msg);
                    }
                });
    }


    private void initView() {
        mViewPager.isEnable(false);
        //初始化item
        HoldOderFragment haveOderFragment = new HoldOderFragment(new HoldOderFragment.addActivityImg() {
            @Override
            public void addActivityImg() {
                getActivityData();
            }

            @Override
            public void hideActivityImg() {
                if (layout_img != null) {
                    layout_img.setVisibility(View.GONE);
                }
            }
        });
        ReserveOderFragment pendingOrderFragment = new ReserveOderFragment();
        HistoryOderFragment dealFragment = new HistoryOderFragment();

        // Each title has exactly four characters before its count, so initTabData can cut at index
        // 4 and append a new count.
        mShowItems.add(new PagerBean("持有订单(0)", haveOderFragment));
        mShowItems.add(new PagerBean("预约下单(0)", pendingOrderFragment));
        mShowItems.add(new PagerBean("成交历史", dealFragment));

        // A limit of 3 keeps every page alive, so the fragments cast in onEventMainThread stay
        // created.
        mViewPager.setOffscreenPageLimit(3);
        TabAdapter mAdapter = new TabAdapter(getActivity(), getChildFragmentManager(), mShowItems);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
        // The stored tab position starts at "0" each time the pager is built.
        SPUtil.setString(getActivity(), "get_home_transaction_position", "0");
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The position is stored before the login check, so a rejected tab is still
                // written.
                SPUtil.setString(getActivity(), "get_home_transaction_position", "" + position);
                // Any tab but the first needs login: the tabs snap back to 0 and the login screen
                // opens on its first page. CODE_HAVED_UPDATE is posted in every case, and this
                // fragment handles it by reloading balance and coupons.
                if (position != 0) {
                    if (!AndroidUtil.isHaiLangLogined(getContext())) {
                        mTabLayout.setCurrentTab(0);
                        Intent intent = new Intent(getContext(), LoginAndRegisterActivity.class);
                        intent.putExtra("login_register_position", 0);
                        startActivity(intent);
                    }
                }
                EventBusUtil.postEvent(EventBusCode.CODE_HAVED_UPDATE);
            }

            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabUnselected(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Whenever page 0 scrolls while logged out, the tabs are forced to 0. count keeps
                // the nested callbacks from recursing.
                if (position == 0) {
                    if (count == 0) {
                        count = 1;
                        if (!AndroidUtil.isLogin()) {
                            mTabLayout.setCurrentTab(0);
                        }
                        count = 0;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        AndroidUtil.setTextTypeface(txtAllFloatingMoney, getContext());
        AndroidUtil.setTextTypeface(txtAllMoney, getContext());
        AndroidUtil.setTextTypeface(txtCouponCount, getContext());
        AndroidUtil.setBoldTextTypeface(txtAvailableMoney);
    }

    @Override
    public void onEventMainThread(int eventCode, Bundle bundle) {
        super.onEventMainThread(eventCode, bundle);
        // SHOW_LOGIN_DIALOG sets the counts in the first two tab titles to 0. REFRESH_HAVED,
        // LOGIN_SUCCESS and LOGIN_OUT_APP reload the held list every time, but reload the
        // reservation list only when its tab is showing. The three TO_ cases each select a tab
        // after 100 ms.
        switch (eventCode) {
            case EventBusCode.CODE_HAVED_UPDATE:
                getUnusedVoucherList();
                break;
            case EventBusCode.SHOW_LOGIN_DIALOG:
                initTabData(0, 0);
                initTabData(1, 0);
                break;
            case EventBusCode.REFRESH_HAVED:
            case EventBusCode.LOGIN_SUCCESS:
            case EventBusCode.LOGIN_OUT_APP:
                //刷新预约与持有列表
                if (mTabLayout != null) {
                    if (mTabLayout.getCurrentTab() == 1) {
                        ReserveOderFragment fragment = (ReserveOderFragment) mShowItems.get(1).fragment;
                        fragment.getData();
                    }
                }

                HoldOderFragment fragmentHave = (HoldOderFragment) mShowItems.get(0).fragment;
                fragmentHave.getOderList();
                fragmentHave.setValue();
                break;
            case EventBusCode.TO_TRADE_GUADAN:
                this.mContentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (mTabLayout != null) {
                            mTabLayout.setCurrentTab(1);
                            // Selecting the reservation tab this way also sets
                            // HoldOderAdapter.isDisplay to false.
                            HoldOderAdapter.isDisplay = false;
                        }
                    }
                }, 100);
                break;
            case EventBusCode.TO_TRANSATION_TRADE_POSITION:
                this.mContentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (mTabLayout != null) {
                            mTabLayout.setCurrentTab(0);
                        }
                    }
                }, 100);
                break;
            case EventBusCode.TO_TRANSATION_TRADE_ORDER:
                this.mContentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (mTabLayout != null) {
                            mTabLayout.setCurrentTab(2);
                        }
                    }
                }, 100);
                break;
        }

    }

    /**
     * 保存的当前的活动券
     */
    @SuppressLint("CheckResult")
    private void getUnusedVoucherList() {
        // Skipped when logged out. The stored coupon list is cleared first, so a null entity,
        // missing coupons or an error leave it empty. The balance is stored even if the view is
        // gone, then shown with two decimals.
        if (!AndroidUtil.isLogin()) {
            return;
        }
        HttpManager.getInstance().provideApiService().userInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<HLUserInfoEntity>() {
                    @Override
                    public void onSucc(HLUserInfoEntity entity) {
                        AppConstants.User.initCouponList(null);
                        if (entity == null) {
                            return;
                        }
                        AppConstants.User.initUserBalance(entity.getBallance());
                        if (txtAvailableMoney == null) {
                            return;
                        }
                        txtAvailableMoney.setText(NumberUtils.doubleFormat2Fix(entity.getBallance()));
                        if (entity.getCoupons() == null) {
                            return;
                        }
                        if (entity.getCoupons().size() < 0) {
                            return;
                        }
                        AppConstants.User.initCouponList(entity.getCoupons());
                    }

                    @Override
                    public void onError(int stateCode, String msg) {
                        AppConstants.User.initCouponList(null);
                    }
                });

    }

    /**
     * Updates the header only for logged-in users. Profit uses main_organe above zero, main_green
     * below zero and color_222222 at zero, e.g. -3.5 is shown in green. A total of exactly 0 shows
     * the stored user balance instead, parsed from its string form to a float.
     */
    public void initHeadData(double profit, double totlaPrice) {
        if (AndroidUtil.isLogin()) {
            if (profit > 0) {
                PriceCalculationUtils.setYuanTextKeepTwo(getActivity(), txtAllFloatingMoney, R.color.main_organe, profit);
            } else if (profit < 0) {
                PriceCalculationUtils.setYuanTextKeepTwo(getActivity(), txtAllFloatingMoney, R.color.main_green, profit);
            } else {
                PriceCalculationUtils.setYuanTextKeepTwo(getActivity(), txtAllFloatingMoney, R.color.color_222222, profit);
            }
            if (totlaPrice == 0) {
                PriceCalculationUtils.setTextKeepTwo(getActivity(), txtAllMoney, R.color.color_222222, Float.parseFloat(AppConstants.User.userBalance + ""));
            } else {
                PriceCalculationUtils.setYuanTextKeepTwoNew(getActivity(), txtAllMoney, R.color.color_222222, totlaPrice);
            }
        }
    }

    /**
     * Replaces the count in a tab title while keeping its first four characters: "持有订单(0)" with
     * count 7 becomes "持有订单(7)". tab must be 0 to 2, and the title must have at least four
     * characters.
     */
    public void initTabData(int tab, int count) {
        if (mTabLayout == null) {
            return;
        }
        mShowItems.get(tab).title = mShowItems.get(tab).title.subSequence(0, 4) + "(" + count + ")";
        mTabLayout.refreshTitle();
    }

    @OnClick({R.id.txt_transaction_recharge, R.id.img, R.id.layout_coupon})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_coupon:
                // The retail count goes out as "num" and the mall count as "num2", both as
                // strings.
                Intent intent = CouponActivity133.newIntent(getContext());
                intent.putExtra("num", CouponNum + "");
                intent.putExtra("num2", mallCouponNum + "");
                startActivity(intent);
                break;
            case R.id.img:
                if (!TextUtils.isEmpty(activityUrl)) {
                    // "register" opens the register screen only. Any other value, or an empty
                    // one, opens the recharge page through the fall-through below.
                    if ("recharge".equals(activityUrl)) {
                    } else if ("register".equals(activityUrl)) {
                        startIntent(RegisterDialogFragment.class);
                        break;
                    } else if ("order".equals(activityUrl)) {

                    }
                }
                // the activity image also opens the recharge page
            case R.id.txt_transaction_recharge:
                startIntent(RechargeActivityNew.class);
                break;
        }
    }

    /**
     * Runs on every resume with no login check. A response of "false" hides the first-recharge
     * badge and the activity image and sets the default label. Any other value, including null,
     * loads the first-recharge icon. Errors change nothing.
     */
    private void getFundList() {
        HttpManager.getInstance().provideApiService().isFirstRecharge()
                .compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonResponse<String>() {
            @Override
            public void onSucc(String s) {
                if (iv_first_recharge == null) return;
                if ("false".equals(s)) {
                    if (iv_first_recharge != null)
                        iv_first_recharge.setVisibility(View.GONE);

                    if(layout_img!=null)
                        layout_img.setVisibility(View.GONE);

                    txtRecharge.setText("立即充值");
                } else {
                    getFirstRechargeIcon();
                }
            }

            @Override
            public void onError(int stateCode, String msg) {


            }
        });
    }

    @SuppressLint("CheckResult")
    private void getActivityData() {
        // The request with seatId "9" is made only after the first-recharge check returns "true".
        // Its body is this JSON encrypted with DES3Utils.encryptMode. The object is declared
        // outside try so the nested callback can capture it, and a JSONException from put is
        // caught below.
        JSONObject object = new JSONObject();

        // "hide" does nothing. A loaded url only makes the image visible again, without a request.
        if (activityUrl.equals("hide")) {
            return;
        } else if (!activityUrl.equals("")) {
            if (layout_img != null) {
                layout_img.setVisibility(View.VISIBLE);
            }
            return;
        }

        try {
            object.put("seatId", "9");
            HttpManager.getInstance().provideApiService().isFirstRecharge()
                    .compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonResponse<String>() {
                @Override
                public void onSucc(String s) {
                    if ("true".equals(s)) {
                        HttpManager.getInstance().provideApiService().showActivity(DES3Utils.encryptMode(object.toString()))
                                .compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonResponse<AdvertisementBean>() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            public void onSucc(AdvertisementBean advertisementBean) {
                                if (layout_img == null) return;
                                if (advertisementBean != null) {
                                    // The url is stored before the image check. An empty images
                                    // string hides the layout.
                                    activityUrl = advertisementBean.url;
                                    if (!TextUtils.isEmpty(advertisementBean.images)) {
                                        layout_img.setVisibility(View.VISIBLE);
                                        // Disk caching is off, so the image is fetched again on
                                        // each load.
                                        Glide.with(getActivity()).load(advertisementBean.images)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .dontAnimate().into(mImgHaveActivity);

                                    } else {
                                        layout_img.setVisibility(View.GONE);
                                    }
                                } else {
                                    activityUrl = "";
                                    layout_img.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(int stateCode, String msg) {
                                // An error clears activityUrl, so the next call asks the server
                                // again.
                                activityUrl = "";
                                if (layout_img == null) return;
                                layout_img.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // Any answer other than "true" stores "hide", so later calls return at
                        // once until onResume resets the value.
                        activityUrl = "hide";
                    }
                }

                @Override
                public void onError(int stateCode, String msg) {


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the activity with seatId "17". A non-empty title shows the badge and becomes the
     * recharge button label. An empty title keeps the default label and leaves the badge's
     * visibility unchanged. An error hides the badge.
     */
    private void getFirstRechargeIcon() {
        JSONObject object = new JSONObject();
        try {
            object.put("seatId", "17");
            HttpManager.getInstance().provideApiService().showActivity(DES3Utils.encryptMode(object.toString()))
                    .compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonResponse<AdvertisementBean>() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                public void onSucc(AdvertisementBean advertisementBean) {
                    if (iv_first_recharge == null) return;
                    String text = advertisementBean.title;
                    if (!TextUtils.isEmpty(text)) {
                        iv_first_recharge.setVisibility(View.VISIBLE);
                        txtRecharge.setText(text);
                    } else {
                        txtRecharge.setText("立即充值");
                    }
                }

                @Override
                public void onError(int stateCode, String msg) {
                    if (iv_first_recharge == null) return;
                    iv_first_recharge.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
