/*
 * Hosts a WebView inside a fragment. onCreate reads the start URL from the arguments and registers
 * on EventBus. onCreateView builds and configures a new AdvancedWebView, attaches the
 * WebViewClient and WebChromeClient that subclasses supply, and stacks a hidden error view over
 * it. Subclasses load pages through processUrlLoading or loadUrl, and pages call back into the app
 * through the object exposed to JavaScript as "Android", which starts activities, posts EventBus
 * events and returns static data strings. onDestroy tears the WebView down and sets a flag that
 * cancels the delayed cache clearing, then deletes WebView databases and cache directories.
 */
package com.evdavan.tj.zmbb;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.Utils;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.constans.ApiService;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.KXIntentUtils;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.views.AdvancedWebView;
import com.evdavan.tj.views.dialog.LoginDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The touch listener set in onCreateView is what triggers this lint check, so the suppression
 * covers the whole class.
 */
@SuppressLint("ClickableViewAccessibility")
public abstract class BaseBrowserFragment extends BaseFragment {

    /**
     * Argument key whose value onCreate stores in mOnClickUrl.
     */
    public static final String ONCLICK_URL = "onclick_url";

    /**
     * Minimum gap in milliseconds between two ACTION_UP events; a release that comes sooner is
     * consumed by the touch listener.
     */
    public static final long CLICK_INTERNAL = 400;

    /**
     * Argument key whose value onCreate stores in mUrl.
     */
    public static final String EXTRA_URL = "url";

    public static final int WHAT_LOAD_URL = 1;

    protected ViewGroup webViewcontainer;
    public String mCurrentUrl;
    /**
     * Time of the last ACTION_UP. It is updated on every release, including consumed ones, so a
     * burst of fast taps keeps being consumed until there is a 400 ms pause.
     */
    private long preClickTime;
    /**
     * Created in initWebView during onCreateView, so it is null before the view exists.
     */
    private AdvancedWebView mWebView;
    protected ProgressBar mProgress;

    protected String mUrl;
    public String mOnClickUrl;


    /**
     * Written by page script through the bridge's setPatternUrl and read back through
     * getPatternUrl.
     */
    protected String patternUrl;

    public void setTitle(String title) {
        this.mTitle = title;
    }

    String mTitle;


    protected View errorView;
    /**
     * Set to true by the error view's reload button, or set through setReload.
     */
    protected boolean isReload;
    protected boolean isLoadError;

    /**
     * Raw pay-form text handed to pages by the bridge; the bridge's private helper parses the
     * action and value out of it.
     */
    public static String AlipayH5Data = "";

    /**
     * Static string returned to pages by getHJTH5Data.
     */
    public static String HJT_H5_DATA = "";

    /**
     * The activity passed to initWebView; bridge methods start activities from it.
     */
    private Context mContext;

    public IFragmentListener getmIFragmentListener() {
        return mIFragmentListener;
    }

    public void setmIFragmentListener(IFragmentListener mIFragmentListener) {
        this.mIFragmentListener = mIFragmentListener;
    }

    private IFragmentListener mIFragmentListener;

    public IShouldOverrideUrlLoadingListener getmIShouldOverrideUrlLoadingListener() {
        return mIShouldOverrideUrlLoadingListener;
    }

    public void setmIShouldOverrideUrlLoadingListener(IShouldOverrideUrlLoadingListener mIShouldOverrideUrlLoadingListener) {
        this.mIShouldOverrideUrlLoadingListener = mIShouldOverrideUrlLoadingListener;
    }

    private IShouldOverrideUrlLoadingListener mIShouldOverrideUrlLoadingListener;

    private ScrollWebView.OnScrollChangedCallback mOnScrollChangedCallback;

    //是否显示登录注册
    public static boolean isShowLoginRegister = false;

    /**
     * Receives page titles; this class only stores the listener, and subclasses decide when to
     * call it.
     */
    public interface IFragmentListener {

        void onTitleChanged(String title);

    }

    public interface IShouldOverrideUrlLoadingListener {

        void overrideLoading(String url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them mUrl stays null and loadUrl(WebView, String)
        // returns without loading anything.
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
            mOnClickUrl = getArguments().getString("onclick_url");
        }
        // Paired with the unregister call at the end of onDestroy; the @Subscribe method below
        // receives events only while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    @TargetApi(9)
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Does not call BaseFragment.onCreateView, so a fresh layout and a fresh WebView are built
        // on every view creation instead of reusing a cached rootView.
        rootView = inflater.inflate(R.layout.base_browser_fragment, container,
                false);
        webViewcontainer = (ViewGroup) rootView.findViewById(R.id.root_container);

