/*
 * Logging helper gated by the static DEBUG flag. e splits a message into chunks of at most 3500
 * characters through split, and swallows any exception.
 */
package com.app.commonlibrary.log;

import java.util.ArrayList;
import java.util.List;

/**
 * LOG日志工具
 */

public class Logger {
    private static boolean DEBUG = true;
    private static final String TAG = "ayb";

    /**
     * An instance method that writes the static flag, so it changes the flag for every caller.
     */
    public void setDebug(boolean debug) {
        Logger.DEBUG = debug;
    }

    public static void e(String string) {
        if (DEBUG) {
            try {
                List<String> list = split(string, 3500);
                if (list.size() != 1) {
                    for (int j = 0; j < list.size(); j++) {
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Removes newlines, then cuts the string into size-character pieces with any remainder last.
     * An 8000-character message yields pieces of 3500, 3500 and 1000. A null string yields "null",
     * and an empty one yields a placeholder.
     */
    private static List<String> split(String string, int size) {
        List<String> list = new ArrayList<>();
        if (size <= 0) {
            size = 0;
        }
        if (string == null) {
            list.add("null");
        } else if (0 == string.length()) {
            list.add("[empty string,length 0]");
        } else {
            string = string.replaceAll("\n", "");
            int i = 0;
            while (true) {
                int k = i + size - string.length();
                if (k <= 0) {
                    String s = string.substring(i, i + size);
                    list.add(s);
                    i = i + size;
                } else {
                    break;
                }
            }
            String sub = string.substring(i, string.length());
            if (sub.length() > 0) {
                list.add(sub);
            }
        }
        return list;
    }

}
