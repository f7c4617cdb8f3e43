/*
 * Builds a download-progress dialog that the user cannot cancel, from one layout inflated when the
 * Builder is made. Callers take that view from getCustomView to update its progress parts, and may
 * add a negative button before calling create.
 */
package com.evdavan.tj.util.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
        private final View mCustomView;
        private String mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
            // The layout is inflated here rather than in create, so the caller can reach its views
            // both before and after the dialog exists.
            mCustomView = LayoutInflater.from(context).inflate(R.layout.dialog_downloading, null);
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
            if (mNegativeText != null) {
                TextView negativeTv = mCustomView.findViewById(R.id.negative);
                negativeTv.setText(mNegativeText);
                negativeTv.setVisibility(View.VISIBLE);
                // The listener receives this dialog and BUTTON_NEGATIVE; nothing here dismisses
                // the dialog, so the listener must close it if needed.
                negativeTv.setOnClickListener(v -> mNegativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
            }
            dialog.setContentView(mCustomView);
            // This runs after setContentView and sets the width to four fifths of the screen, e.g.
            // 864 px on a screen 1080 px wide.
            dialog.getWindow().setLayout(DeviceUtils.getScreenWidth(mContext) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            // This turns off closing by the back key and by outside touches, so the dialog closes
            // only through code.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
