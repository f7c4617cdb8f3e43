package com.evdavan.tj.arrangement.ui.activity;

/**
 * 显示一段HTML（Intent的"html"，如充值接口返回的支付表单），由WebFragment加载
 */
public class WebHtmlActivity extends WebActivity {
}
