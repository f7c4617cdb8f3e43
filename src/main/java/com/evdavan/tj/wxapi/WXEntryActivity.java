/*
 * An activity that adds nothing and inherits all behaviour from WXCallbackActivity.
 */
package com.evdavan.tj.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
