/*
 * Builds a dialog with a title, a message and one positive button from the dialog_common layout.
 * The setters only store values; create fills the layout, wires the button and sizes the window.
 */
package com.evdavan.tj.util.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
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
            // This must come before the findViewById calls below, which look up views inside this
            // content.
            dialog.setContentView(R.layout.dialog_common);
            ((TextView) dialog.findViewById(R.id.title)).setText(mTitle);
            ((TextView) dialog.findViewById(R.id.message)).setText(mMessage);
            TextView positiveTv = dialog.findViewById(R.id.positive);
            positiveTv.setText(mPositiveText);
            // A click with no listener does nothing, and the dialog never dismisses itself, so the
            // listener must close it when wanted.
            positiveTv.setOnClickListener(v -> {
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            // The width is four fifths of the screen, e.g. 1080 px gives 864 px, and the height
            // follows the content.
            dialog.getWindow().setLayout(DeviceUtils.getScreenWidth(mContext) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
