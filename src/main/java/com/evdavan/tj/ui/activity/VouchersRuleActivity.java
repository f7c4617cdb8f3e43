/*
 * Shows the vouchers rule screen by setting its layout at creation, and keeps no state or logic.
 */
package com.evdavan.tj.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evdavan.tj.R;
import com.evdavan.tj.base.BaseActivity;

public class VouchersRuleActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vouchers_rule);

    }
}
