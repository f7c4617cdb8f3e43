/*
 * loadWeb starts WebNoPopActivity, putting the page address in the "uri" extra and the page title
 * in the "title" extra.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 支付网页（如支付宝H5）：页面跳到alipays://等地址时由WebFragment打开对应应用
 */
public class WebNoPopActivity extends WebActivity {

    public static void loadWeb(Context context, String uri, String title) {
        Intent intent = new Intent(context, WebNoPopActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("uri", uri);
        context.startActivity(intent);
    }
}
