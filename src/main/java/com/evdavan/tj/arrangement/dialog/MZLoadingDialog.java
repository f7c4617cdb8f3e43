/*
 * Delays showing a loading dialog and drops any pending show on dismiss.
 */
package com.evdavan.tj.arrangement.dialog;

import android.content.Context;
import android.os.Handler;

import com.zyao89.view.zloading.ZLoadingDialog;

/**
 * 加载框：showDelay() 延迟显示，请求在延迟内结束时 dismiss() 取消显示，避免一闪而过
 */
public class MZLoadingDialog extends ZLoadingDialog {

    private static final long DELAY = 500;

    /**
     * The no-argument Handler uses the creating thread's looper, so build this dialog on the main
     * thread.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mShowRunnable = this::show;

    public MZLoadingDialog(Context context) {
        super(context);
    }

    public void showDelay() {
        // Removing first makes repeated calls restart the 500 ms wait instead of queuing two
        // shows.
        mHandler.removeCallbacks(mShowRunnable);
        mHandler.postDelayed(mShowRunnable, DELAY);
    }

    @Override
    public void dismiss() {
        mHandler.removeCallbacks(mShowRunnable);
        super.dismiss();
    }
}
