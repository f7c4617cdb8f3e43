/*
 * Shows a dialog built from dialog_rm_fail_payment in the redpackage style, four fifths of the
 * screen wide and as tall as its content, which the close view dismisses.
 */
package com.evdavan.tj.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;

/**
 * 风险解除支付失败的提示，带“联系客服”和“重新支付”两个入口（由显示它的页面设置点击）
 */
public class RMFailPaymentDialog extends Dialog {

    @BindView(R.id.customer_service)
    TextView customer_service;
    @BindView(R.id.re_payment)
    TextView re_payment;

    public RMFailPaymentDialog(@NonNull Context context) {
        super(context, R.style.redpackage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rm_fail_payment);
        // getWindow() can only be sized once the dialog is being created. Multiplying before
        // dividing keeps the math in whole numbers, so a 1080 px screen gives 1080 * 4 / 5 = 864
        // px.
        getWindow().setLayout(DeviceUtils.getScreenWidth(getContext()) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding has to come after setContentView, because the bound views and the close click
        // are found in that layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.close)
    void onCancelClick() {
        dismiss();
    }
}
