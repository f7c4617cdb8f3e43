/*
 * Turns a trading-page button click on one of five contract codes into a tracking event and hands
 * it to SaveBuriedPoint. Each of the four public methods follows the same path: reject a null or
 * empty contract, fix pageId "buy" and reportingType "click", stamp the end time at call time,
 * pick an event code and two descriptive texts from the contract, then call the eight-argument
 * SaveBuriedPoint.saveBuriedPoint, which fills remark with "". The methods share no state, so they
 * can be called in any order; only the action suffix and the button wording differ between them.
 */
package com.evdavan.tj.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * @desc : 保存埋点工具类
 */

public class SaveBuriedPointUtils {

    /**
     * 买跌
     * @param context
     * @param mContract
     * @param startTime
     */
    public static void doMaiDieSaveBuriedPoint(Context context, String mContract, String startTime) {
        // TextUtils.isEmpty is true for both null and "", so this guard also keeps the string
        // switch below from throwing a NullPointerException on a null contract.
        if (TextUtils.isEmpty(mContract)) return;

        String pageId = "buy";
        String reportingType = "click";
        String eventCode = "";
        String reportingOpportunity = "";
        String responseEvent = "";
        // The end time is the moment of this call, formatted as yyyy-MM-dd HH:mm:ss, while the
        // start time comes from the caller, so the pair spans from the caller's mark to this
        // click.
        String endTime = SaveBuriedPoint.getDeta();

        // Matching is exact and case-sensitive: "XPT" gives buy_click_pt_fall, but "xpt" falls
        // through to default.
        switch (mContract) {
            case "XPT": //铂金
                eventCode = "buy_click_pt_fall";
                reportingOpportunity = "点击订购页面铂金商品买跌按钮时";
                responseEvent = "点击订购页面铂金商品买跌按钮";
                break;
            case "NID": //镍金
                eventCode = "buy_click_Ni_fall";
                reportingOpportunity = "点击订购页面镍商品买跌按钮时";
                responseEvent = "点击订购页面镍商品买跌按钮";
                break;
            case "CAD": //铜商品
                eventCode = "buy_click_Cu_fall";
                reportingOpportunity = "点击订购页面铜商品买跌按钮时";
                responseEvent = "点击订购页面铜商品买跌按钮";
                break;
            case "LME": //锌商品
                eventCode = "buy_click_Zn_fall";
                reportingOpportunity = "点击订购页面锌商品买跌按钮时";
                responseEvent = "点击订购页面锌商品买跌按钮";
                break;
            case "XAG": //银商品
                eventCode = "buy_click_Ag_fall";
                reportingOpportunity = "点击订购页面银商品买跌按钮时";
                responseEvent = "点击订购页面银商品买跌按钮";
                break;
            // An unlisted contract such as "GLD" leaves eventCode, reportingOpportunity and
            // responseEvent as "", yet the event is still passed on with only pageId,
            // reportingType and the times filled.
            default:
                break;
        }

        // startTime is passed through unchanged, so a null or empty start time from the caller
        // reaches the event as is.
        SaveBuriedPoint.saveBuriedPoint(context, pageId, reportingType, eventCode, reportingOpportunity, responseEvent, startTime, endTime);
    }

    /**
     * 买涨
     * @param context
     * @param mContract MarketId
     * @param startTime
     */
    public static void doMaiZhangSaveBuriedPoint(Context context, String mContract, String startTime) {
        // Same null-and-empty guard as the fall method; without it a null contract would make the
        // switch throw.
        if (TextUtils.isEmpty(mContract)) return;

        String pageId = "buy";
        String reportingType = "click";
        String eventCode = "";
        String reportingOpportunity = "";
        String responseEvent = "";
        String endTime = SaveBuriedPoint.getDeta();

        // Codes here end in "_rise", e.g. "XAG" yields buy_click_Ag_rise; the metal token is
        // lowercase only for platinum (pt) and capitalised for the others (Ni, Cu, Zn, Ag).
        switch (mContract) {
            case "XPT": //铂金
                eventCode = "buy_click_pt_rise";
                reportingOpportunity = "点击订购页面铂金商品买涨按钮时";
                responseEvent = "点击订购页面铂金商品买涨按钮";
                break;
            case "NID": //镍金
                eventCode = "buy_click_Ni_rise";
                reportingOpportunity = "点击订购页面镍商品买涨按钮时";
                responseEvent = "点击订购页面镍商品买涨按钮";
                break;
            case "CAD": //铜商品
                eventCode = "buy_click_Cu_rise";
                reportingOpportunity = "点击订购页面铜商品买涨按钮时";
                responseEvent = "点击订购页面铜商品买涨按钮";
                break;
            case "LME": //锌商品
                eventCode = "buy_click_Zn_rise";
                reportingOpportunity = "点击订购页面锌商品买涨按钮时";
                responseEvent = "点击订购页面锌商品买涨按钮";
                break;
            case "XAG": //银商品
                eventCode = "buy_click_Ag_rise";
                reportingOpportunity = "点击订购页面银商品买涨按钮时";
                responseEvent = "点击订购页面银商品买涨按钮";
                break;
            // Unlisted contracts still produce an event, with a blank code and blank texts.
            default:
                break;
        }

        // Goes through the overload that sets remark to "".
        SaveBuriedPoint.saveBuriedPoint(context, pageId, reportingType, eventCode, reportingOpportunity, responseEvent, startTime, endTime);
    }

