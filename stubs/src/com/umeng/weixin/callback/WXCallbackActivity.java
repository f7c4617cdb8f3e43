// Stand-in for Umeng's WeChat share callback (not served here; no WeChat SDK runs): a plain
// Activity that WXEntryActivity extends.
package com.umeng.weixin.callback;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
