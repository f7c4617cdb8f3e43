/*
 * Holds the signed-in user's session in static fields and mirrors each value to SharedPreferences
 * through SPUtil, with the coupon list kept in the Reservoir cache instead. At start-up initApp
 * copies the stored strings, balance and coupon list back into AppConstants.User. After that, the
 * init* setters update a field and its stored key together, and cleanUser clears both sides. Two
 * account sets live side by side: initUser fills the unsuffixed fields from a LocalUserInfo, and
 * initUser1 fills the ones ending in 1 from a LoginBean user. Both write nickName and headIcon, so
 * whichever runs last wins.
 */
package com.evdavan.tj.util;

import android.content.Context;
import android.text.TextUtils;

import com.anupcowkur.reservoir.Reservoir;
import com.anupcowkur.reservoir.ReservoirPutCallback;
import com.app.commonlibrary.utils.JsonUtil;
import com.evdavan.shop.bean.LoginBean;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.entity.LocalUserInfo;
import com.evdavan.tj.util.tools.SPUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class AppConstants {
    public static String channel;

    public static String deviceId;

    public static boolean into_no_login = false;

    /**
     * Must run before code reads AppConstants.User after a restart, and after Reservoir has been
     * initialised, since the coupon lookup goes through it. Missing keys come back as empty
     * strings and a missing balance as 0.0. isLogin, isLogin1 and hasFundPassword are not restored
     * here.
     */
    public static void initApp(Context mContext) {
        // The anonymous TypeToken subclass keeps the full List<CouponBean> type past erasure, so
        // Reservoir.get can deserialize the elements as CouponBean.
        Type listType = new JsonUtil.TypeToken<List<HLUserInfoEntity.CouponBean>>() {
        }.getType();
        User.phoneNumber = SPUtil.getString(mContext, "phoneNum", "");
        User.phoneNumber1 = SPUtil.getString(mContext, "phoneNum1", "");
        User.token = SPUtil.getString(mContext, "token", "");
        User.token1 = SPUtil.getString(mContext, "token_1", "");
        User.third_token = SPUtil.getString(mContext, "third_token", "");
        User.accountId = SPUtil.getString(mContext, "accountId", "");
        User.accountId1 = SPUtil.getString(mContext, "accountId1", "");
        User.nickName = SPUtil.getString(mContext, "nickname", "");
        User.headIcon = SPUtil.getString(mContext, "head_icon", "");
        User.token_ = SPUtil.getString(mContext, "token_", "");
        User.pwd = SPUtil.getString(mContext, "user_pwd", "");
        // The key spelling user_ballance_double must match initUserBalance and cleanUser exactly.
        User.userBalance = SPUtil.getDouble(mContext, "user_ballance_double", 0.00);
        try {
            // With no cached entry the list becomes null; if the cache throws IOException, the
            // field keeps whatever it held before.
            if (Reservoir.contains("user_couponlist")) {
                User.couponList = Reservoir.get("user_couponlist", listType);
            } else {
                User.couponList = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * All members are static, so the whole app shares one session and each setter's change is seen
     * everywhere at once.
     */
    public static class User {

        public static boolean power = false;

        public static boolean isLogin = false;

        public static String phoneNumber;

        public static String phoneNumber1;

        public static String token;

        public static String token1;

        public static String third_token;

        public static String headIcon;

        public static String nickName;

        public static String accountId;

        public static String accountId1;

        public static String token_;

        public static String pwd;

        public static String couponId;

        public static int hasFundPassword;

        public static double userBalance;

        public static List<HLUserInfoEntity.CouponBean> couponList;

        /**
         * Set only by initUser1 and cleared by cleanUser, independently of isLogin.
         */
        public static boolean isLogin1 = false;

        /**
         * A null user is ignored. Otherwise isLogin1 is set even when every field is empty, and
         * each empty field keeps its previous value in memory and on disk.
         */
        public static void initUser1(LoginBean.UserInfoBean user) {
            if (user == null) {
                return;
            }
            isLogin1 = true;
            if (!TextUtils.isEmpty(user.mobile)) {
                phoneNumber1 = user.mobile;
                SPUtil.setString(ApplicationEntrance.getApp(), "phoneNum1", user.mobile);
            }
            if (!TextUtils.isEmpty(user.id)) {
                accountId1 = user.id;
                SPUtil.setString(ApplicationEntrance.getApp(), "accountId1", user.id);
            }
            if (!TextUtils.isEmpty(user.nick_name)) {
                nickName = user.nick_name;
                SPUtil.setString(ApplicationEntrance.getApp(), "nickname", user.nick_name);
            }
            if (!TextUtils.isEmpty(user.header_img)) {
                headIcon = user.header_img;
                SPUtil.setString(ApplicationEntrance.getApp(), "head_icon", user.header_img);
            }
        }

        /**
         * Same pattern as initUser1 for the unsuffixed fields: null is ignored, isLogin turns true
         * regardless of content, and empty fields are skipped.
         */
        public static void initUser(LocalUserInfo user) {
            if (user == null) {
                return;
            }
            isLogin = true;
            // third_token is copied and saved only alongside a non-empty token, and is taken as is
            // even when empty, overwriting the stored one.
            if (!TextUtils.isEmpty(user.token)) {
                token = user.token;
                third_token = user.third_token;
                SPUtil.setString(ApplicationEntrance.getApp(), "token", user.token);
                SPUtil.setString(ApplicationEntrance.getApp(), "third_token", user.third_token);
            }
            if (!TextUtils.isEmpty(user.mobile)) {
                phoneNumber = user.mobile;
                SPUtil.setString(ApplicationEntrance.getApp(), "phoneNum", user.mobile);
            }
            if (!TextUtils.isEmpty(user.id)) {
                accountId = user.id;
                SPUtil.setString(ApplicationEntrance.getApp(), "accountId", user.id);
            }
            if (!TextUtils.isEmpty(user.nickname)) {
                nickName = user.nickname;
                SPUtil.setString(ApplicationEntrance.getApp(), "nickname", user.nickname);
            }
            if (!TextUtils.isEmpty(user.headImg)) {
                headIcon = user.headImg;
                SPUtil.setString(ApplicationEntrance.getApp(), "head_icon", user.headImg);
            }
        }

        /**
         * Like the other single-value string setters below it, a null or empty argument is ignored
         * and the previous value stays in memory and in SharedPreferences.
         */
        public static void initHeadIcon(String headUrl) {
            if (!TextUtils.isEmpty(headUrl)) {
                headIcon = headUrl;
                SPUtil.setString(ApplicationEntrance.getApp(), "head_icon", headUrl);
            }
        }

        public static void initNickName(String name) {
            if (!TextUtils.isEmpty(name)) {
                nickName = name;
                SPUtil.setString(ApplicationEntrance.getApp(), "nickname", name);
            }
        }

        public static void initToken_(String token_1) {
            if (!TextUtils.isEmpty(token_1)) {
                token_ = token_1;
                SPUtil.setString(ApplicationEntrance.getApp(), "token_", token_1);
            }
        }

        /**
         * Writes the token1 field under the key token_1, the same key initApp reads back.
         */
        public static void initToken_1(String token_2) {
            if (!TextUtils.isEmpty(token_2)) {
                token1 = token_2;
                SPUtil.setString(ApplicationEntrance.getApp(), "token_1", token_2);
            }
        }

        public static void initThird_token(String third_token1) {
            if (!TextUtils.isEmpty(third_token1)) {
                third_token = third_token1;
                SPUtil.setString(ApplicationEntrance.getApp(), "third_token", third_token1);
            }
        }

        public static void initPwd(String pwd1) {
            if (!TextUtils.isEmpty(pwd1)) {
                pwd = pwd1;
                SPUtil.setString(ApplicationEntrance.getApp(), "user_pwd", pwd1);
            }
        }

        /**
         * Stored unconditionally under fund_password, a key that initApp never reads and cleanUser
         * never removes, so after a restart hasFundPassword is 0 until this runs again.
         */
        public static void initFundPassword(int passwordNumber) {
            hasFundPassword = passwordNumber;
            SPUtil.setInt(ApplicationEntrance.getApp(), "fund_password", passwordNumber);
        }

        /**
         * Null and empty lists are treated alike: for an empty list the field becomes null and the
         * cache entry is deleted, so a later initApp finds no key and also yields null. A
         * non-empty list is kept by reference and written to the cache.
         */
        public static void initCouponList(List<HLUserInfoEntity.CouponBean> coupons) {
            if (coupons != null && coupons.size() > 0) {
                couponList = coupons;
                saveProducts(coupons);
            } else {
                couponList = null;
                saveProducts(null);
            }
        }

        /**
         * Zero and negative balances are stored as given; unlike the string setters, there is no
         * guard here.
         */
        public static void initUserBalance(double balance) {
            userBalance = balance;
            SPUtil.setDouble(ApplicationEntrance.getApp(), "user_ballance_double", balance);
        }

        /**
         * A null list is deleted synchronously. A non-null list is written synchronously too, and
         * write failures are only logged.
         */
        private static void saveProducts(List<HLUserInfoEntity.CouponBean> dbUserList) {
            if (dbUserList == null) {
                try {
                    Reservoir.delete("user_couponlist");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }

            try {
                Reservoir.put("user_couponlist", dbUserList);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Resets both login flags and the session fields, then removes their SharedPreferences
         * keys and the cached coupon list. third_token, couponId, hasFundPassword and power are
         * left as they were. Always returns true, even when the cache delete throws.
         */
        public static boolean cleanUser() {
            isLogin = false;
            isLogin1 = false;
            accountId = null;
            accountId1 = null;
            phoneNumber = null;
            phoneNumber1 = null;
            token = null;
            token1 = null;
            nickName = null;
            headIcon = null;
            token_ = null;
            pwd = null;
            couponList = null;
            userBalance = 0.00;
            SPUtil.remove(ApplicationEntrance.getApp(), "phoneNum");
            SPUtil.remove(ApplicationEntrance.getApp(), "phoneNum1");
            SPUtil.remove(ApplicationEntrance.getApp(), "token");
            SPUtil.remove(ApplicationEntrance.getApp(), "token_");
            SPUtil.remove(ApplicationEntrance.getApp(), "token_1");
            SPUtil.remove(ApplicationEntrance.getApp(), "accountId");
            SPUtil.remove(ApplicationEntrance.getApp(), "accountId1");
            SPUtil.remove(ApplicationEntrance.getApp(), "nickname");
            SPUtil.remove(ApplicationEntrance.getApp(), "head_icon");
            SPUtil.remove(ApplicationEntrance.getApp(), "user_pwd");
            SPUtil.remove(ApplicationEntrance.getApp(), "user_ballance_double");
            try {
                Reservoir.delete("user_couponlist");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Returns the fixed string 123456789 when accountId is null, empty or the literal text "null".
     * Otherwise it returns User.token, which can itself be null or empty.
     */
    public static String getToken() {
        return AppConstants.User.accountId == null || "".equals(AppConstants.User.accountId)
                || "null".equals(AppConstants.User.accountId) ? "123456789"
                : AppConstants.User.token;
    }
}
