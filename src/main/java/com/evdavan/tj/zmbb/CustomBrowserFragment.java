package com.evdavan.tj.zmbb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The browser page used by BrowserActivity and BrowserActivityNew. It loads the "url" argument
 * when first shown, hands the app's own links (tj://, 51tj://) to the activity's
 * IShouldOverrideUrlLoadingListener and to DispatchController instead of loading them, passes
 * other non-web links (e.g. a payment app's) to the system, shows the load progress and the
 * page title, and swaps in the error view when the page fails to load.
 */
public class CustomBrowserFragment extends BaseBrowserFragment {

    @Override
    public void initViews() {
        processUrlLoading();
    }

    @Override
    protected WebViewClient initWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (WmbbUtil.isWmbbScheme(url)) {
                    if (getmIShouldOverrideUrlLoadingListener() != null) {
                        getmIShouldOverrideUrlLoadingListener().overrideLoading(url);
                    }
                    DispatchController.getInstance().dispatch(getActivity(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isLoadError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mCurrentUrl = url;
                errorView.setVisibility(isLoadError ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isLoadError = true;
                errorView.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    protected WebChromeClient initWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgress.setProgress(newProgress);
                mProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (getmIFragmentListener() != null) {
                    getmIFragmentListener().onTitleChanged(title);
                }
            }
        };
    }
}
