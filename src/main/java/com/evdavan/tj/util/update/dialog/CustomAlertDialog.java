package com.evdavan.tj.util.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;

/**
 * 下载进度框：进度条（R.id.pb）和已下载大小（R.id.downloading_kb），可选一个取消按钮。
 * 下载中不能用返回键或点外部关闭。
 */
public class CustomAlertDialog extends Dialog {

    private CustomAlertDialog(Context context) {
        super(context, R.style.redpackage);
    }

    public static class Builder {
        private final Context mContext;
        private final LinearLayout mCustomView;
        private String mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
            int padding = DeviceUtils.dip2px(context, 16);
            mCustomView = new LinearLayout(context);
            mCustomView.setOrientation(LinearLayout.VERTICAL);
            mCustomView.setPadding(padding, padding, padding, padding);

            ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            pb.setId(R.id.pb);
            pb.setMax(100);
            mCustomView.addView(pb, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView downloadingKb = new TextView(context);
            downloadingKb.setId(R.id.downloading_kb);
            downloadingKb.setGravity(Gravity.END);
            downloadingKb.setTextSize(12);
            downloadingKb.setTextColor(context.getResources().getColor(R.color.color_999999));
            downloadingKb.setPadding(0, padding / 2, 0, 0);
            mCustomView.addView(downloadingKb, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public View getCustomView() {
            return mCustomView;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public CustomAlertDialog create() {
            CustomAlertDialog dialog = new CustomAlertDialog(mContext);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundResource(R.drawable.bg_dialog);
            layout.addView(mCustomView);
            if (mNegativeText != null) {
                TextView negativeTv = new TextView(mContext);
                negativeTv.setGravity(Gravity.CENTER);
                negativeTv.setTextSize(16);
                negativeTv.setTextColor(mContext.getResources().getColor(R.color.color_1F7AFF));
                negativeTv.setText(mNegativeText);
                negativeTv.setOnClickListener(v -> mNegativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
                layout.addView(negativeTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(mContext, 44)));
            }
            dialog.setContentView(layout);
            dialog.getWindow().setLayout(DeviceUtils.getScreenWidth(mContext) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