        // Must run first because it creates mWebView, which every following line uses.
        initWebView(getActivity());
        mWebView.setWebViewClient(initWebViewClient());
        mWebView.setWebChromeClient(initWebChromeClient());
        //防止快速重复点击
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only releases are filtered. Returning true consumes the event so the page never
                // sees it; for example, releases at 1000 ms and 1300 ms leave the second one
                // consumed. Returning false lets the WebView handle the touch normally.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    long now = System.currentTimeMillis();
                    if (now - preClickTime < CLICK_INTERNAL) {
                        preClickTime = now;
                        return true;
                    }
                    preClickTime = now;
                }
                return false;
            }
        });


        //让webView滑动到边界的时候没有弹回效果
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mProgress = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // The WebView is added first, so the error view is drawn on top of it; the error view
        // starts GONE.
        webViewcontainer.addView(mWebView);
        errorView = getErrorView();
        webViewcontainer.addView(errorView);
        errorView.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Directory for WebView databases. It is set in initWebView and deleted again by
     * clearWebViewCache.
     */
    private String mDatabasePath;

    /**
     * Subclasses supply the client installed on each new WebView in onCreateView.
     */
    protected abstract WebViewClient initWebViewClient();

    protected abstract WebChromeClient initWebChromeClient();

    private void initWebView(Context context) {
        mContext = context;
        mWebView = new AdvancedWebView(context);
        //设置WebView文件下载监听
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // setAppCacheEnabled(false) is gone from the SDK (API 33); the app cache it turned off no longer exists.
        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Hides the on-screen zoom buttons while keeping the pinch zoom enabled by
            // setBuiltInZoomControls.
            webSettings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets HTTPS pages load HTTP subresources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // getDir creates the directory when it is missing and adds its usual app_ prefix, giving a
        // private app_webCache directory.
        mDatabasePath = context.getApplicationContext().getDir("webCache", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setDatabasePath(mDatabasePath);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        AndroidUtil.getUA(getActivity());
        // Exposes webAppInterface to page scripts as window.Android. Only @JavascriptInterface
        // methods are callable from script, and the WebView calls them on a background thread, not
        // the main thread.
        mWebView.addJavascriptInterface(new webAppInterface(), "Android");
    }


    private View getErrorView() {
        // Inflated with a null parent, so the layout's root params are dropped and addView in
        // onCreateView gives it the container's defaults.
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.error_layout, null);
        View reloadBtn = layout.findViewById(R.id.btn_reload);
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reloads the current page and marks the load as a reload, so code that checks
                // isReload can tell it apart from a first load.
                mWebView.reload();
                isReload = true;
            }
        });
        return layout;
    }

    @Override
    public void onDestroy() {
        // Sets mWebViewDestroyed before destroy, so the task that clearWebViewCache posts for
        // later returns early instead of calling a destroyed WebView.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.clearCache(true);
            mWebViewDestroyed = true;
            mWebView.freeMemory();
            mWebView.destroy();
        }
        super.onDestroy();
        clearWebViewCache();
        EventBus.getDefault().unregister(this);
    }

    protected void processUrlLoading() {
        // Loads mUrl, the argument read in onCreate, with the checks of the two-argument overload.
        loadUrl(mWebView, mUrl);
    }

    public void loadUrl(String url) {
        // Loads directly, without the null, empty and scheme checks or the user-agent call of the
        // two-argument overload.
        mWebView.loadUrl(url);
    }

    protected void loadUrl(WebView webview, String url) {
        if (null == webview) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A URL with the scheme that WmbbUtil recognises is never loaded here.
        if (WmbbUtil.isWmbbScheme(url)) {
            return;
        }
        //新闻快报页面拦截其中所有链接跳转
        if (ApiService.NEWS_FLASH.equals(url)) {
            // Replaces the current client with one that returns true for every navigation, so
            // links on this page lead nowhere. The replacement stays in place for later loads in
            // the same WebView.
            webview.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }
            });
        }
        AndroidUtil.getUA(getActivity());
        webview.loadUrl(url);


    }

    public WebView getCurrentWebView() {
        return mWebView;
    }

    public void setReload(boolean reload) {
        this.isReload = reload;
    }


    private static final String TAG = "BaseBrowserFragment=";

    /**
     * Set only in onDestroy; read by the delayed task in clearWebViewCache.
     */
    private boolean mWebViewDestroyed;

    public void clearWebViewCache() {
        if (mWebView == null) {
            return;
        }

        // Runs one second later. The flag check covers the case where onDestroy has destroyed the
        // WebView in the meantime.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWebViewDestroyed) {
                    return;
                }
                mWebView.clearHistory();
                mWebView.clearFormData();
                mWebView.clearCache(true);
            }
        }, 1000);


        //清除数据库缓存
        try {
            // Removes these database files from the activity's database directory. A failure is
            // logged, and the remaining steps still run.
            getActivity().deleteDatabase("webview.db");
            getActivity().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both Files name mDatabasePath. Whichever deletion runs first removes the directory, and
        // the exists check then skips the other.
        File appCacheDir = new File(mDatabasePath);
        Log.e(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());

        File webviewCacheDir = new File(mDatabasePath);
        Log.e(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

        //WebView 缓存文件
        Context appContext = getActivity().getApplicationContext();
        // getDir creates the directory when it is missing, so it normally exists. Only its direct
        // children are deleted; a subdirectory that still has content fails to delete, and that
        // also leaves the parent in place.
        File webviewCachePath = appContext.getDir("webview", Context.MODE_PRIVATE);
        String cachePath = webviewCachePath.getPath();
        File webviewCacheDirTemp = new File(cachePath);
        if (webviewCacheDirTemp.exists() && webviewCacheDirTemp.isDirectory()) {
            File[] files = webviewCacheDirTemp.listFiles();
            for (File file : files) {
                file.delete();
            }
            webviewCacheDirTemp.delete();
        }

        //删除webview缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除webview缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }

    }

    public void showLoginRegister() {
        FragmentManager fm = getFragmentManager();
        LoginDialog fragment = new LoginDialog();
        fragment.show(fm, "fragment_loginregister_dialog");
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete fails on a
     * non-empty directory. For a plain file, delete is reached twice; the second call just returns
     * false.
     */
    public void deleteFile(File file) {
        Log.i(TAG, "delete file path=" + file.getAbsolutePath());

        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Log.e(TAG, "delete file no exists " + file.getAbsolutePath());
        }
    }

    /**
     * Hands every download URL to whichever activity handles ACTION_VIEW for it. When none does,
     * the exception is logged and nothing else happens.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            //交给系统浏览器下载
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    public String getPatternUrl() {
        return patternUrl;
    }

    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof Bundle) {
            Bundle bundle = (Bundle) object;
            int eventCode = bundle.getInt("event_bus_code");
            onEventMainThread(eventCode, (Bundle) object);
        }
    }

    /**
     * Empty hook for subclasses to react to event codes.
     */
    public void onEventMainThread(int eventCode, Bundle bundle) {

    }

    /**
     * String parameters come straight from page script; recharge, login and goMain ignore theirs.
     */
    public class webAppInterface {
        @JavascriptInterface
        public void recharge(String shouldOverrideUrlLoading) {
            Intent intent1 = new Intent(mContext, RechargeActivityNew.class);
            mContext.startActivity(intent1);

        }

        @JavascriptInterface
        public void login(String shouldOverrideUrlLoading) {
            Intent LoginAndRegisterIntent = new Intent(mContext,
                    LoginAndRegisterActivity.class);
            mContext.startActivity(LoginAndRegisterIntent);
        }

        @JavascriptInterface
        public void loginDialog() {
            isShowLoginRegister = true;
            showLoginRegister();
        }

        @JavascriptInterface
        public void goMain(String shouldOverrideUrlLoading) {
            Intent MainIntent = new Intent(mContext, MainActivity.class);
            mContext.startActivity(MainIntent);
        }

        @JavascriptInterface
        public void goProductKCommodity(String shouldOverrideUrlLoading) {
            // The bundle carries the product id from the page and buy type "3". The selection is
            // posted sticky, so a subscriber that registers after MainActivity starts still
            // receives it; TO_TEST_FRAGMENT is a plain post.
            Bundle bundle1 = new Bundle();
            bundle1.putString("ProductID", shouldOverrideUrlLoading);
            bundle1.putString("buyType", "3");

            if (getActivity() instanceof MainActivity) {
                EventBusUtil.postSticklyEvent(EventBusCode.SELECTED_PRODUCT, bundle1);
                EventBusUtil.postEvent(EventBusCode.TO_TEST_FRAGMENT);
            } else {
                Intent intent = new Intent(mContext, MainActivity.class);
                mContext.startActivity(intent);

                EventBusUtil.postSticklyEvent(EventBusCode.SELECTED_PRODUCT, bundle1);
                EventBusUtil.postEvent(EventBusCode.TO_TEST_FRAGMENT);
            }
        }

        @JavascriptInterface
        public void startBrowerHomeTransaction(String value) {
            mContext.startActivity(new Intent(mContext, MainActivity.class).putExtra("BrowerHomeTransaction", "1"));
        }

        @JavascriptInterface
        public void startPlaceAnOrder(String value) {
            mContext.startActivity(new Intent(mContext, MainActivity.class).putExtra("to_place_an_order", "to_place_an_order"));
        }

        @JavascriptInterface
        public void htmlShare(String value) {
            Activity activity = (Activity) mContext;
            String phoneNumber = AppConstants.User.phoneNumber;
            // Keeps characters 0–2 and everything from index 7 on, so an 11-character number keeps
            // its first three and last four characters around "****". A number shorter than seven
            // characters throws StringIndexOutOfBoundsException.
            phoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
            Bundle bundle = new Bundle();
            // The masked number and the account id are appended as query parameters after a "?",
            // so the page's value is expected to carry no query string of its own.
            bundle.putString("show_html_shaer_position", value + "?telephone=" + phoneNumber + "&memberId=" + AppConstants.User.accountId);
            EventBusUtil.postEvent(EventBusCode.DO_BROWER_HTML_SHARE, bundle);
        }

        @JavascriptInterface
        public String getAlipayH5PayData() {
            return AlipayH5Data;
        }

        @JavascriptInterface
        public String getAlipayH5PayDataAction() {
            return getAlipayData("action");
        }

        @JavascriptInterface
        public String getAlipayH5PayDataValue() {
            return getAlipayData("value");
        }

        @JavascriptInterface
        public void SquarToUserCenter() {
            EventBusUtil.postEvent(EventBusCode.TO_USER_CENTER_FRAGMENT);
        }

        @JavascriptInterface
        public void SquarToRecharge() {
            Intent intent1 = new Intent(mContext, RechargeActivityNew.class);
            mContext.startActivity(intent1);
        }

        @JavascriptInterface
        public void SquarToTestFragment() {
            EventBusUtil.postEvent(EventBusCode.TO_TEST_FRAGMENT);
        }

        @JavascriptInterface
        public int getStatusBarHeight() {
            return (int) (BarUtils.getStatusBarHeight());
        }

        @JavascriptInterface
        public float getDensity() {
            // Lets page script convert between pixels and density-independent units, for example
            // 3.0 on an xxhdpi screen.
            return Utils.getApp().getResources().getDisplayMetrics().density;
        }

        @JavascriptInterface
        public void startBrowser(String shouldOverrideUrlLoading) {
            try {
                // Any failure, including a null string or no matching activity, is logged and
                // ignored.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shouldOverrideUrlLoading));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void startNewBrowser(String shouldOverrideUrlLoading) {
            try {
                AndroidUtil.startBrowerWithToken(mContext, shouldOverrideUrlLoading);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void startActivityFromH5(String value) {
            try {
                // Exceptions are swallowed without logging, so a value that yields no startable
                // intent does nothing.
                Intent intent = KXIntentUtils.newIntent(mContext, value);
                startActivity(intent);
            } catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void setPatternUrl(String url) {
            patternUrl = url;
        }

        @JavascriptInterface
        public void openService() {
            AndroidUtil.openService(mContext);
        }

        @JavascriptInterface
        public String getHJTH5Data() {
            return HJT_H5_DATA;
        }


        /**
         * Removes all spaces (inside the values too), splits on a closing quote plus '>', then
         * takes the text after action=" in the first piece or after value=" in the second. For
         * example, <form action="X"><input value="Y"> gives X and Y. A missing piece throws, and
         * the exception is caught, leaving "".
         */
        private String getAlipayData(String extra) {
            String alipayData = "";
            try {
                String[] temps = AlipayH5Data.replaceAll(" ", "").split("\">");
                if ("action".equals(extra)) {
                    alipayData = temps[0].split("action=\"")[1];
                }
                if ("value".equals(extra)) {
                    alipayData = temps[1].split("value=\"")[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return alipayData;
        }
    }


}
