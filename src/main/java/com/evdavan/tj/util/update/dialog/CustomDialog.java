package com.evdavan.tj.util.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;

/**
 * 更新流程用的提示框：标题、内容和一个按钮
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Context context) {
        super(context, R.style.redpackage);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mMessage;
        private String mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(mContext);
            int padding = DeviceUtils.dip2px(mContext, 16);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundResource(R.drawable.bg_dialog);
            layout.setPadding(padding, padding, padding, padding);

            TextView titleTv = new TextView(mContext);
            titleTv.setGravity(Gravity.CENTER);
            titleTv.setTextSize(17);
            titleTv.setTypeface(Typeface.DEFAULT_BOLD);
            titleTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            titleTv.setText(mTitle);
            layout.addView(titleTv);

            TextView messageTv = new TextView(mContext);
            messageTv.setGravity(Gravity.CENTER);
            messageTv.setTextSize(15);
            messageTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            messageTv.setPadding(0, padding, 0, padding);
            messageTv.setText(mMessage);
            layout.addView(messageTv);

            TextView positiveTv = new TextView(mContext);
            positiveTv.setGravity(Gravity.CENTER);
            positiveTv.setTextSize(16);
            positiveTv.setTextColor(mContext.getResources().getColor(R.color.white));
            positiveTv.setBackgroundResource(R.drawable.bg_btn_red);
            positiveTv.setText(mPositiveText);
            positiveTv.setOnClickListener(v -> {
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            layout.addView(positiveTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(mContext, 40)));

            dialog.setContentView(layout);
            dialog.getWindow().setLayout(DeviceUtils.getScreenWidth(mContext) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
