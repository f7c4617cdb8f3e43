/*
 * Holds a shared notification id and notification channel id.
 */
package com.evdavan.tj.util;

public class NotiUtils {
    public static int notiId = 88;
    public static String CHANNEL_ID="NOTI_MESSAGE";
}
