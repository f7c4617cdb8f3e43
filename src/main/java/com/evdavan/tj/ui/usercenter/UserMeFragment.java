/*
 * Builds the user-centre tab, which switches between a logged-in and a logged-out layout each time
 * it resumes. onResume reads the login state from AndroidUtil.isLogin(). It then starts several
 * independent network requests through HttpManager, and each response callback shows or hides its
 * own section: balance, coupon badge, banner, article flipper, version hint and unread-message
 * dot. User profile data and the coupon list are read from and written to the static
 * AppConstants.User. Because the requests complete in any order, each callback touches only its
 * own views and assumes nothing about the others. Clicks on the bound views all go through
 * onViewClicked, which routes them to other screens, dialogs or the version updater.
 */
package com.evdavan.tj.ui.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.Toaster;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.AutoPollAdapter;
import com.evdavan.tj.adapter.AutoPollAdapter1;
import com.evdavan.tj.arrangement.entity.AllCouponsNumBean;
import com.evdavan.tj.arrangement.entity.ConfirmBindCardBean;
import com.evdavan.tj.arrangement.ui.activity.GoodsOrderListActivity;
import com.evdavan.tj.arrangement.ui.activity.MallActivity;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.dialog.ModifyUserInfoDialog;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.AdvertisementBean;
import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.entity.ProfitSquareBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.ui.activity.CertifiedSuccessActivity;
import com.evdavan.tj.ui.activity.CouponActivity133;
import com.evdavan.tj.ui.activity.MessageCenterActivity;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.ui.activity.SettingActivity;
import com.evdavan.tj.ui.activity.WithdrawActivity;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.Constant;
import com.evdavan.tj.util.tools.DialogUtils;
import com.evdavan.tj.util.update.activity.Activity_Auto_Update;
import com.evdavan.tj.util.update.entity.UpdateEntity;
import com.evdavan.tj.util.update.other.UpdateEngine;
import com.evdavan.tj.views.AutoPollRecyclerView;
import com.evdavan.tj.views.RecyclerViewSpacesItemDecoration;
import com.evdavan.tj.views.dialog.LoginDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fragment for the user centre. Its views are bound by ButterKnife against
 * R.layout.fragment_usercenter and refreshed on every onResume.
 */
