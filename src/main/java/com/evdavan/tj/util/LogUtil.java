package com.evdavan.tj.util;

import android.util.Log;

import com.evdavan.tj.BuildConfig;

/**
 * App log under one tag; silent in release builds.
 */
public class LogUtil {

    private static final String TAG = "tj";

    public static void d(String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
