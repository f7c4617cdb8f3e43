package com.evdavan.tj.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evdavan.tj.util.tools.AndroidUtil;

import java.util.HashMap;

/**
 * @desc : 订阅socket的签名帮助类
 */

public class SocketRequestUtils {
    public static String buildeSocketPriceJson(Context context) {


        // The same millisecond value goes into both requestId and timestamp, so the two always
        // agree.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The request id takes the form "999-<millis>-1a3B45".
        String requestId="999-"+timeStamp+"-"+"1a3B45";
        String member = AndroidUtil.getMarketId(context);
        String exchange = "zj";
        String type = "SERVER_BIND";

        String url = "websocket";
        String appSecret = "YOUR_APP_SECRET";

        JSONObject data = new JSONObject();
        HashMap<String, Object> params = new HashMap<>();
        params.put("requestId", requestId);
        params.put("member", member);
        params.put("timestamp", timeStamp);
        params.put("exchange", exchange);
        params.put("type", type);



        //生成签名
        String sign = SignatureUtil.checkSign(url, appSecret, params);


        // The sign is computed from params before they are added here. Any later change to params
        // would leave the sign stale. The secret itself stays here: the server holds its own.
        data.put("url", url);
        data.put("sign", sign);
        data.put("params", params);

        return data.toString();
    }
}
