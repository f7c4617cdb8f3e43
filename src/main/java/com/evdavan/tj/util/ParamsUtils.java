package com.evdavan.tj.util;

import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request bodies of the shop API: the parameters as a plain JSON object.
 */
public class ParamsUtils {

    public static RequestBody getRequestBody(HashMap<String, Object> params) {
        String json = new Gson().toJson(params);
        LogUtil.e("json==" + json);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