@SuppressLint("NonConstantResourceId")
public class UserMeFragment extends CommonFragment {
    @BindView(R.id.image_setting)
    ImageView imageSetting;
    @BindView(R.id.message_menu)
    View messageMenu;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.me_user_icon)
    CircleImageView meUserIcon;
    @BindView(R.id.unme_user_icon)
    ImageView unmeUserIcon;
    @BindView(R.id.iv_bianji_username)
    ImageView iv_bianji_username;
    @BindView(R.id.tv_version_img)
    View tv_version_img;

    @BindView(R.id.txt_login_name)
    TextView txtLoginName;
    @BindView(R.id.tv_identity)
    TextView tv_identity;

    @BindView(R.id.image_icon)
    ImageView image_icon;

    @BindView(R.id.tv_version_tip)
    TextView mTvVersionTip;
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.visitor_coupons)
    ImageView visitor_coupons;
    @BindView(R.id.txt_Available_Balance)
    TextView txtAvailableBalance;

    @BindView(R.id.ll_assets)
    TextView ll_assets;
    @BindView(R.id.img_withdraw)
    TextView img_withdraw;
    @BindView(R.id.img_recharge)
    TextView img_recharge;
    @BindView(R.id.tv_usable_money)
    TextView tv_usable_money;
    @BindView(R.id.ly_online_service)
    TextView ly_online_service;

    @BindView(R.id.unlogin_layout)
    RelativeLayout unloginLayout;
    @BindView(R.id.login_layout)
    RelativeLayout loginLayout;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.vf_flipper)
    AutoPollRecyclerView mVfFlipper;
    @BindView(R.id.vf_flipper1)
    AutoPollRecyclerView mVfFlipper1;
    @BindView(R.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R.id.vouchers_num)
    TextView vouchersNum;
    @BindView(R.id.auto_poll_screen)
    View auto_poll_screen;
    @BindView(R.id.layout_money)
    RelativeLayout layoutMoney;
    @BindView(R.id.ll_concrete_bg)
    View ll_concrete_bg;

    @BindView(R.id.layout_invite)
    View layout_invite;

    @BindView(R.id.online_service)
    View online_service;

    @BindView(R.id.mine_main_button_layout)
    View mine_main_button_layout;

    @BindView(R.id.layout_banner)
    View layout_banner;

    @BindView(R.id.layout_coupon)
    View layout_coupon;

    @BindView(R.id.layout_flipper)
    View layout_flipper;

    /**
     * Root view, inflated on the first onCreateView and returned again on later calls, so bindings
     * and initViews setup happen only once per fragment instance.
     */
    private View mContentView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached view keeps the ButterKnife bindings and the one-time setup in
        // initViews valid across view recreation. Without this check, every call would inflate and
        // bind a fresh layout.
        if (mContentView == null) {
            // Inflated with a null parent, so the container's layout params are not applied to the
            // root view.
            mContentView = inflater.inflate(R.layout.fragment_usercenter, null);
            ButterKnife.bind(this, mContentView);
            initViews();
        }
        return mContentView;
    }

    /**
     * One-time setup for the cached view. Both flippers get vertical LinearLayoutManagers here,
     * because getArticleList later only sets adapters and calls start().
     */
    private void initViews() {
        mVfFlipper1.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mVfFlipper.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mVfFlipper.addItemDecoration(new RecyclerViewSpacesItemDecoration(3));
        // This label can later be replaced by getAppVersionCheck. Since initViews runs once per
        // cached view, only a new fragment instance writes the version name again.
        mTvVersionName.setText("当前版本 " + DeviceUtils.getVersionName(getActivity()));
        tv_version_img.setVisibility(View.GONE);
        AndroidUtil.setBoldTextTypeface(txtAvailableBalance);
        mIvBanner.setOnClickListener(view -> {
            startIntent(RechargeActivityNew.class);
        });

        // Returning false leaves the long press unconsumed, so normal long-click handling still
        // applies to the settings icon.
        imageSetting.setOnLongClickListener(view -> {
            return false;
        });
    }

    /**
     * Each start clears the DialogUtils flag and dismisses the shared static order dialog if it is
     * still showing. Leaving this screen visible therefore never keeps that dialog on top.
     */
    @Override
    public void onStart() {
        super.onStart();
        DialogUtils.IS_SHOW_ODER_DIALOG = false;
        if (DialogUtils.sOderDialog != null && DialogUtils.sOderDialog.isShowing()) {
            DialogUtils.sOderDialog.dismiss();
        }
    }

    /**
     * Used on the logged-in path. The server returns a string result, and only the exact text
     * "false" hides the flipper, auto-poll and banner sections and resets the recharge label. Any
     * other value, including null, loads the banner and the article list.
     */
    @SuppressLint("CheckResult")
    private void getFundList() {
        HttpManager.getInstance().provideApiService().isFirstRecharge()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<String>() {
                    @Override
                    public void onSucc(String result) {
                        // These early returns skip the update when a bound view reference is null
                        // at the time the response arrives.
                        if (auto_poll_screen == null) {
                            return;
                        }
                        if (img_recharge == null) {
                            return;
                        }
                        if (mIvBanner == null) {
                            return;
                        }
                        if ("false".equals(result)) {
                            auto_poll_screen.setVisibility(View.GONE);
                            layout_flipper.setVisibility(View.GONE);
                            layout_banner.setVisibility(View.GONE);
                            img_recharge.setText("充值");
                        } else {
                            // The banner and the article list are requested only here, after the
                            // first request answers. A failure of that request leaves both
                            // sections as they were.
                            getActivityData();
                            getArticleList();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }


    /**
     * Requests the advertisement for seat id 23, with the JSON body passed through
     * DES3Utils.encryptMode. A response with a non-empty image URL shows the banner container and
     * loads the image. An empty or null response, or an error, hides it.
     */
    @SuppressLint("CheckResult")
    private void getActivityData() {
        JSONObject object = new JSONObject();
        try {
            object.put("seatId", "23");
            HttpManager.getInstance().provideApiService().showActivity(DES3Utils.encryptMode(object.toString()))
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<AdvertisementBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSucc(AdvertisementBean bean) {
                            if (layout_banner == null) {
                                return;
                            }
                            if (bean != null && !TextUtils.isEmpty(bean.images)) {
                                layout_banner.setVisibility(View.VISIBLE);
                                // Disk caching is turned off, so the banner image is fetched again
                                // on each load rather than served from Glide's disk cache.
                                Glide.with(getActivity())
                                        .load(bean.images)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .dontAnimate()
                                        .into(mIvBanner);
                            } else {
                                layout_banner.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (layout_banner == null) {
                                return;
                            }
                            layout_banner.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged-out counterpart of getActivityData. It asks for seat id 16 and fills the visitor
     * coupon image. Both the image and its container are hidden first, then shown again only when
     * the response has a non-empty image URL. This way a previous image never stays visible after
     * an empty response.
     */
    @SuppressLint("CheckResult")
    private void getNoLoginData() {
        JSONObject object = new JSONObject();
        try {
            object.put("seatId", "16");
            HttpManager.getInstance().provideApiService().showActivity(DES3Utils.encryptMode(object.toString()))
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<AdvertisementBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSucc(AdvertisementBean bean) {
                            if (visitor_coupons == null) {
                                return;
                            }
                            visitor_coupons.setVisibility(View.GONE);
                            layout_coupon.setVisibility(View.GONE);
                            if (bean != null && !TextUtils.isEmpty(bean.images)) {
                                visitor_coupons.setVisibility(View.VISIBLE);
                                layout_coupon.setVisibility(View.VISIBLE);
                                Glide.with(getActivity())
                                        .load(bean.images)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .dontAnimate()
                                        .into(visitor_coupons);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (visitor_coupons == null) {
                                return;
                            }
                            visitor_coupons.setVisibility(View.GONE);
                            layout_coupon.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests seat id 29 and uses its title as the recharge button text. An empty title writes
     * the fixed recharge label instead. Errors leave the text unchanged.
     */
    @SuppressLint("CheckResult")
    private void getFirstRechargeIcon() {
        JSONObject object = new JSONObject();
        try {
            object.put("seatId", "29");
            HttpManager.getInstance().provideApiService().showActivity(DES3Utils.encryptMode(object.toString()))
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<AdvertisementBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSucc(AdvertisementBean bean) {
                            if (img_recharge == null) {
                                return;
                            }
                            String text = bean.title;
                            if (!TextUtils.isEmpty(text)) {
                                img_recharge.setVisibility(View.VISIBLE);
                                img_recharge.setText(text);
                            } else {
                                img_recharge.setText("充值");
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters only for the initial visibility. setData and the branch below set
     * visibilities synchronously, and the asynchronous callbacks override them as responses
     * arrive. For example, a logged-out user sees the banner hidden here, while getNoLoginData may
     * show the coupon image a moment later.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestUnreadCount();
        setData();
        getAppVersionCheck();
        // Logged-out branch. It loads public content (article list, visitor coupon ad) and hides
        // every section tied to an account.
        if (!AndroidUtil.isLogin()) {
            getArticleList();
            getNoLoginData();
            messageMenu.setVisibility(View.GONE);
            layout_banner.setVisibility(View.GONE);
            layoutMoney.setVisibility(View.GONE);
            mine_main_button_layout.setVisibility(View.GONE);
            visitor_coupons.setVisibility(View.VISIBLE);
            imageSetting.setVisibility(View.GONE);
            layout_invite.setVisibility(View.GONE);
        } else {
            // Logged-in branch. It loads balance and coupons, plus first-recharge data, which in
            // turn may load the banner and the article list.
            getUnusedVoucherList();
            getFundList();
            layoutMoney.setVisibility(View.VISIBLE);
            mine_main_button_layout.setVisibility(View.VISIBLE);
            visitor_coupons.setVisibility(View.GONE);
            layoutTop.setVisibility(View.VISIBLE);
            imageSetting.setVisibility(View.VISIBLE);
            layout_invite.setVisibility(View.GONE);
        }
        scrollView.setVisibility(View.VISIBLE);
        // Runs for both states, but getCouponsNum returns at once when no user is logged in.
        getCouponsNum();
    }

    /**
     * Last counts received from getAllCouponsNum. They stay 0 until a response arrives and are
     * passed on by the voucher click.
     */
    int mallCouponNum = 0;
    int CouponNum = 0;

    /**
     * Fetches the retail and mall coupon counts and shows their sum on the badge. For example,
     * retail 2 plus mall 3 shows "5", while 0 plus 0 hides the badge. Errors toast the server
     * message and leave both stored counts unchanged.
     */
    private void getCouponsNum() {
        if (!AndroidUtil.isLogin()) {
            return;
        }
        HttpManager.getInstance().provideApiService().getAllCouponsNum()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<AllCouponsNumBean>() {
                    @Override
                    public void onSucc(AllCouponsNumBean b) {
                        mallCouponNum = b.getMallCouponNum();
                        CouponNum = b.getRetailNum();
                        if (vouchersNum != null) {
                            vouchersNum.setText((b.getRetailNum() + b.getMallCouponNum()) + "");
                            if (b.getRetailNum() + b.getMallCouponNum() == 0) {
                                vouchersNum.setVisibility(View.GONE);
                            } else {
                                vouchersNum.setVisibility(View.VISIBLE);
                            }
                        } else {
                            vouchersNum.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                    }
                });

    }

    /**
     * The request body is the literal JSON string with row "1" and pageSize "30". The same list
     * feeds both flippers, each through its own adapter class.
     */
    private void getArticleList() {
        Map<String, String> object = new HashMap<>(2);
        try {
            object.put("row", "1");
            object.put("pageSize", "30");
            String s = "{\"row\":\"1\",\"pageSize\":\"30\"}";
            HttpManager.getInstance().provideApiService().profitSquareList(s)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<List<ProfitSquareBean>>() {
                        @Override
                        public void onSucc(List<ProfitSquareBean> bean) {
                            if (bean != null && bean.size() > 0) {
                                AutoPollAdapter autoPollAdapter = new AutoPollAdapter(getActivity(), bean);
                                mVfFlipper.setAdapter(autoPollAdapter);
                                mVfFlipper.start();

                                AutoPollAdapter1 autoPollAdapter1 = new AutoPollAdapter1(getActivity(), bean);
                                mVfFlipper1.setAdapter(autoPollAdapter1);
                                mVfFlipper1.start();

                                // Login state is checked again when the response arrives, not when
                                // the request was made. Logged-in users see the layout_flipper
                                // container and logged-out users see auto_poll_screen. Exactly one
                                // of the two is shown when the list is non-empty.
                                if (AndroidUtil.isLogin()) {
                                    layout_flipper.setVisibility(View.VISIBLE);
                                    auto_poll_screen.setVisibility(View.GONE);
                                } else {
                                    auto_poll_screen.setVisibility(View.VISIBLE);
                                    layout_flipper.setVisibility(View.GONE);
                                }
                            } else {
                                // An empty list, a null list or an error hides both flipper
                                // containers.
                                auto_poll_screen.setVisibility(View.GONE);
                                layout_flipper.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            auto_poll_screen.setVisibility(View.GONE);
                            layout_flipper.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a card check with cardGoal "0" and then always opens CertifiedSuccessActivity. On
     * success the intent carries source "user", plus a Recharge flag only when the response code
     * is 3. On error the activity opens with no extras.
     */
    private void findAuthMember() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("cardGoal", "0");
        HttpManager.getInstance().provideApiService().verifyUserBankCard(jsonObject.toString())
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<ConfirmBindCardBean>() {
            @Override
            public void onSucc(ConfirmBindCardBean s) {
                Intent intent = new Intent(getActivity(), CertifiedSuccessActivity.class);
                intent.putExtra("source", "user");
                if (s.getCode() == 3) {
                    intent.putExtra("Recharge", true);
                }
                startActivity(intent);

            }

            @Override
            public void onError(int code, String msg) {
                startIntent(CertifiedSuccessActivity.class);
            }
        });
    }

    /**
     * Sends the local version code and market id, passed through DES3Utils.encryptMode, to the
     * check endpoint. Only a strictly greater v_code switches the label to the new-version text
     * and shows the hint image. For example, local 10 and server 11 shows the hint, while an equal
     * code or a null result changes nothing.
     */
    private void getAppVersionCheck() {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("versionNo", AndroidUtil.getAppVersionCode(getContext()));
        object.put("channelNumber", AndroidUtil.getMarketId(getActivity()));
        HttpManager.getInstance().provideApiService().check(DES3Utils.encryptMode(object.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(
                        new CommonResponse<UpdateEntity>() {
                            @Override
                            public void onSucc(UpdateEntity result) {
                                if (result != null) {
                                    if (result.v_code > AndroidUtil.getAppVersionCode(getContext())) {
                                        mTvVersionName.setText("有新版本");
                                        tv_version_img.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {

                            }
                        });
    }

    /**
     * Fills the header from the static AppConstants.User. An empty nickname leaves the previous
     * text in place. The avatar falls back to the bundled icon_avatar both when the URL is empty
     * and when loading the URL fails.
     */
    private void setData() {
        if (AndroidUtil.isLogin()) {//已经登录
            loginLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(AppConstants.User.nickName)) {
                txtLoginName.setText(AppConstants.User.nickName);
            }

            if (!TextUtils.isEmpty(AppConstants.User.headIcon)) {
                Glide.with(this)
                        .load(AppConstants.User.headIcon)
                        .error(R.mipmap.icon_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into(meUserIcon);
            } else {
                Glide.with(this)
                        .load(R.mipmap.icon_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into(meUserIcon);
            }
        } else {//没有登录
           // In the logged-out case the coupon badge is hidden here, because getCouponsNum returns
           // early and would not update it.
           vouchersNum.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every listed view routes here. Most account actions are passed as callbacks to
     * AndroidUtil.isLogin(context, ...) rather than run directly. Some entries, such as the phone
     * service, online service, about page, order list, login panel and version check, act without
     * that wrapper.
     */
    @OnClick({R.id.ll_Vouchers, R.id.iv_bianji_username, R.id.me_user_icon, R.id.tv_message, R.id.online_service, R.id.tv_about_us, R.id.image_setting, R.id.unlogin_layout, R.id.tv_mall, R.id.visitor_coupons, R.id.ll_assets, R.id.tv_identity, R.id.rl_phone_kefu, R.id.ly_online_service, R.id.img_withdraw, R.id.img_recharge, R.id.ly_check_version})
    public void onViewClicked(View view) {
        // A click that DeviceUtils treats as a fast double click is dropped before any routing, so
        // one tap cannot open a screen twice.
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_Vouchers:
                AndroidUtil.isLogin(getContext(), () -> {
                    Intent intent = CouponActivity133.newIntent(getContext());
                    // The counts are sent as strings taken from the last getCouponsNum response.
                    // They are "0" if no response has arrived yet.
                    intent.putExtra("num", "" + CouponNum);
                    intent.putExtra("num2", "" + mallCouponNum);
                    startActivity(intent);
                });
                break;
            case R.id.ll_assets:
                AndroidUtil.isLogin(getContext(), () -> {
                    startIntent(ProfitLossActivity.class);
                });
                break;
            case R.id.img_withdraw:
                AndroidUtil.isLogin(getContext(), () -> {
                    startIntent(WithdrawActivity.class);
                });
                break;
            case R.id.img_recharge:
                AndroidUtil.isLogin(getContext(), () -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("to_recharge", "from_myself");
                    startIntent(RechargeActivityNew.class, bundle);
                });
                break;
            case R.id.unlogin_layout:
                showLoginRegister();
                break;
            case R.id.tv_message:
                AndroidUtil.isLogin(getActivity(), () -> {
                    startIntent(MessageCenterActivity.class);
                });
                break;
            case R.id.rl_phone_kefu:
                DialogUtils.showTelephoneServiceDialogNew(getActivity());
                break;
            case R.id.online_service:
                AndroidUtil.openService(getContext());
                break;
            case R.id.me_user_icon:
            case R.id.iv_bianji_username:
                AndroidUtil.isLogin(getContext(), () ->
                        startIntent(ModifyUserInfoDialog.class)
                );
                break;
            case R.id.tv_about_us:
                // A token, when present, is appended to the about page (on the app's server) as a
                // query parameter.
                if (!TextUtils.isEmpty(AppConstants.User.token) && AndroidUtil.isServerPage(Constant.ABOUT_ME)) {
                    AndroidUtil.startBrower(getContext(), Constant.ABOUT_ME + "?token=" + AppConstants.User.token);
                } else {
                    AndroidUtil.startBrower(getContext(), Constant.ABOUT_ME + "?token=" + "123456789");
                }
                break;
            case R.id.image_setting:
                AndroidUtil.isLogin(getContext(), () -> {
                    startIntent(SettingActivity.class);
                });
                break;
            // Despite its id, this entry opens the goods order list, and it does so without a
            // login check.
            case R.id.ly_online_service: {//订单
                Intent intent = GoodsOrderListActivity.newIntent(getContext());
                startActivity(intent);
                break;
            }
            case R.id.tv_identity:
                AndroidUtil.isLogin(getActivity(), () -> {
                    findAuthMember();
                });
                break;
            case R.id.tv_mall:
                AndroidUtil.isLogin(getContext(), () -> {
                    startIntent(MallActivity.class);
                });
                break;
            case R.id.visitor_coupons:
                AndroidUtil.isLogin(getActivity(), () -> {
                });
                break;
            case R.id.ly_check_version:
                // While Activity_Auto_Update.isBackLoading is set, a toast is shown and no new
                // check starts, so two update flows never run at once.
                if (Activity_Auto_Update.isBackLoading) {
                    Toaster.toast("后台正在下载...");
                    return;
                }
                checkVersion();
                LogUtil.d("检查版本");
                break;
        }
    }

    /**
     * 进入登录、注册界面
     */
    public void showLoginRegister() {
        // Shows LoginDialog through the fragment manager that hosts this fragment, under a fixed
        // tag.
        FragmentManager fm = getFragmentManager();
        LoginDialog dlg = new LoginDialog();
        dlg.show(fm, "fragment_loginregister_dialog");
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        // Hands the check to UpdateEngine with the host activity and the flag true. The dialog and
        // the download flow are handled there.
        UpdateEngine.init(getActivity(), true);
    }

    /**
     * Fetches user info rather than a voucher list. It shows the balance, with exactly 0 written
     * as "0.00" and any other value formatted by NumberUtils.doubleFormat2Fix. It also stores the
     * coupon list in AppConstants.User.
     */
    @SuppressLint("CheckResult")
    private void getUnusedVoucherList() {
        HttpManager.getInstance().provideApiService().userInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<HLUserInfoEntity>() {
                    @Override
                    public void onSucc(HLUserInfoEntity bean) {
                        if (bean != null) {
                            if (txtAvailableBalance != null) {
                                if (bean.getBallance() == 0) {
                                    txtAvailableBalance.setText("0.00");
                                } else {
                                    txtAvailableBalance.setText(NumberUtils.doubleFormat2Fix(bean.getBallance()));
                                }
                            }
                            // Every path that yields no coupons passes null to initCouponList.
                            // This covers an empty list, a null list, a null response and an
                            // error, so the static list is reset rather than keeping coupons from
                            // an earlier account or response.
                            if (bean.getCoupons() != null) {
                                if (bean.getCoupons().size() > 0) {
                                    AppConstants.User.initCouponList(bean.getCoupons());
                                } else {
                                    AppConstants.User.initCouponList(null);
                                }
                            } else {
                                AppConstants.User.initCouponList(null);
                            }
                        } else {
                            AppConstants.User.initCouponList(null);
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        AppConstants.User.initCouponList(null);
                    }
                });
    }

    /**
     * 查询消息红点
     */
    private void requestUnreadCount() {
        if (!AndroidUtil.isLogin()) {
            return;
        }
        HttpManager.getInstance().provideApiService()
                .requestUnreadCoumt()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponse<Integer>() {
                    @Override
                    public void onSucc(Integer unReadCount) {
                        // The dot is shown for any positive count and hidden for zero or less.
                        messageMenu.setVisibility(unReadCount > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }
}
