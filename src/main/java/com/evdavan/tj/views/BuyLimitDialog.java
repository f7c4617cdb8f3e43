/*
 * A full-screen, non-cancelable confirmation dialog with positive and negative buttons. Their
 * clicks are wired through ButterKnife and forwarded to an optional listener. A static agreement
 * flag, set by the positive button, turns show() into a no-op for every later instance in the
 * process.
 */
package com.evdavan.tj.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdavan.tj.R;

public class BuyLimitDialog extends Dialog {

    public static boolean isAgree = false;
    public static String buyLimiteContracts = "";

    public BuyLimitDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_limit);
        // Binding must come after setContentView, because the click targets are looked up in the
        // inflated content.
        ButterKnife.bind(this);

        final Window window = getWindow();
        if (null != window) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Back presses and outside touches cannot close the dialog; only the two buttons dismiss
        // it.
        setCancelable(false);
    }

    @Override
    public void show() {
        if (isAgree) {
            return;
        }
        super.show();
    }


    @OnClick(R.id.positive)
    void onPositiveClick() {
        dismiss();
        if (null != onButtonClickListener) {
            isAgree = true;
            onButtonClickListener.onPositiveClick();
        }
    }


    @OnClick(R.id.negative)
    void onNegativeClick() {
        dismiss();
        if (null != onButtonClickListener) {
            onButtonClickListener.onNegativeClick();
        }
    }

    OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
