/*
 * Hosts one web page in a CustomBrowserFragment under a title bar with back, close and a script
 * button, without the comment bar or token refresh. onCreate adds the fragment (or recovers it by
 * the "single_pane" tag) and runs init, which applies the nav extra. The time at creation is kept
 * in getTime. When the activity is destroyed while the title still reads "财经日历", a page-view
 * tracking record spanning that interval is saved. Back handling walks WebView history before
 * finishing.
 */
package com.evdavan.tj.zmbb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;
import com.evdavan.tj.base.BaseFragmentActivity;
import com.evdavan.tj.util.SaveBuriedPoint;

/**
 * 应用浏览器弹窗主容器
 */
public class BrowserActivityNew extends BaseFragmentActivity implements View.OnClickListener, BaseBrowserFragment.IFragmentListener {
    public static final String EXTRA_ISREFRESH = "isRefresh";
    public static final String EXTRA_NAV_TYPE = "nav";
    public static final String EXTRA_POPUP = "display";
    public static final String EXTRA_URI = "jumpuri";
    public static final String EXTRA_URL = "url";

    private CustomBrowserFragment customBrowserFragment;

    private ImageView mBackIv;
    private TextView mTitleTv;
    private RelativeLayout mTitleLayout;
    private TextView mRightTitleJsBtn;
    private String navType;
    private String mUriStr;
    private String mShareJs;
    /**
     * Start time for the view-duration record written in onDestroy.
     */
    private String getTime;
    private String mUrl = "";

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_layout_new);
        context = BrowserActivityNew.this;
        getTime = SaveBuriedPoint.getDeta();
        try {
            mTitleLayout = (RelativeLayout) findViewById(R.id.web_title_bar_layout);
            mTitleTv = (TextView) findViewById(R.id.title);
            mBackIv = (ImageView) findViewById(R.id.iv_back);
            mRightTitleJsBtn = (TextView) findViewById(R.id.right_title_js_btn);
            this.findViewById(R.id.tv_close).setOnClickListener(this);
            mRightTitleJsBtn.setOnClickListener(this);
            mBackIv.setOnClickListener(this);
            mTitleTv.setText("正在载入");
            Intent intent = getIntent();
            // Created only on first launch; after recreation the restored fragment is looked up by
            // the same tag.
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
            // Set in both branches so the restored fragment reports titles to this new activity
            // instance.
            customBrowserFragment.setmIFragmentListener(this);

            init();
            mUriStr = getIntent().getStringExtra(EXTRA_URI);
            Parameters parameters = UrlUtils.getParamsFromUrl(mUriStr);
            String jsExtra = parameters.getParameter("right_btn_title");
            if (!TextUtils.isEmpty(jsExtra)) {
                mRightTitleJsBtn.setText(jsExtra);
            }
        } catch (Exception e) {
        }


    }

    /**
     * Same nav handling as the title bar setup elsewhere: missing or "1" shows the bar; "0" hides
     * it and zeroes the top margin; other values zero the margin and set the title "财经日历".
     */
    private void init() {
        if (this.getActionBar() != null) {
            this.getActionBar().hide();
        }
        Intent mIntent = getIntent();
        navType = mIntent.getStringExtra(EXTRA_NAV_TYPE);
        mUrl = mIntent.getStringExtra(EXTRA_URL);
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
                mTitleTv.setText("财经日历");
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        DeviceUtils.hintKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onTitleChanged replaces the title with the page title, so the record is saved only if
        // the text is still exactly "财经日历" at destroy time.
        if ("财经日历".equals(mTitleTv.getText())) {
            SaveBuriedPoint.saveBuriedPoint(context, "home_calendar", "view", "home_calendar_view_time", "用户离开财经日历页面时", "财经日历的页面浏览事件", getTime, SaveBuriedPoint.getDeta());
        }
    }

    @Override
    public void onClick(View v) {
        // Separate ifs rather than else-if; the ids differ, so only one branch acts per click.
        if (v.getId() == R.id.iv_back) {
            if (customBrowserFragment == null) {
                finish();
                return;
            }
            WebView currentWeb = customBrowserFragment.getCurrentWebView();
            if (currentWeb.canGoBack()) {
                currentWeb.goBack();
            } else {
                finish();
            }
        }
        if (v.getId() == R.id.tv_close) {
           finish();
        }
        if (v.getId() == R.id.right_title_js_btn) {
            if (customBrowserFragment == null) {
                return;
            }
            WebView currentWeb = customBrowserFragment.getCurrentWebView();
            mShareJs = "javascript:(function() { openNativeShareWin()})()";//分享回调js函数
            if (currentWeb != null) {
                currentWeb.loadUrl(mShareJs);
            }

        }
    }

    @Override
    public void onTitleChanged(String title) {
        mTitleTv.setText(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resCode, Intent intent) {
        super.onActivityResult(requestCode, resCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCoode, KeyEvent event) {
        // With no fragment, every key is consumed, including back, and nothing finishes.
        if (customBrowserFragment == null) {
            return true;
        }
        final WebView currentWeb = customBrowserFragment.getCurrentWebView();
        if (keyCoode == KeyEvent.KEYCODE_BACK) {
            // A null WebView or empty history finishes the activity; back is always consumed.
            if (currentWeb != null) {
                if (currentWeb.canGoBack()) {
                    currentWeb.goBack();
                    return true;
                } else {
                    finish();
                    return true;
                }
            } else {
                finish();
                return true;
            }

        } else
            return false;
    }

}
