/*
 * Static helpers that read display metrics, framework dimensions, package info and system services
 * from a caller-supplied Context. They keep no state except sLastClickTime, which every caller of
 * isFastDoubleClick shares, so a tap accepted anywhere in the app blocks taps elsewhere for the
 * interval.
 */
package com.app.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 设备相关工具：尺寸换算、屏幕与系统栏尺寸、版本号、软键盘、防重复点击。
 */
public class DeviceUtils {
    private static final int DOUBLE_CLICK_INTERVAL = 500;
    /**
     * Starts at 0, so the first call is always accepted.
     */
    private static long sLastClickTime;

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // Uses scaledDensity rather than density, so the result follows the user's font-size
        // setting as well as the screen density.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    /**
     * A framework dimension by name, or 0 when the system has none.
     */
    private static int getSystemDimen(Context context, String name) {
        // getIdentifier returns 0 when the framework has no dimension of that name, which is why 0
        // is returned instead of a lookup.
        int resId = context.getResources().getIdentifier(name, "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, when the package cannot be found.
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void hintKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            // Flags 0 hides the keyboard without any condition on how it was opened.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft keyboard for the window that owns windowToken.
     */
    @SuppressWarnings("deprecation")
    public static void showSoftInput(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Being a toggle, this hides the keyboard if it is already showing instead of showing it.
        imm.toggleSoftInputFromWindow(windowToken, InputMethodManager.SHOW_FORCED, 0);
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DOUBLE_CLICK_INTERVAL);
    }

    /**
     * True when the previous accepted click was less than interval ms ago. Only accepted clicks
     * move the reference time, so a burst of taps lets exactly one through.
     */
    public static synchronized boolean isFastDoubleClick(int interval) {
        long time = System.currentTimeMillis();
        // With interval 500, an accepted tap at 1000 ms and a tap at 1300 ms give 300 < 500, so
        // true, and the reference stays at 1000; a tap at 1600 ms is then accepted.
        if (time - sLastClickTime < interval) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }
}
