/*
 * Hosts one web page in a CustomBrowserFragment, with a title bar (back, close and a right-side
 * script button) and a bottom comment input bar. onCreate finds the views, adds the fragment under
 * the tag "single_pane" or recovers it after recreation, and registers a URL-interception listener
 * that shows the comment bar or prepares a reply when the page opens the comment or reply scheme.
 * onStart swaps a fresh user token into the current page URL and reloads it, and the login and
 * voucher events call it again. Back handling walks WebView history before finishing. A share
 * event goes through mHandler to a bottom share popup.
 */
package com.evdavan.tj.zmbb;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.base.BaseFragmentActivity;
import com.evdavan.tj.constans.ApiService;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.SaveBuriedPoint;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.SPUtil;
import com.evdavan.tj.views.CustomPopWindow;

/**
 * 应用浏览器弹窗主容器
 **/
public class BrowserActivity extends BaseFragmentActivity implements View.OnClickListener, BaseBrowserFragment.IFragmentListener {
    /**
     * Intent extra keys; in onCreate the whole launching intent also passes through
     * intentToFragmentArguments to become the fragment's arguments.
     */
    public static final String EXTRA_ISREFRESH = "isRefresh";
    public static final String EXTRA_NAV_TYPE = "nav";
    public static final String EXTRA_POPUP = "display";
    public static final String EXTRA_URI = "jumpuri";
    public static final String EXTRA_URL = "url";
    /**
     * String extra holding a fixed title; when non-empty it overrides every page title in
     * onTitleChanged.
     */
    public static final String SHOW_TITLE = "h5_title";
    /**
     * Int extra read with a default of 1; only the value 0 hides the close button.
     */
    public static final String SHOW_CLOSE = "show_close";

    /**
     * The only web-page fragment; onStart token refresh, the back paths and the script button all
     * act on its current WebView.
     */
    private CustomBrowserFragment customBrowserFragment;

    private ImageView mBackIv;
    private TextView mTitleTv;
    private RelativeLayout mTitleLayout;
    private TextView mRightTitleJsBtn;
    private String navType;
    private String mCommentApiUrl;
    /**
     * Query string (everything after the first '?') of the last comment or reply URL the page
     * opened; comment() sends it along with the typed text.
     */
    private String mCommentOtherStr;
    private EditText mInputEdit;
    private String mUriStr;
    private String mShareJs;
    private TextView mPublishBtn;
    private LinearLayout mCommentLayout;
    /**
     * Starts empty, so onTitleChanged shows page titles unless the SHOW_TITLE extra supplies one.
     */
    private String mTitle = "";

    @Override
    public void onEventMainThread(int eventId, Bundle mBundle) {
        super.onEventMainThread(eventId, mBundle);
        // Both SHOW_VOUCHER and LOGIN_SUCCESS re-run onStart so the current page is reloaded with
        // the new token.
        switch (eventId) {
            case EventBusCode.SHOW_VOUCHER:
                onStart();
                break;
            case EventBusCode.LOGIN_SUCCESS:
                onStart();
                break;
            case EventBusCode.DO_BROWER_HTML_SHARE://H5分享
                // The share position string travels as the Message obj; handleMessage ignores
                // msg.what and opens the share dialog for every message.
                Message message = new Message();
                message.what = 1;
                message.obj = mBundle.getString("show_html_shaer_position");
                mHandler.sendMessage(message);
                break;
        }
    }


