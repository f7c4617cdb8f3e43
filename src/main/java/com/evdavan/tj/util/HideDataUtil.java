package com.evdavan.tj.util;

import android.text.TextUtils;

/**
 * Masks personal data for display. Null gives "", and text too short to mask is shown as is.
 */
public class HideDataUtil {

    /**
     * Bank card: first 4 and last 4 digits, e.g. 6222********1234.
     */
    public static String hideCardNo(String cardNo) {
        return mask(cardNo, 4, 4);
    }

    /**
     * Mobile number: first 3 and last 4 digits, e.g. 138****5678.
     */
    public static String hidePhoneNo(String phone) {
        return mask(phone, 3, 4);
    }

    /**
     * ID card number: first 4 and last 4 characters.
     */
    public static String hideSFZCardNo(String idCard) {
        return mask(idCard, 4, 4);
    }

    /**
     * Name: only the last character shows, e.g. *三 or **明.
     */
    public static String hideName(String name) {
        return mask(name, 0, 1);
    }

    private static String mask(String text, int head, int tail) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.length() <= head + tail) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - tail)).toString();
    }
}
