/*
 * Shows short, centred toasts from layouts that the app supplies, through two separate static
 * slots: a main toast and a corner toast. Each slot must first be set up by its init method with a
 * layout resource and the id of a TextView inside that layout. Until then, the show methods for
 * that slot do nothing. Every show call reuses the single stored Toast and only swaps the text in
 * that TextView.
 */
package com.app.commonlibrary.views.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast
 */
public class Toaster {

    private static Toast sToast;
    private static int sMessageTextId;
    private static Toast sCornerTvToast;
    private static int sCornerTvTextId;

    /**
     * 初始化
     */
    public static void init(Context context, int toastRes, int textId) {
        // Any exception while building the toast is swallowed, so sToast can stay null and every
        // later toast call then quietly does nothing.
        try {
            sMessageTextId = textId;
            sToast = new Toast(context);
            sToast.setView(LinearLayout.inflate(context, toastRes, null));
            sToast.setDuration(Toast.LENGTH_SHORT);
        } catch (Exception ignored) {
        }
    }

    public static void toast(String msg) {
        if (sToast != null && !TextUtils.isEmpty(msg)) {
            TextView tvMsg = sToast.getView().findViewById(sMessageTextId);
            tvMsg.setText(msg);
            sToast.setGravity(Gravity.CENTER, 0, 0);
            sToast.show();
        }
    }

    public static void toast(int msg) {
        if (sToast != null) {
            TextView tvMsg = sToast.getView().findViewById(sMessageTextId);
            // Appending to "" shows the int as its decimal digits, e.g. 42 shows "42", instead of
            // treating it as a string resource id.
            tvMsg.setText(msg + "");
            sToast.setGravity(Gravity.CENTER, 0, 0);
            sToast.show();
        }
    }

    public static void toastIv(String msg) {
        toast(msg);
    }

    /**
     * Unlike init, this is not wrapped in try, so an inflate failure reaches the caller.
     */
    public static void initCornerTvToast(Context context, int toastRes, int textId) {
        sCornerTvToast = new Toast(context);
        sCornerTvToast.setView(LinearLayout.inflate(context, toastRes, null));
        sCornerTvToast.setDuration(Toast.LENGTH_SHORT);
        sCornerTvTextId = textId;
    }

    public static void toastCornerTv(String msg) {
        // Null or empty messages are dropped, the same as in toast(String).
        if (sCornerTvToast != null && !TextUtils.isEmpty(msg)) {
            TextView tvMsg = sCornerTvToast.getView().findViewById(sCornerTvTextId);
            tvMsg.setText(msg);
            sCornerTvToast.setGravity(Gravity.CENTER, 0, 0);
            sCornerTvToast.show();
        }
    }
}
