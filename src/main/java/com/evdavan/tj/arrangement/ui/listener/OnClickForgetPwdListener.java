/*
 * Callback for a tap on the forgot-password control, given the tapped view.
 */
package com.evdavan.tj.arrangement.ui.listener;

import android.view.View;

/**
 * 点击“忘记密码”
 */
public interface OnClickForgetPwdListener {
    void onClickForgetPwd(View view);
}
