package com.evdavan.tj.zmbb;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlUtils {

    /**
     * Splits the query of a link ("tj://host/native?name=home&index=0") into its parameters, with
     * the values URL-decoded. A link without a query, or null, gives no parameters.
     */
    public static Parameters getParamsFromUrl(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        int start = url == null ? -1 : url.indexOf('?');
        if (start >= 0) {
            int end = url.indexOf('#', start);
            for (String pair : url.substring(start + 1, end < 0 ? url.length() : end).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
        }
        return new Parameters(params);
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
