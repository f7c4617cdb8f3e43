package com.evdavan.tj.util;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signature of the quote socket's subscribe request.
 */
public class SignatureUtil {

    /**
     * Lower-case MD5 of url + "?" + key1=value1&key2=value2... (keys in order) + appSecret.
     * For example url "websocket", params {b=2, a=1} and secret "s" sign "websocket?a=1&b=2s".
     */
    public static String checkSign(String url, String appSecret, HashMap<String, Object> params) {
        StringBuilder sb = new StringBuilder(url).append('?');
        boolean first = true;
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        sb.append(appSecret);
        return EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase();
    }
}