    /**
     * 持有
     * @param context
     * @param mContract
     * @param startTime
     */
    public static void doHavaSaveBuriedPoint(Context context, String mContract, String startTime) {
        // Guards against null as well as "", which the string switch could not handle.
        if (TextUtils.isEmpty(mContract)) return;

        String pageId = "buy";
        String reportingType = "click";
        String eventCode = "";
        String reportingOpportunity = "";
        String responseEvent = "";
        String endTime = SaveBuriedPoint.getDeta();

        switch (mContract) {
            case "XPT": //铂金
                // The hold button maps to the "_hold" suffix, e.g. "CAD" yields buy_click_Cu_hold.
                eventCode = "buy_click_pt_hold";
                reportingOpportunity = "点击订购页面铂金商品持有按钮时";
                responseEvent = "点击订购页面铂金商品持有按钮";
                break;
            case "NID": //镍金
                eventCode = "buy_click_Ni_hold";
                reportingOpportunity = "点击订购页面镍商品持有按钮时";
                responseEvent = "点击订购页面镍商品持有按钮";
                break;
            case "CAD": //铜商品
                eventCode = "buy_click_Cu_hold";
                reportingOpportunity = "点击订购页面铜商品持有按钮时";
                responseEvent = "点击订购页面铜商品持有按钮";
                break;
            case "LME": //锌商品
                eventCode = "buy_click_Zn_hold";
                reportingOpportunity = "点击订购页面锌商品持有按钮时";
                responseEvent = "点击订购页面锌商品持有按钮";
                break;
            case "XAG": //银商品
                eventCode = "buy_click_Ag_hold";
                reportingOpportunity = "点击订购页面银商品持有按钮时";
                responseEvent = "点击订购页面银商品持有按钮";
                break;
            // No early return here, so an unknown contract is still passed on with empty code and
            // texts.
            default:
                break;
        }

        // The end time was taken before the switch, so it marks entry to this method rather than
        // the save call.
        SaveBuriedPoint.saveBuriedPoint(context, pageId, reportingType, eventCode, reportingOpportunity, responseEvent, startTime, endTime);
    }

    /**
     * 挂单
     * @param context
     * @param mContract
     * @param startTime
     */
    public static void doPendingorderSaveBuriedPoint(Context context, String mContract, String startTime) {
        // Same guard as the other three methods; a null contract never reaches the switch.
        if (TextUtils.isEmpty(mContract)) return;

        String pageId = "buy";
        String reportingType = "click";
        String eventCode = "";
        String reportingOpportunity = "";
        String responseEvent = "";
        String endTime = SaveBuriedPoint.getDeta();

        // The pending-order button maps to the "_reserve" suffix, e.g. "LME" yields
        // buy_click_Zn_reserve.
        switch (mContract) {
            case "XPT": //铂金
                eventCode = "buy_click_pt_reserve";
                reportingOpportunity = "点击订购页面铂金商品挂单按钮时";
                responseEvent = "点击订购页面铂金商品挂单按钮";
                break;
            case "NID": //镍金
                eventCode = "buy_click_Ni_reserve";
                reportingOpportunity = "点击订购页面镍商品挂单按钮时";
                responseEvent = "点击订购页面镍商品挂单按钮";
                break;
            case "CAD": //铜商品
                eventCode = "buy_click_Cu_reserve";
                reportingOpportunity = "点击订购页面铜商品挂单按钮时";
                responseEvent = "点击订购页面铜商品挂单按钮";
                break;
            case "LME": //锌商品
                eventCode = "buy_click_Zn_reserve";
                reportingOpportunity = "点击订购页面锌商品挂单按钮时";
                responseEvent = "点击订购页面锌商品挂单按钮";
                break;
            case "XAG": //银商品
                eventCode = "buy_click_Ag_reserve";
                reportingOpportunity = "点击订购页面银商品挂单按钮时";
                responseEvent = "点击订购页面银商品挂单按钮";
                break;
            // Unlisted contracts fall through with blank code and texts, as in the other methods.
            default:
                break;
        }

        // Uses the same fixed pageId and reportingType as the other three methods, so only
        // eventCode separates the four actions.
        SaveBuriedPoint.saveBuriedPoint(context, pageId, reportingType, eventCode, reportingOpportunity, responseEvent, startTime, endTime);
    }


}
