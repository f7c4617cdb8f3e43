package com.evdavan.tj.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
        Context context = getContext();
        int padding = DeviceUtils.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.bg_dialog);
        layout.setPadding(padding, padding, padding, padding);

        ImageView close = new ImageView(context);
        close.setId(R.id.close);
        close.setImageResource(R.drawable.ic_close);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(DeviceUtils.dip2px(context, 24), DeviceUtils.dip2px(context, 24));
        closeParams.gravity = Gravity.END;
        layout.addView(close, closeParams);

        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(16);
        message.setTypeface(Typeface.DEFAULT_BOLD);
        message.setTextColor(context.getResources().getColor(R.color.color_333333));
        message.setText("支付失败");
        message.setPadding(0, 0, 0, padding);
        layout.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button(R.id.customer_service, "联系客服", R.drawable.bg_btn_white, R.color.color_333333));
        buttons.addView(button(R.id.re_payment, "重新支付", R.drawable.bg_btn_red, R.color.white));
        layout.addView(buttons);

        setContentView(layout);
        getWindow().setLayout(DeviceUtils.getScreenWidth(context) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
    }

    private TextView button(int id, String text, int backgroundRes, int colorRes) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(getContext().getResources().getColor(colorRes));
        button.setBackgroundResource(backgroundRes);
        button.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DeviceUtils.dip2px(getContext(), 40), 1);
        int margin = DeviceUtils.dip2px(getContext(), 4);
        params.setMargins(margin, 0, margin, 0);
        button.setLayoutParams(params);
        return button;
    }

    @OnClick(R.id.close)
    void onCancelClick() {
        dismiss();
    }
}
