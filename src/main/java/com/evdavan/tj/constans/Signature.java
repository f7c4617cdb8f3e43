package com.evdavan.tj.constans;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Turns request parameters into the string map that is sent, with a signature over them.
 */
public class Signature {

    /**
     * Every value becomes its string form (nested JSON objects their JSON text), keys sorted. A
     * "timestamp" in milliseconds is added, and "sign" is the lower-case MD5 of
     * method + "&" + key1=value1&key2=value2... over all other entries in key order.
     *
     * @param method "get" or "post"
     */
    public static Map<String, String> getMap(Map<String, Object> params, String method) {
        Map<String, String> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        StringBuilder sb = new StringBuilder(method);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        map.put("sign", EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase());
        return map;
    }
}
