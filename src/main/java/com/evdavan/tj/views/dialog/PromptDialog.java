/*
 * Builds a prompt dialog through Builder. The setters only record values; create() inflates the
 * layout, resolves the colour and size resource ids, applies the texts and wires the button. By
 * default the button closes the dialog after its listener runs, and the back key and outside
 * touches can cancel it. Each create() call makes a new dialog from the builder's current values.
 */
package com.evdavan.tj.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;

/**
 * 提示框：标题、内容和一个确定按钮，用 PromptDialog.builder(context) 链式构建
 */
public class PromptDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create(), which sets up the content.
     */
    private PromptDialog(Context context) {
        super(context, R.style.redpackage);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private boolean mAutoDismiss = true;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private String mTitle;
        private String mMessage;
        private int mMessageColorRes = R.color.color_666666;
        /**
         * 0 means no size was given, and create() then keeps the layout's text size.
         */
        private int mMessageSizeRes;
        private int mPositiveSizeRes;
        private int mPositiveColorRes = R.color.white;
        private int mPositiveBgColorRes = R.color.color_FF424A;
        private String mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;

        private Builder(Context context) {
            mContext = context;
        }

        /**
         * 点击按钮后是否自动关闭，默认关闭
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * @param colorRes 文字颜色资源
         * @param sizeRes  文字大小 dimen 资源
         */
        public Builder setMessage(String message, int colorRes, int sizeRes) {
            // Colour and size are replaced together. sizeRes may be 0 to keep the layout's size,
            // but colorRes must name a colour because create() resolves it unconditionally.
            mMessage = message;
            mMessageColorRes = colorRes;
            mMessageSizeRes = sizeRes;
            return this;
        }

        /**
         * @param sizeRes    文字大小 dimen 资源
         * @param colorRes   文字颜色资源
         * @param bgColorRes 按钮背景颜色资源
         */
        public Builder setPositiveBtnStyle(int sizeRes, int colorRes, int bgColorRes) {
            // Here too sizeRes 0 keeps the layout's size, while both colour ids are always
            // resolved by create().
            mPositiveSizeRes = sizeRes;
            mPositiveColorRes = colorRes;
            mPositiveBgColorRes = bgColorRes;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public PromptDialog create() {
            PromptDialog dialog = new PromptDialog(mContext);
            // The findViewById lookups below rely on this layout being set first.
            dialog.setContentView(R.layout.dialog_prompt);
            ((TextView) dialog.findViewById(R.id.title)).setText(mTitle);

            TextView messageTv = dialog.findViewById(R.id.message);
            messageTv.setTextColor(mContext.getResources().getColor(mMessageColorRes));
            if (mMessageSizeRes != 0) {
                // getDimension returns pixels, so the unit must be PX; the single-argument
                // setTextSize would read the value as sp and scale it again.
                messageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(mMessageSizeRes));
            }
            messageTv.setText(mMessage);

            TextView positiveTv = dialog.findViewById(R.id.positive);
            positiveTv.setTextColor(mContext.getResources().getColor(mPositiveColorRes));
            positiveTv.setBackgroundColor(mContext.getResources().getColor(mPositiveBgColorRes));
            if (mPositiveSizeRes != 0) {
                positiveTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(mPositiveSizeRes));
            }
            positiveTv.setText(mPositiveText);
            // The listener runs before dismiss and gets BUTTON_POSITIVE as which. With
            // setAutoDismiss(false), closing the dialog is left to the listener.
            positiveTv.setOnClickListener(v -> {
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                if (mAutoDismiss) {
                    dialog.dismiss();
                }
            });
            // The width is four fifths of the screen and the height wraps the content.
            dialog.getWindow().setLayout(DeviceUtils.getScreenWidth(mContext) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            return dialog;
        }
    }
}
