/*
 * Callback for a tap on the go-to-register control, given the tapped view.
 */
package com.evdavan.tj.arrangement.ui.listener;

import android.view.View;

/**
 * 点击“去注册”
 */
public interface OnClickGoToRegisterListener {
    void onClickGoTORegister(View view);
}
