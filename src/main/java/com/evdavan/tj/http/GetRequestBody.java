/*
 * Builds request payloads from parameter maps. getRequestBody and getRequestMap add an extra
 * object holding a deviceId, then pass the map to Signature.getMap in post or get mode.
 * getRequestBody turns the returned string map into a JSON body. getRequestMap returns that map
 * unchanged. getRequestBody1 skips signing and writes each value's string form straight into JSON.
 */
package com.evdavan.tj.http;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.constans.Signature;
import com.evdavan.tj.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRequestBody {
    /**
     * 接口参数
     */
    public static RequestBody getRequestBody(Map<String, Object> body, Map<String, Object> extra) {
        // A null map is replaced with an empty one so that extra and the signature are still
        // added.
        if (body == null) {
            body = new HashMap();
        }


        JSONObject json = new JSONObject();
        if (body != null) {
            try {
                JSONObject extraJson = new JSONObject();
                try {
                    if (extra != null) {
                        for (String key : extra.keySet()) {
                            extraJson.put(key, extra.get(key));
                        }
                    }
                    // deviceId is written after the extra entries, so it overrides any deviceId
                    // key in extra. A failure is only printed, and extraJson keeps whatever was
                    // put before it.
                    extraJson.put("deviceId", "01" + DeviceUtils.getSerialNumber());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When the caller passed a map, this writes into that same map, so it gains an
                // extra entry.
                body.put("extra", extraJson);

                Map<String, String> postData = Signature.getMap(body, "post");
                for (String key : postData.keySet()) {

                    // These keys are sent as JSON integers, e.g. quantity "3" becomes 3. A value
                    // that is not an int throws NumberFormatException, which the JSONException
                    // catch does not handle.
                    if (key.equals("productId")
                            || key.equals("quantity")
                            || key.equals("flag")
                            || key.equals("profitLimit")
                            || key.equals("lossLimit")
                            || key.equals("orderid")
                            || key.equals("amount")
                            || key.equals("channel_id")) {
                        json.put(key, Integer.parseInt(postData.get(key)));
                    } else {
                        json.put(key, postData.get(key));
                    }
                }

                LogUtil.e("json==" + json.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // If a JSONException was caught, the body carries whatever json held at that point,
        // possibly just {}.
        RequestBody body1 = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return body1;
    }

    /**
     * 接口参数
     */
    public static RequestBody getRequestBody1(Map<String, Object> body) {
        if (body == null) {
            body = new HashMap();
        }


        JSONObject json = new JSONObject();
        if (body != null) {
            try {
                for (String key : body.keySet()) {
                    // Every value becomes its toString, so a null value throws
                    // NullPointerException here, which the JSONException catch does not handle.
                    json.put(key, body.get(key).toString());
                }

                LogUtil.e("json==" + json.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RequestBody body1 = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return body1;
    }

    /**
     * 接口参数
     */
    public static Map<String, String> getRequestMap(Map<String, Object> body) {
        if (body == null) {
            body = new HashMap();
        }
        // Only deviceId goes into extra here; there is no caller-supplied extra map.
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.put("deviceId", "01" + DeviceUtils.getSerialNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        body.put("extra", extraJson);

        // Uses get mode, where getRequestBody uses post.
        Map<String, String> postData = Signature.getMap(body, "get");

        return postData;
    }


}
