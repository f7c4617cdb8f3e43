/*
 * Shows a web page in the host activity and lets the page call back into the app. onCreateView
 * builds a WebView with its clients and a JS bridge, then load reads the page from the host
 * activity's intent, not from fragment arguments. Non-http links leave the WebView for whichever
 * app handles them, and onDestroy destroys the WebView and clears the field that the back handling
 * checks.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.views.AdvancedWebView;

/**
 * 网页：加载宿主Activity传入的"uri"（或"html"内容）。页面通过JS对象"Android"调用充值、登录、回首页
 */
public class WebFragment extends CommonFragment {

    protected WebView mWebView;
    private ProgressBar mProgress;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_browser_fragment, container, false);
        mProgress = rootView.findViewById(R.id.progressBar);
        // onCreateView can run again on the same instance when the view is rebuilt; the old
        // WebView is destroyed so only one stays alive.
        if (mWebView != null) {
            mWebView.destroy();
        }
        // Built in code for each view and added to root_container below, so every recreation gets
        // a fresh instance.
        mWebView = new AdvancedWebView(getActivity());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Exposes recharge, login and goMain to page scripts as window.Android; each opens its
        // activity through startIntent.
        mWebView.addJavascriptInterface(new WebAppInterface(), "Android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    return false;
                }
                // alipays://、weixin:// 等交给对应的应用打开
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // True even when no app took the link, so the WebView never tries to load a
                // non-http scheme itself.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress);
                // newProgress runs 0 to 100; at 45 the bar shows 45 and stays visible, and at 100
                // it is hidden.
                mProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        ((ViewGroup) rootView.findViewById(R.id.root_container)).addView(mWebView);
        load();
        return rootView;
    }

    protected void load() {
        Intent intent = getActivity().getIntent();
        String html = intent.getStringExtra("html");
        // html wins when both extras are set; a null base URL makes the content load as
        // about:blank.
        if (html != null) {
            mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            mWebView.loadUrl(intent.getStringExtra("uri"));
        }
    }

    /**
     * 返回键：网页能后退则后退，否则按宿主Activity的返回处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; it goes straight to the host activity's onBackPressed,
        // and this method does not look at WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().onBackPressed();
            return true;
        }
        return false;
    }

    public void onBackPressed(MyonBackPressed onBackPressed) {
        // History comes first; the callback runs only when there is nothing to go back to or the
        // WebView is gone.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            onBackPressed.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    public interface MyonBackPressed {
        void onBackPressed();
    }

    public class WebAppInterface {
        @JavascriptInterface
        public void recharge(String value) {
            startIntent(RechargeActivityNew.class);
        }

        @JavascriptInterface
        public void login(String value) {
            startIntent(LoginAndRegisterActivity.class);
        }

        @JavascriptInterface
        public void goMain(String value) {
            startIntent(MainActivity.class);
        }
    }
}
