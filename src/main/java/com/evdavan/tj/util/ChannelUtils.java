/*
 * Works out the distribution channel from a marker entry inside the installed APK and caches it
 * for the process lifetime, falling back to test when no marker is found.
 */
package com.evdavan.tj.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

    private static final String DEFAULT_CHANNEL = "test";

    private static String channel;

    /**
     * The result is cached even when it is the fallback, so a failed lookup is not retried.
     */
    public static String getChannel() {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        Context context = Utils.getApp();
        channel = getChannelFromMeta(context);
        return channel;
    }

    private static String getChannelFromMeta(Context context) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Only the first entry whose name has both the META-INF prefix and the channel_
                // substring is used.
                if (entryName.startsWith("META-INF") && entryName.contains("channel_")) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(ret)) {
            return DEFAULT_CHANNEL;
        }
        // Everything after the first underscore is the channel: META-INF/channel_abc splits into
        // META-INF/channel and abc, giving abc, and META-INF/channel_a_b gives a_b. A name ending
        // in the underscore splits into one part, since split drops trailing empty strings, and
        // falls back to the default.
        String[] split = ret.split("_");
        if (split.length >= 2) {
            return ret.substring(split[0].length() + 1);
        } else {
            return DEFAULT_CHANNEL;
        }
    }
}
