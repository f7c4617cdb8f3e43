package com.evdavan.tj.util.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.shop.activity.LoginPhoneActivity;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.ChannelUtils;
import com.evdavan.tj.zmbb.BrowserActivity;
import com.evdavan.tj.zmbb.DispatchController;
import com.evdavan.tj.zmbb.WmbbUtil;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;

/**
 * Login state, device and app identity, input checks, fonts, and opening web pages and the
 * customer-service chat.
 *
 * Login state: the trading account counts as logged in while AppConstants.User.accountId is set
 * (the same rule as AppConstants.getToken), the shop account while accountId1 is set. Logging out
 * is AppConstants.User.cleanUser() followed by clearUserInfo(), which drops the rest of the
 * stored user data.
 */
public class AndroidUtil {

    private static final String FONT_DIN = "fonts/DIN-Medium.ttf";
    // 登录注册页的页码：0 注册，1 登录
    private static final int PAGE_LOGIN = 1;

    private static Typeface sDinTypeface;
    private static String sUserAgent;

    public static boolean isLogin() {
        String accountId = AppConstants.User.accountId;
        return !TextUtils.isEmpty(accountId) && !"null".equals(accountId);
    }

    /**
     * Runs the action when logged in; otherwise opens the login page instead.
     */
    public static void isLogin(Context context, Runnable action) {
        if (isLogin()) {
            action.run();
        } else {
            Intent intent = new Intent(context, LoginAndRegisterActivity.class);
            intent.putExtra("login_register_position", PAGE_LOGIN);
            context.startActivity(intent);
        }
    }

    // 商城账号是否登录
    public static boolean isLogin1() {
        return !TextUtils.isEmpty(AppConstants.User.accountId1);
    }

    /**
     * Runs the action when logged in to the shop; otherwise opens the shop login instead.
     */
    public static void isLogin1(Context context, Runnable action) {
        if (isLogin1()) {
            action.run();
        } else {
            LoginPhoneActivity.start(context);
        }
    }

    /**
     * Whether the member of the last trading login is stored (SPUtil "local_user_info").
     */
    public static boolean isHaiLangLogined(Context context) {
        return !TextUtils.isEmpty(SPUtil.getString(context, "local_user_info", ""));
    }

    /**
     * Removes the stored user data that AppConstants.User.cleanUser() leaves behind.
     */
    public static void clearUserInfo(Context context) {
        SPUtil.remove(context, "local_user_info");
        SPUtil.remove(context, "hluserinfo");
        SPUtil.remove(context, "third_token");
        SPUtil.remove(context, "fund_password");
        SPUtil.remove(context, "user_create_time");
        SPUtil.remove(context, "is_recharge");
    }

    /**
     * The main tab last selected, as saved under "get_current_main_position" ("0" by default).
     */
    public static String getMainPosition() {
        return SPUtil.getString(ApplicationEntrance.getApp(), "get_current_main_position", "0");
    }

    // 渠道号
    public static String getMarketId(Context context) {
        return ChannelUtils.getChannel();
    }

    /**
     * ANDROID_ID, or "" if the system has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The phone's IMEI, or "" when it may not be read (no READ_PHONE_STATE permission, or
     * Android 10 and later, where apps no longer get it).
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Reads the WebView's user agent while a web page is set up, so the HTTP requests send the
     * same one.
     */
    public static void getUA(Activity activity) {
        if (sUserAgent == null) {
            sUserAgent = WebSettings.getDefaultUserAgent(activity);
        }
    }

    /**
     * The WebView's user agent, with characters a header may not carry replaced by '_'.
     */
    public static String getUserAgent(Context context) {
        if (sUserAgent == null) {
            sUserAgent = WebSettings.getDefaultUserAgent(context);
        }
        StringBuilder sb = new StringBuilder();
        for (char c : sUserAgent.toCharArray()) {
            sb.append(c > '\u001f' && c < '\u007f' ? c : '_');
        }
        return sb.toString();
    }

