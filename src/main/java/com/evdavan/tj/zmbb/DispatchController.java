/*
 * Routes an incoming deep-link intent to an app page or a script call. dispatch rejects the intent
 * unless its URI has a non-empty path and passes WmbbUtil's scheme check. It then parses the query
 * with UrlUtils and branches on the path. /jump and /native hand a Bundle to WmbbUtil.toNextPage,
 * /native_new loads a class by name before doing the same, and /isInstall runs a callback in a
 * static, lazily created WebView.
 */
package com.evdavan.tj.zmbb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.ui.activity.CertifiedActivityNew;
import com.evdavan.tj.ui.activity.CertifiedSuccessActivity;
import com.evdavan.tj.ui.activity.CouponActivity133;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.ui.activity.SettingActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DispatchController {

    /**
     * Shared by every call and created on the first /isInstall from the application context, so it
     * is not tied to any one caller's lifetime.
     */
    static WebView webView;
    // 用于跳转app 原生页面的映射
    public static Map<String, Class<?>> activityClassMap = new HashMap<>();
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static DispatchController dispatchController = new DispatchController();

    static {
        activityClassMap.put("login", LoginAndRegisterActivity.class);//跳转登录注册页面

        activityClassMap.put("home", MainActivity.class);//跳转首页

        activityClassMap.put("recharge", RechargeActivityNew.class);
        activityClassMap.put("vouchers", CouponActivity133.class);
        activityClassMap.put("certified_success", CertifiedSuccessActivity.class);
        activityClassMap.put("certified", CertifiedActivityNew.class);
        activityClassMap.put("setting", SettingActivity.class);

    }

    private DispatchController() {
    }

    public static DispatchController getInstance() {
        return dispatchController;
    }

    /**
     * Returns true only when the /jump branch runs with parsed parameters; rejected links and
     * every other branch, including ones that open a page, return false.
     */
    public boolean dispatch(Context context, Intent fromIntent) {
        Uri uri = fromIntent.getData();
        if (uri == null) {
            return false;
        }
        String allUrl = uri.toString();
        if (TextUtils.isEmpty(allUrl)) {
            return false;
        }
        // Only the path selects the branch, so any host under an accepted scheme reaches the same
        // handlers.
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (!WmbbUtil.isWmbbScheme(allUrl)) {
            return false;
        }
        Parameters mParameters = UrlUtils.getParamsFromUrl(allUrl);
        if ("/jump".equals(path)) {
            if (mParameters != null) {
                String navType = mParameters.getParameter("nav");
                String url = mParameters.getParameter("url");
                String exitType = mParameters.getParameter("display");
                Bundle bundle = new Bundle();
                bundle.putString("nav", navType);
                bundle.putString("url", url);
                bundle.putString("display", exitType);
                // The whole original link goes along too, so the next page can read parameters
                // beyond the three copied out.
                bundle.putString("jumpuri", allUrl);
                WmbbUtil.toNextPage(context, bundle);
                return true;
            }
        }
        else if ("/native".equals(path)) {
            String name = mParameters.getParameter("name");
            Bundle bundle = new Bundle();
            // A name missing from the map opens nothing and returns false.
            Class<?> activityClass = activityClassMap.get(name);
            if (activityClass == null) {
                return false;
            }
            bundle.putString("activityClass", activityClass.getName());
            Set<String> keys = mParameters.getParameterNames();
            if (keys != null) {
                for (String key : keys) {
                    // "name" only picks the page, so it is left out of the arguments passed on.
                    if (key.equals("name"))
                        continue;
                    String value = mParameters.getParameter(key);
                    bundle.putString(key, value);
                }
            }
            WmbbUtil.toNextPage(context, activityClass, bundle);
        }
        // 根据类名反射打开 <包名>.ui.activity 下的页面
        else if ("/native_new".equals(path)) {
            String name = mParameters.getParameter("a_name");
            String packNameStr = context.getPackageName();
            // With package name p and a_name=SettingActivity this gives
            // p.ui.activity.SettingActivity; a class that fails to load ends in the catch and
            // nothing opens.
            String className = packNameStr + ".ui.activity." + name;
            try {
                Class aClass = Class.forName(className);
                Bundle bundle = new Bundle();
                if (mParameters != null) {
                    Set<String> keys = mParameters.getParameterNames();
                    if (keys != null) {
                        // Unlike /native, every key is copied, a_name included.
                        for (String key : keys) {
                            String value = mParameters.getParameter(key);
                            bundle.putString(key, value);
                        }
                    }
                }
                WmbbUtil.toNextPage(context, aClass, bundle);
            } catch (Exception e) {
            }
        }
        else if ("/isInstall".equals(path)) {
            String callback = mParameters.getParameter("callback");
            // 只允许合法的 JS 函数名，避免脚本注入
            if (callback == null || !callback.matches("[A-Za-z_$][\\w$.]*")) {
                return false;
            }

            // For callback=app.onCheck this yields javascript:(function() {app.onCheck(1)})(),
            // calling it with the single argument 1.
            String js = "javascript:(function() {" + callback + "(1)})()";
            if (webView == null)
                webView = new WebView(context.getApplicationContext());

            webView.loadUrl(js);
        }
        else if ("/wx_guanzhu".equals(path)) {
        }
        else if ("/share".equals(path)) {
            String content = mParameters.getParameter("content");
            String shareUrl = mParameters.getParameter("share_url");
            String title = mParameters.getParameter("title");
        }
        // Reached after /native, /native_new, /isInstall and the remaining paths, and when /jump
        // has no parameters.
        return false;
    }
}
