/*
 * Shows a prompt with three click targets. close and ali only dismiss it, while change dismisses
 * it and then opens CertifiedActivityNew with the extra cardGoal set to "0".
 */
package com.evdavan.tj.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;
import com.evdavan.tj.ui.activity.CertifiedActivityNew;

/**
 * 银行卡不支持时的提示：改用支付宝（关闭本框回到支付方式）或更换银行卡（去绑卡页）
 */
public class OtherBankDialog extends Dialog {

    public OtherBankDialog(@NonNull Context context) {
        super(context, R.style.redpackage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_other_bank);
        // Set after setContentView. The width is four fifths of the screen, e.g. 1080 px gives
        // 864, and the height wraps the content.
        getWindow().setLayout(DeviceUtils.getScreenWidth(getContext()) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must follow setContentView, since the click bindings look up their ids in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.close, R.id.ali})
    void onCloseClick(View view) {
        dismiss();
    }

    @OnClick(R.id.change)
    void onChangeClick() {
        dismiss();
        Intent intent = new Intent(getContext(), CertifiedActivityNew.class);
        intent.putExtra("cardGoal", "0");
        getContext().startActivity(intent);
    }
}