    /**
     * 登录成功后重新自动刷新，更新链接后缀的token
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs only with a non-empty user token and only for pages AndroidUtil.isServerPage
        // accepts.
        if (!TextUtils.isEmpty(AppConstants.User.token)) {
            if (customBrowserFragment != null && AndroidUtil.isServerPage(customBrowserFragment.mUrl)) {
                String url;
                // Only URLs that already carry "token=" are rewritten; any other URL is left alone
                // and nothing reloads.
                if (customBrowserFragment != null && !TextUtils.isEmpty(customBrowserFragment.mUrl) && customBrowserFragment.mUrl.contains("token=")) {
                    // The limit 2 splits at the first "token=" only, e.g. "p?token=old&a=1" gives
                    // ["p?", "old&a=1"].
                    String[] mStart = customBrowserFragment.mUrl.split("token=", 2);
                    if (mStart != null && mStart.length > 0) {
                        // Keeps everything from the first '&' after the old value, so "old&a=1"
                        // yields "&a=1"; with no '&' the old value is dropped entirely and the
                        // rest is "".
                        String mRest = mStart.length > 1 && mStart[1].indexOf('&') >= 0 ? mStart[1].substring(mStart[1].indexOf('&')) : "";
                        // Continuing the example: "p?" + "token=" + new token + "&a=1".
                        url = mStart[0] + "token=" + AppConstants.User.token + mRest;
                        // Reload first, then let the fragment update its views for the new load.
                        customBrowserFragment.getCurrentWebView().loadUrl(url);
                        customBrowserFragment.refreshViews();
                    } else {
                        if (customBrowserFragment.mUrl.contains("?")) {
                            url = customBrowserFragment.mUrl + "&token=123456789";
                        } else {
                            url = customBrowserFragment.mUrl + "?token=123456789";
                        }
                        customBrowserFragment.getCurrentWebView().loadUrl(url);
                        customBrowserFragment.refreshViews();
                    }
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_layout);
        // Any failure during setup is logged and the activity finishes instead of staying half
        // built.
        try {
            Intent mIntent = getIntent();
            if (mIntent != null && mIntent.hasExtra(SHOW_TITLE)) {
                mTitle = getIntent().getStringExtra(SHOW_TITLE);
            }
            mTitleLayout = (RelativeLayout) findViewById(R.id.web_title_bar_layout);
            mTitleTv = (TextView) findViewById(R.id.title);
            mBackIv = (ImageView) findViewById(R.id.iv_back);
            mRightTitleJsBtn = (TextView) findViewById(R.id.right_title_js_btn);
            mRightTitleJsBtn.setOnClickListener(this);
            /*发布评论*/
            mCommentLayout = (LinearLayout) this.findViewById(R.id.comment_layout);
            mInputEdit = (EditText) this.findViewById(R.id.reply_edit);
            // Emoji filter on input; the scrolling movement method lets long text scroll inside
            // the field.
            AndroidUtil.setEmojiFilter(mInputEdit);
            mInputEdit.setMovementMethod(ScrollingMovementMethod.getInstance());
            mPublishBtn = (TextView) this.findViewById(R.id.btn_publish);
            this.findViewById(R.id.tv_close).setOnClickListener(this);
            mPublishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Ignores rapid repeat taps so a comment is not sent twice.
                    if (DeviceUtils.isFastDoubleClick()) {
                        return;
                    }
                    // With no stored "user_id", the user is sent to the login screen instead of
                    // posting.
                    if (TextUtils.isEmpty(SPUtil.getString(BrowserActivity.this, "user_id", ""))) {
                        startActivity(new Intent(BrowserActivity.this, LoginAndRegisterActivity.class));
                        return;
                    }
                    // Trimmed, so whitespace-only input counts as empty and gets the toast.
                    if (!TextUtils.isEmpty(mInputEdit.getText().toString().trim())) {
                        comment();
                    } else {
                        Toaster.toast("请填写评论内容");
                    }
                }
            });
            mBackIv.setOnClickListener(this);
            mTitleTv.setText("正在载入");
            Intent intent = getIntent();
            // The fragment is created only on first launch; after recreation the FragmentManager
            // has already restored it, so it is found by the same "single_pane" tag used when
            // adding.
            if (savedInstanceState == null) {
                // During initial setup, plug in the details fragment.
                customBrowserFragment = new CustomBrowserFragment();
                customBrowserFragment.setArguments(intentToFragmentArguments(intent));
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.root_container2, customBrowserFragment, "single_pane").commit();
            } else {
                // We can do this since the fragment will already be added to the
                // activity
                // and doesn't need to be created at this point.
                customBrowserFragment = (CustomBrowserFragment) getSupportFragmentManager().findFragmentByTag("single_pane");
            }
            // Set in both branches because a recreated activity is a new instance the restored
            // fragment must call back into.
            customBrowserFragment.setmIFragmentListener(this);
            customBrowserFragment.setmIShouldOverrideUrlLoadingListener(new BaseBrowserFragment.IShouldOverrideUrlLoadingListener() {
                @Override
                public void overrideLoading(String url) {
                    Parameters parameters = UrlUtils.getParamsFromUrl(url);
                    Log.d("overrideLoading==>", url);
                    //补充评论
                    if (!TextUtils.isEmpty(url) && url.contains("51tj://www.51tj.com/comment")) {
                        String show = parameters.getParameter("show");
                        mCommentApiUrl = parameters.getParameter("api");
                        if (!TextUtils.isEmpty(show) && TextUtils.equals(show, "1")) {
                            mCommentLayout.setVisibility(View.VISIBLE);
                            // Takes the text after the first '?', e.g. "...comment?show=1&x=2"
                            // gives "show=1&x=2"; with no '?', indexOf returns -1 and the whole
                            // URL is kept.
                            mCommentOtherStr = url.substring(url.indexOf('?') + 1);
                        } else {
                            mCommentLayout.setVisibility(View.GONE);
                        }
                    }
                    //补充回复
                    if (!TextUtils.isEmpty(url) && url.contains("tj://www.tj.com/reply")) {
                        String replyUserId = parameters.getParameter("reply_uid");
                        String replyUserName = parameters.getParameter("name");
                        mCommentApiUrl = parameters.getParameter("api");
                        if (!TextUtils.isEmpty(replyUserId) && !TextUtils.isEmpty(replyUserName)) {
                            mCommentOtherStr = url.substring(url.indexOf('?') + 1);
                            mInputEdit.setFocusable(true);
                            mInputEdit.setFocusableInTouchMode(true);
                            mInputEdit.requestFocus();
                            mInputEdit.setText("");
                            String frontStr = "回复:" + replyUserName + ":";
                            mInputEdit.setHint(frontStr);
                            // The keyboard is requested 300 ms later, after focus has been
                            // requested, first through DeviceUtils and then directly through
                            // InputMethodManager.
                            new android.os.Handler().postDelayed(new Runnable() {
                                public void run() {
                                    //自动弹出键盘
                                    DeviceUtils.showSoftInput(mInputEdit.getContext(), mInputEdit.getWindowToken());
                                    //强制自动显示键盘
                                    InputMethodManager inputManager =
                                            (InputMethodManager) mInputEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                    inputManager.showSoftInput(mInputEdit, 0);
                                }
                            }, 300);
                        }
                    }
                }
            });
            // Must come after the views are found, because init changes mTitleLayout and mTitleTv.
            init();
            mUriStr = getIntent().getStringExtra(EXTRA_URI);
            // The right button's label comes from the right_btn_title parameter of the jumpuri
            // extra; without it the layout's text stays.
            Parameters parameters = UrlUtils.getParamsFromUrl(mUriStr);
            String jsExtra = parameters.getParameter("right_btn_title");
            if (!TextUtils.isEmpty(jsExtra)) {
                mRightTitleJsBtn.setText(jsExtra);
            }
            int showClose = getIntent().getIntExtra(SHOW_CLOSE, 1);
            LogUtil.e("showCloseButton is "+ showClose);
            if (0 == showClose) {
                LogUtil.e("showCloseButton is "+ showClose);
                View v = findViewById(R.id.tv_close);
                v.setVisibility(View.GONE);
                LogUtil.e("showCloseButton is "+ showClose);
            }
        } catch (Exception e) {
            Log.e("BrowserActivity", "onCreate failed", e);
            finish();
        }
    }


    private void umShare(Activity activity, String desc, Object object) {
    }

    /**
     * Hides the action bar and applies the nav extra: missing or "1" shows the title bar; "0"
     * hides it and zeroes the content's top margin; any other value keeps it visible with an empty
     * title and also zeroes the margin.
     */
    private void init() {
        if (this.getActionBar() != null) {
            this.getActionBar().hide();
        }
        navType = getIntent().getStringExtra(EXTRA_NAV_TYPE);
        if (TextUtils.isEmpty(navType)) {
            navType = "1";
        }
        if ("1".equals(navType)) {
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.root_layout2).getLayoutParams();
            layoutParams.topMargin = 0;
            if ("0".equals(navType)) {
                mTitleLayout.setVisibility(View.GONE);
            } else {
                mTitleLayout.setVisibility(View.VISIBLE);
                mTitleTv.setText("");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        DeviceUtils.hintKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        // Back button: goes back in WebView history when possible, otherwise finishes.
        if (v.getId() == R.id.iv_back) {

            if (customBrowserFragment == null) {
                finish();
                String url = getIntent().getStringExtra(EXTRA_URL);
                // When launched with EXTRA_URL equal to ApiService.XIANRENMIANFEIZUODAN, every
                // closing path (back button, close button, hardware back) posts
                // TO_TRANSATION_THREE_HAVE_ORDER after finish().
                if (ApiService.XIANRENMIANFEIZUODAN.equals(url)){
                    EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_THREE_HAVE_ORDER);
                }
                return;
            }
            WebView currentWeb = customBrowserFragment.getCurrentWebView();
            if (currentWeb.canGoBack()) {
                currentWeb.goBack();
            } else {
                finish();
                String url = getIntent().getStringExtra(EXTRA_URL);
                if (ApiService.XIANRENMIANFEIZUODAN.equals(url)){
                    EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_THREE_HAVE_ORDER);
                }
            }
        } else if (v.getId() == R.id.right_title_js_btn) {
            if (customBrowserFragment == null) {
                return;
            }
            WebView currentWeb = customBrowserFragment.getCurrentWebView();
            // Calls the page's openNativeShareWin function by loading it as a javascript: URL.
            mShareJs = "javascript:(function() { openNativeShareWin()})()";//分享回调js函数
            if (currentWeb != null) {
                currentWeb.loadUrl(mShareJs);
            }

        }else if (v.getId() == R.id.tv_close){

            finish();
            String url = getIntent().getStringExtra(EXTRA_URL);
            if (ApiService.XIANRENMIANFEIZUODAN.equals(url)){
                EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_THREE_HAVE_ORDER);
            }

        }
    }

    @Override
    public void onTitleChanged(String title) {
        // A title from the intent always wins over the page's own title.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        } else {
            mTitleTv.setText(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resCode, Intent intent) {
        super.onActivityResult(requestCode, resCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCoode, KeyEvent event) {
        if (keyCoode == KeyEvent.KEYCODE_BACK) {
            if (customBrowserFragment.getCurrentWebView().canGoBack()) {
                //界面回退优先使用缓存
                customBrowserFragment.getCurrentWebView().getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                customBrowserFragment.getCurrentWebView().goBack();
            } else {
                finish();
                String url = getIntent().getStringExtra(EXTRA_URL);
                if (ApiService.XIANRENMIANFEIZUODAN.equals(url)){
                    EventBusUtil.postEvent(EventBusCode.TO_TRANSATION_THREE_HAVE_ORDER);
                }
            }
            // The back key is always consumed; other keys return false.
            return true;
        } else
            return false;
    }

    /**
     * 评论的接口
     */
    private void comment() {
        // Combines the stored query string from the last comment or reply URL with the trimmed
        // input text.
        String otherStr = mCommentOtherStr;
        String content = mInputEdit.getText().toString().trim();
        AndroidUtil.buildCommentJson(otherStr, content);
    }

    /**
     * Created on the main thread with the activity, so the share dialog is always built on the UI
     * thread even if the event arrives elsewhere.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            htmlShareDialog(BrowserActivity.this, (String) msg.obj);
        }
    };

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void htmlShareDialog(final Activity context, final String url) {
        // Timestamp taken when the popup opens; each button's tracking record pairs it with the
        // click time as the popup's dwell duration.
        final String getDeta = SaveBuriedPoint.getDeta();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_htmlshare, null);
        LinearLayout ll_share_weixin = (LinearLayout) view.findViewById(R.id.ll_share_weixin);
        LinearLayout ll_share_link = (LinearLayout) view.findViewById(R.id.ll_share_link);
        LinearLayout ll_share_wxfriends = (LinearLayout) view.findViewById(R.id.ll_share_wxfriends);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // size(-1, -2) is MATCH_PARENT width and WRAP_CONTENT height.
        final CustomPopWindow htmlSharePopup = new CustomPopWindow.PopupWindowBuilder(context).setView(view).size(-1, -2)//显示大小
                .setFocusable(true)//获取焦点
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)//点击外部消失
                .create();
        htmlSharePopup.showBottom(context);
        ll_share_wxfriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deta = SaveBuriedPoint.getDeta();
                htmlSharePopup.dismiss();
                SaveBuriedPoint.saveBuriedPoint(context, "activity_click_firend", "view", "activity_click_firend_view_time", "点击朋友圈", "分享弹窗的停留时长", getDeta, deta);
            }
        });
        ll_share_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deta = SaveBuriedPoint.getDeta();
                htmlSharePopup.dismiss();
                SaveBuriedPoint.saveBuriedPoint(context, "activity_click_wechat", "view", "activity_click_wechat_view_time", "点击微信分享", "分享弹窗的停留时长", getDeta, deta);
            }
        });
        ll_share_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the url argument, i.e. the share position string carried by the share
                // event.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(url);
                Toaster.toast("链接已复制成功");
                String deta = SaveBuriedPoint.getDeta();
                htmlSharePopup.dismiss();
                SaveBuriedPoint.saveBuriedPoint(context, "activity_click_link", "view", "activity_click_link_view_time", "点击复制链接", "分享弹窗的停留时长", getDeta, deta);
            }
        });
        // Cancel only dismisses; no tracking record is saved.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                htmlSharePopup.dismiss();
            }
        });

    }
}
