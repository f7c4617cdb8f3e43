/*
 * Decides whether a coupon badge is shown from the shared session in AppConstants.User, and
 * refreshes that session's coupon list from the user-info API. The badge logic reads accountId and
 * couponList as they are at call time, so it reflects whatever getOrderUsedCoupon or initApp last
 * stored.
 */
package com.evdavan.tj.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.tools.AndroidUtil;

public class CouponUtils {

    /**
     * A blank accountId shows the badge. When signed in, a null or empty list hides it, and a
     * non-empty list hides it only if some element is null; otherwise its visibility is left
     * unchanged.
     */
    public static void setCouponIcon(String productId, LinearLayout mLinCoupon) {
        if (!TextUtils.isEmpty(AppConstants.User.accountId)) {
            if (AppConstants.User.couponList != null) {
                if (AppConstants.User.couponList.size() > 0) {
                    for (HLUserInfoEntity.CouponBean listBean : AppConstants.User.couponList) {
                        if (listBean == null) {
                            mLinCoupon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mLinCoupon.setVisibility(View.GONE);
                }
            } else {
                mLinCoupon.setVisibility(View.GONE);
            }
        } else {
            mLinCoupon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The view's layout params must be FrameLayout.LayoutParams or the cast throws. Signed out
     * gives a visible badge and a 10 dp bottom margin, and signed in with no coupons hides it with
     * a 0 margin. A non-empty list leaves both untouched, though the params are still reapplied.
     */
    public static void setCouponIcon(String productId, LinearLayout mLinCoupon, View view) {
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (!TextUtils.isEmpty(AppConstants.User.accountId)) {
            if (AppConstants.User.couponList != null) {
                if (AppConstants.User.couponList.size() <= 0) {
                    mLinCoupon.setVisibility(View.GONE);
                    params1.bottomMargin = DisplayUtil.dip2Px(view.getContext(), 0);
                }
            } else {
                mLinCoupon.setVisibility(View.GONE);
                params1.bottomMargin = DisplayUtil.dip2Px(view.getContext(), 0);
            }
        } else {
            mLinCoupon.setVisibility(View.VISIBLE);
            params1.bottomMargin = DisplayUtil.dip2Px(view.getContext(), 10);
        }
        view.setLayoutParams(params1);
    }

    public static void getUnusedVoucherList() {
    }

    /**
     * Returns at once when AndroidUtil.isLogin() is false. Every failure path clears the list
     * through initCouponList(null), whether a null body, null or empty coupons or an error
     * callback, so an old list is not kept after a failed refresh.
     */
    public static void getOrderUsedCoupon() {
        if (!AndroidUtil.isLogin()) {
            return;
        }
        HttpManager.getInstance().provideApiService().userInfo().compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonResponse<HLUserInfoEntity>() {
            @Override
            public void onSucc(HLUserInfoEntity bean) {
                if (bean != null) {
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
}
