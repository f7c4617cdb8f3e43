package com.evdavan.tj.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;

/**
 * 通用提示框：标题、内容和一个确定按钮，按钮点击交给 onYesOnclickListener
 */
public class CommonDialog extends Dialog {

    private TextView mTitleTv;
    private TextView mMessageTv;
    private TextView mYesTv;
    private CharSequence mTitle;
    private String mMessage;
    private String mYesText;
    private onYesOnclickListener mYesOnclickListener;

    public CommonDialog(@NonNull Context context) {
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

        mTitleTv = new TextView(context);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setTextSize(17);
        mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleTv.setTextColor(context.getResources().getColor(R.color.color_333333));
        layout.addView(mTitleTv);

        mMessageTv = new TextView(context);
        mMessageTv.setTextSize(15);
        mMessageTv.setTextColor(context.getResources().getColor(R.color.color_666666));
        mMessageTv.setPadding(0, padding, 0, padding);
        layout.addView(mMessageTv);

        mYesTv = new TextView(context);
        mYesTv.setGravity(Gravity.CENTER);
        mYesTv.setTextSize(16);
        mYesTv.setTextColor(context.getResources().getColor(R.color.white));
        mYesTv.setBackgroundResource(R.drawable.bg_btn_red);
        layout.addView(mYesTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(context, 40)));
        mYesTv.setOnClickListener(v -> {
            if (mYesOnclickListener != null) {
                mYesOnclickListener.onYesClick();
            }
        });

        setContentView(layout);
        getWindow().setLayout(DeviceUtils.getScreenWidth(context) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        setTitle(mTitle);
        setMessage(mMessage);
        mYesTv.setText(mYesText);
    }

    /**
     * 标题为空时不显示标题行
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleTv != null) {
            mTitleTv.setText(title);
            mTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        mMessage = message;
        if (mMessageTv != null) {
            mMessageTv.setText(message);
        }
    }

    /**
     * @param str 按钮文字
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        mYesText = str;
        if (mYesTv != null) {
            mYesTv.setText(str);
        }
        mYesOnclickListener = onYesOnclickListener;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }
}
