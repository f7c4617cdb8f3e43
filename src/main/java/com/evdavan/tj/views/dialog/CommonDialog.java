/*
 * Shows a notice with a title, a message and one confirm button. The setters may run before or
 * after the dialog is created: each stores its value and also updates the view if it exists, and
 * onCreate applies the stored values. The button only calls the listener and never closes the
 * dialog itself.
 */
package com.evdavan.tj.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
        setContentView(R.layout.dialog_common);
        mTitleTv = findViewById(R.id.title);
        mMessageTv = findViewById(R.id.message);
        // The message is laid out from the start edge rather than the layout's own gravity.
        mMessageTv.setGravity(Gravity.START); // 公告内容靠左，不像布局里那样居中
        mYesTv = findViewById(R.id.positive);
        mYesTv.setOnClickListener(v -> {
            if (mYesOnclickListener != null) {
                mYesOnclickListener.onYesClick();
            }
        });
        // The dialog is four fifths of the screen width; on a 1080px-wide screen that is 864px.
        getWindow().setLayout(DeviceUtils.getScreenWidth(getContext()) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        // Pushes values that were set before the views existed into them; an empty title also
        // hides its row here.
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
        // Before onCreate the views are still null, so the value is only kept for onCreate to
        // apply.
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
        // Without a listener the button does nothing, and the dialog can then only be closed from
        // code or with the back key.
        mYesOnclickListener = onYesOnclickListener;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }
}
