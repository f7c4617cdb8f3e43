package com.evdavan.tj.util.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.entity.LocalUserInfo;
import com.google.gson.Gson;

/**
 * The app's SharedPreferences file. Objects are stored as their JSON text.
 */
public class SPUtil {

    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    /**
     * Doubles are kept as their bit pattern in a long, so no precision is lost.
     */
    public static void setDouble(Context context, String key, double value) {
        sp(context).edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public static double getDouble(Context context, String key, double defValue) {
        SharedPreferences sp = sp(context);
        if (!sp.contains(key)) {
            return defValue;
        }
        return Double.longBitsToDouble(sp.getLong(key, 0));
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * The logged-in member as returned by login; its presence marks a trading login.
     */
    public static void setLocalUser(Context context, String key, LocalUserInfo user) {
        setString(context, key, new Gson().toJson(user));
    }

    /**
     * A stored user-info object, or null when none is stored.
     */
    public static HLUserInfoEntity getUser(Context context, String key) {
        String json = getString(context, key, "");
        return json.isEmpty() ? null : new Gson().fromJson(json, HLUserInfoEntity.class);
    }
}
