package com.evdavan.tj.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        message.setText("暂不支持该银行卡，请使用支付宝或更换银行卡");
        message.setPadding(0, 0, 0, padding);
        layout.addView(message);

        layout.addView(button(R.id.ali, "使用支付宝", R.drawable.bg_btn_primary));
        View space = new View(context);
        layout.addView(space, new LinearLayout.LayoutParams(1, padding / 2));
        layout.addView(button(R.id.change, "更换银行卡", R.drawable.bg_btn_red));

        setContentView(layout);
        getWindow().setLayout(DeviceUtils.getScreenWidth(context) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
    }

    private TextView button(int id, String text, int backgroundRes) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(getContext().getResources().getColor(R.color.white));
        button.setBackgroundResource(backgroundRes);
        button.setText(text);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(getContext(), 40)));
        return button;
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
