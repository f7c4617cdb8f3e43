/*
 * The "me" tab of the shop. It shows the app version, and in onResume it switches the name text,
 * logout button, voucher count and message menu by login state, so the screen updates after a
 * return from login or logout. All clicks pass through one handler that drops fast double clicks,
 * and most actions are passed as callbacks to AndroidUtil.isLogin1. Logout opens a bottom popup.
 * Confirming it clears the stored user, posts a sticky LOGIN_OUT_APP event and opens phone login.
 */
package com.evdavan.shop.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.toast.Toaster;
import com.blankj.utilcode.util.ToastUtils;
import com.evdavan.shop.activity.AboutActivity;
import com.evdavan.shop.activity.LoginPhoneActivity;
import com.evdavan.shop.activity.ShopGoodsOrderListActivity;
import com.evdavan.shop.activity.ShopMessageCenterActivity;
import com.evdavan.tj.R;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.DialogUtils;
import com.evdavan.tj.views.CustomPopWindow;

@SuppressLint("NonConstantResourceId")
public class ShopUserMeFragment extends CommonFragment {
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.tv_version_tip)
    TextView mTvVersionTip;

    @BindView(R.id.tv_version_img)
    View tv_version_img;
    /**
     * Cached content view, so binding and initViews run only on the first onCreateView.
     */
    private View mContentView;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
    @BindView(R.id.txt_login_name)
    TextView txtLoginName;
    @BindView(R.id.send_num)
    TextView vouchersNum;
    @BindView(R.id.message_menu)
    View messageMenu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_usercenter_shop, null);
            ButterKnife.bind(this, mContentView);
            initViews();
        }
        return mContentView;
    }


    private void initViews() {
        mTvVersionName.setText("当前版本 " + DeviceUtils.getVersionName(getActivity()));
        // The version image is hidden every time, whatever the version.
        tv_version_img.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();

        // setData and the message menu both depend on isLogin1(), and this runs on every resume,
        // not just the first.
        setData();
        if (!AndroidUtil.isLogin1()) {
            messageMenu.setVisibility(View.GONE);
        } else {
            messageMenu.setVisibility(View.VISIBLE);
        }
    }

    private void setData() {
        if (AndroidUtil.isLogin1()) {
            // An empty nickname leaves the text as it was, so a screen that showed "点击登录" while
            // logged out keeps that text after login until a nickname is set.
            if (!TextUtils.isEmpty(AppConstants.User.nickName)){
                txtLoginName.setText(AppConstants.User.nickName);
            }
            vouchersNum.setVisibility(View.VISIBLE);
            tv_logout.setVisibility(View.VISIBLE);
        } else {
            txtLoginName.setText("点击登录");
            vouchersNum.setVisibility(View.GONE);
            tv_logout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.layout_login, R.id.tv_logout, R.id.tv_message, R.id.rl_phone_kefu, R.id.tv_about_us, R.id.tv_order, R.id.tv_received, R.id.tv_complete, R.id.ly_check_version, R.id.ll_send})
    public void onViewClicked(View view) {
        // A click that comes too soon after the previous one is ignored entirely.
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_login:
                // The callback is empty, so the only effect here is whatever the isLogin1 call
                // itself does.
                AndroidUtil.isLogin1(getContext(), () -> {
                });
                break;
            case R.id.tv_message:
                AndroidUtil.isLogin1(getActivity(), () -> startIntent(ShopMessageCenterActivity.class));
                break;
            case R.id.rl_phone_kefu:
                DialogUtils.showTelephoneServiceDialogNew(getActivity());
                break;
            case R.id.tv_about_us:
                startIntent(AboutActivity.class);
                break;
            case R.id.tv_logout:

                // Only the confirm button of the popup actually logs out; this call just shows the
                // dialog.
                logout2(getActivity());

                break;
            case R.id.tv_order:
                AndroidUtil.isLogin1(getContext(), () -> {
                    // ShopMainFragment maps MAINFRAGMENT_TO_THREE to goTab(2), the orders tab.
                    EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_THREE);
                });
                break;

            case R.id.tv_received:
                // The list mode differs by entry: ll_send starts with 0, tv_received with 1 and
                // tv_complete with 2.
                AndroidUtil.isLogin1(getContext(), () -> ShopGoodsOrderListActivity.start(getActivity(), 1));
                break;
            case R.id.tv_complete:
                AndroidUtil.isLogin1(getContext(), () -> ShopGoodsOrderListActivity.start(getActivity(), 2));
                break;
            case R.id.ly_check_version:
                // The version check always shows the same fixed toast.
                ToastUtils.showShort("没有最新版本");
                break;
            case R.id.ll_send:
                AndroidUtil.isLogin1(getContext(), () -> ShopGoodsOrderListActivity.start(getActivity(), 0));

                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void logout2(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_logout, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        ImageView iv_logout = view.findViewById(R.id.iv_logout_close);


        // Focusable, dims the background and closes on a touch outside; the close icon and cancel
        // both just dismiss it.
        CustomPopWindow confirmClosingPopup = new CustomPopWindow
                .PopupWindowBuilder(context)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .create();

        confirmClosingPopup.showBottom(getActivity());
        iv_logout.setOnClickListener(v -> confirmClosingPopup.dismiss());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClosingPopup.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of steps: close the popup, toast, clear the in-memory user, clear the
                // stored user info, then post LOGIN_OUT_APP and open login. ShopMainFragment
                // resets "OrderIsShow" when that event arrives.
                confirmClosingPopup.dismiss();
                Toaster.toast(getResources().getString(R.string.toast_outlogin_success));
                AppConstants.User.cleanUser();
                AndroidUtil.clearUserInfo(getActivity());
                //退出登录
                EventBusUtil.postSticklyEvent(EventBusCode.LOGIN_OUT_APP);

                LoginPhoneActivity.start(getActivity());
            }
        });
    }
}
