package com.evdavan.tj.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evdavan.tj.util.tools.AndroidUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @desc : 埋点保存工具类
 */

public class SaveBuriedPoint {
    /**
     * @方法 获取当前时间，格式为 yyyy-MM-dd HH:mm:ss
     */
    public static String getDeta() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the device's default time zone and always gives 19 characters, zero-padded, in the
        // form yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        // 获取当前时间
        String sim = formatter.format(curDate);
        return sim;
    }

    public static void saveBuriedPoint(Context context, String pageId, String reportingType, String eventCode, String reportingOpportunity, String responseEvent, String startTime, String endTime) {
        // This overload passes an empty remark, so callers without one still fill every key.
        saveBuriedPoint(context, pageId, reportingType, eventCode, reportingOpportunity, responseEvent, "", startTime, endTime);
    }

    /**
     * 保存埋点的
     *
     * @param pageId              页面id
     * @param reportingType       上报类型
     * @param eventCode           事件代码
     * @param reportingOpportunity 上报时机
     * @param responseEvent       响应事件
     * @param remark              备注，非必填项
     * @param startTime           开始时间 非必填项
     * @param endTime             结束时间 非必填项
     */
    public static void saveBuriedPoint(Context context, String pageId, String reportingType, String eventCode, String reportingOpportunity, String responseEvent, String remark, String startTime, String endTime) {
        JSONObject object = new JSONObject();
        int version = AndroidUtil.getAppVersionCode(context);
        //pageId -- 页面号  version-- 版本号  priority -- 事件优先级  eventCode --事件代码
        //reportingType --上报类型   reportingOpportunity --上报时机  responseEvent --响应事件
        object.put("pageId",pageId);
        object.put("reportingType",reportingType);
        object.put("eventCode",eventCode);
        object.put("reportingOpportunity",reportingOpportunity);
        object.put("responseEvent",responseEvent);
        object.put("remark",remark);
        // The version code is stored as a string, so code 12 becomes "12". The priority value is
        // always empty here.
        object.put("version",version+"");
        object.put("priority","");
        object.put("startTime",startTime);
        object.put("endTime",endTime);
    }
}