    public static void hideInputKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Checks the phone number typed in the field, and toasts why when it is empty or malformed.
     */
    public static boolean isCorrectPhoneFormat(EditText editText) {
        String phone = editText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toaster.toast(editText.getContext().getString(R.string.txt_phone_vain));
            return false;
        }
        if (!isMobile(phone)) {
            Toaster.toast(editText.getContext().getString(R.string.txt_phone_error));
            return false;
        }
        return true;
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobile(String phone) {
        return com.blankj.utilcode.util.RegexUtils.isMobileSimple(phone);
    }

    /**
     * A number of an existing carrier segment (13x, 15x, 18x, ...).
     */
    public static boolean isRealMobile(String phone) {
        return com.blankj.utilcode.util.RegexUtils.isMobileExact(phone);
    }

    /**
     * Drops the grouping commas of a formatted number: "12,345.6" gives "12345.6".
     */
    public static String makeNum(String num) {
        return num.replace(",", "");
    }

    /**
     * Refuses emoji and other pictographs typed into the field; its other filters stay.
     */
    public static void setEmojiFilter(EditText editText) {
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        };
        InputFilter[] filters = editText.getFilters();
        InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
        newFilters[filters.length] = emojiFilter;
        editText.setFilters(newFilters);
    }

    // 数字字体
    public static void setTextTypeface(TextView textView, Context context) {
        textView.setTypeface(getDinTypeface(context));
    }

    public static void setBoldTextTypeface(TextView textView) {
        textView.setTypeface(getDinTypeface(textView.getContext()), Typeface.BOLD);
    }

    private static Typeface getDinTypeface(Context context) {
        if (sDinTypeface == null) {
            sDinTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_DIN);
        }
        return sDinTypeface;
    }

    /**
     * Opens the customer-service chat, telling it which screen it was opened from.
     */
    public static void openService(Context context) {
        ConsultSource source = new ConsultSource(context.getClass().getName(), context.getClass().getSimpleName(), null);
        Unicorn.openServiceActivity(context, "在线客服", source);
    }

    /**
     * The comment a web page asked for, as JSON: the parameters of its comment link (api,
     * reply_uid, ...) plus "content".
     */
    public static String buildCommentJson(String otherStr, String content) {
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(otherStr)) {
            for (String pair : otherStr.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    json.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
        }
        json.put("content", content);
        return json.toJSONString();
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    /**
     * Opens a link: an app link (tj://…/native?name=…) goes to its native screen, anything else
     * to the in-app browser.
     */
    public static void startBrower(Context context, String url) {
        openPage(context, url, null, 1);
    }

    /**
     * Opens a web page in the in-app browser; showClose 0 hides its close button.
     */
    public static void startBrower(Context context, String url, int showClose) {
        openPage(context, url, null, showClose);
    }

    /**
     * Opens a web page in the in-app browser under a fixed title.
     */
    public static void startBrower(Context context, String url, String title) {
        openPage(context, url, title, 1);
    }

    /**
     * Opens the page with the login token appended ("123456789" when logged out, and on a page
     * of another host).
     */
    public static void startBrowerWithToken(Context context, String url) {
        startBrower(context, url + (url.contains("?") ? "&" : "?") + "token=" + (isServerPage(url) ? AppConstants.getToken() : "123456789"));
    }

    /**
     * Whether the link is a page of the app's own server (the tj.server setting): the only host
     * that is sent the login token.
     */
    public static boolean isServerPage(String url) {
        return url != null && HttpManager.serverAddress().equals(Uri.parse(url).getAuthority());
    }

    private static void openPage(Context context, String url, String title, int showClose) {
        if (WmbbUtil.isWmbbScheme(url)) {
            DispatchController.getInstance().dispatch(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(BrowserActivity.EXTRA_URL, url);
        intent.putExtra(BrowserActivity.EXTRA_URI, url);
        intent.putExtra(BrowserActivity.SHOW_CLOSE, showClose);
        if (title != null) {
            intent.putExtra(BrowserActivity.SHOW_TITLE, title);
        }
        context.startActivity(intent);
    }
}
