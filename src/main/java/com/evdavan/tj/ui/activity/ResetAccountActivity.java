/*
 * Activity that sets the reset-account layout and offers a contact entry. onCreate binds views,
 * then hides that entry unless the IS_HIDE preference is false. Tapping the entry calls
 * AndroidUtil.openService.
 */
package com.evdavan.tj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdavan.tj.R;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.SPUtil;

public class ResetAccountActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ResetAccountActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_account);
        // Binding attaches the click handler on contact_server to onContactSercerClick.
        ButterKnife.bind(this);

        // Defaults to true, so the contact entry stays hidden when the preference was never
        // written.
        boolean isHiden = SPUtil.getBoolean(this, "IS_HIDE", true);

        findViewById(R.id.contact_server).setVisibility(isHiden ? View.GONE : View.VISIBLE);
    }

    /**
     * 联系客服
     */
    @OnClick(R.id.contact_server)
    void onContactSercerClick() {
        AndroidUtil.openService(this);
    }

}
