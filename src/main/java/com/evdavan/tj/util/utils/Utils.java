package com.evdavan.tj.util.utils;

public class Utils {

    /**
     * A string array resource of the app.
     */
    public static String[] getStringArray(int resId) {
        return com.blankj.utilcode.util.Utils.getApp().getResources().getStringArray(resId);
    }
}
