/*
 * Holds an order number and a second field stored as JSON text, which its getter turns into a
 * nested Data object exposing mode and tn.
 */
package com.evdavan.tj.entity;

import com.google.gson.Gson;

public class YSFData {

    private String orderNum;

    /** JSON 字符串，解析为 {@link Data} */
    private String outOrderNum;



    public String getOrderNum() {
        return orderNum;
    }

    /**
     * Re-parses the JSON with a new Gson on every call, so keep the result rather than calling
     * repeatedly; a null string yields null and malformed JSON throws JsonSyntaxException.
     */
    public Data getOutOrderNum() {
        return new Gson().fromJson(outOrderNum, Data.class);
    }

    public static class Data {
        private String mode;
        private String tn;

        public String getMode() {
            return mode;
        }

        public String getTn() {
            return tn;
        }
    }
}
