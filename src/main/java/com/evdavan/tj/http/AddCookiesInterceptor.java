/*
 * OkHttp interceptor that copies each outgoing request and adds login cookies plus device and app
 * identity headers before passing it on. The cookie token is read from the shared static
 * AppConstants.User state. It uses token1 when power is set and token otherwise, and third_token
 * is sent alongside either.
 */
package com.evdavan.tj.http;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.tools.AndroidUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为请求添加token cookie与设备信息header
 */
public class AddCookiesInterceptor implements Interceptor {

    private Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Cookies are added only when the chosen token is non-empty. third_token itself is not
        // checked and is concatenated as is.
        if (AppConstants.User.power) {
            if (!TextUtils.isEmpty(AppConstants.User.token1)) {
                // addHeader appends, so the request carries two separate Cookie header lines
                // rather than one joined value.
                builder.addHeader("Cookie", "yyzttoken=" + AppConstants.User.token1);
                builder.addHeader("Cookie", "third_token=" + AppConstants.User.third_token);
            }
        } else {
            if (!TextUtils.isEmpty(AppConstants.User.token)) {
                builder.addHeader("Cookie", "yyzttoken=" + AppConstants.User.token);
                builder.addHeader("Cookie", "third_token=" + AppConstants.User.third_token);
            }
        }
        builder.addHeader("deviceId", AndroidUtil.getDeviceId(context));
        builder.addHeader("version", "" + AndroidUtil.getAppVersionCode(context));
        builder.addHeader("channel", AndroidUtil.getMarketId(context));
        // All app signature MD5 strings are joined with commas into one header value.
        builder.addHeader("signature", TextUtils.join(",", AppUtils.getAppSignaturesMD5()));
        builder.addHeader("package", AppUtils.getAppPackageName());
        // Removes any User-Agent already set so that the added one is the only value; addHeader
        // alone would keep both.
        builder.removeHeader("User-Agent");
        builder.addHeader("User-Agent", AndroidUtil.getUserAgent(ApplicationEntrance.getApp()));
        return chain.proceed(builder.build());
    }

}
