/*
 * Loads Constant.BBS_URL into the inherited web view, skipping the load while that address is
 * empty.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.app.commonlibrary.utils.EventBusCode;
import com.evdavan.tj.util.tools.Constant;

/**
 * 社区（广场）：网页地址为Constant.BBS_URL，由MainFragment的getSquare取得
 */
public class BBSFragment extends WebFragment {

    @Override
    protected void load() {
        if (!TextUtils.isEmpty(Constant.BBS_URL)) {
            mWebView.loadUrl(Constant.BBS_URL);
        }
    }

    /**
     * 273：切换到社区标签；还没加载过页面时（地址晚于页面创建才取到）再加载
     */
    @Override
    public void onEventMainThread(int eventCode, Bundle bundle) {
        // getUrl() is null only while nothing has been requested, so a page already shown is not
        // reloaded.
        if (eventCode == EventBusCode.REFRESH_BBS_URL && mWebView != null && mWebView.getUrl() == null) {
            load();
        }
    }
}
