package com.app.commonlibrary.utils.TitleBar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class TitleBarUtils {

    /**
     * dark true: dark status bar text and icons (for light title bars); false: the default light
     * ones. Needs Android 6.0; earlier systems are left as they are.
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
