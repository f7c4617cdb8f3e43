/*
 * Holds one open position as a mutable bean: order, price and limit fields filled from outside,
 * plus display fields set during online trading. Its instance methods use type, amount, quantity
 * and flu_price to turn a limit price into a progress number and to pick a per-point unit. Its
 * static methods convert between the type codes 9, 10, 11, 21, 22 and the names NID, CAD, XAG,
 * XPT, LME.
 */
package com.evdavan.tj.entity;

import com.evdavan.tj.enumeration.Product;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 持仓订单bean
 */
public class HaveOderBean implements Serializable {
    //产品类型 9:NID 10:CAD 11:XAG 21:XPT 22:LME
    public String type;
    //产品id
    public String product_id;
    //订单编号
    public String order_no;
    //订单状态
    public String status;
    //信用券抵用券id
    public String coupon_id;
    //点差
    public double flu_price;
    //操盘手数
    public int quantity;
    //金额
    public double amount;
    //手续 (元)
    public double fee;
    //开仓价
    public String open_price;
    public String id;
    //限盈价格
    public String profit_limit_price;
    //限损价格
    public String loss_limit_price;
    //创建时间
    public String create_time;
    //递延天数
    public int hold_night;
    //平仓时间
    public String closeTime;
    //止盈定义点差
    public String profit_limit;
    //止损定义点差
    public String loss_limit;
    //交收日
    public String delivery;
    //平仓价
    public String closePrice;
    //平仓盈亏
    public String closeProfit;
    //平仓状态
    public int flag;
    //截图
    public String productImg;
    //名称
    public String name;
    //会员id
    public String memberId;
    //在线交易中自定义参数，当前价格
    public double mCurrentPrice = 0;
    //在线交易中自定义参数，是否显示头部
    public boolean isShowHeader;

    //在线交易中自定义参数，是否显示分割线
    public boolean isShowDivide;

    //在线交易中自定义参数，是否已经选中
    public boolean mHavedChecked;

    //在线交易中自定义参数，存/入账浮盈金额
    public Double strAllValue;

    //在线交易中自定义参数，获利空间浮盈点数
    public double strQuoteChange = 0;
    //在线交易中自定义参数，当前浮动点
    public String quoteChange;
    //在线交易中自定义参数，获利空间(有正负)
    public double growthSize;
    //色值
    public int priceTextColor;

    //停损进度条
    public int progress;

    /**
     * Starts at 200 and is only stored and read back through its setter and getter; neither
     * progress method uses it.
     */
    private int surplusRate = 200;

    /**
     * Starts at 100 and, like surplusRate, is only stored and returned.
     */
    private int lossRate = 100;

    /**
     * Static, so one set is shared by every instance for as long as the class stays loaded; a
     * HashSet is not synchronized.
     */
    public static Set<String> showDetailSet = new HashSet<>();

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setSurplusRate(int surplusRate) {
        this.surplusRate = surplusRate;
    }

    public void setLossRate(int lossRate) {
        this.lossRate = lossRate;
    }

    public int getSurplusRate() {
        return surplusRate;
    }

    public int getLossRate() {
        return lossRate;
    }

    /**
     * 获取止盈进度
     */
    public int getStopProfitProgress() {
        // Double.valueOf throws NullPointerException for a null limit price and
        // NumberFormatException for non-numeric text, so the field must be set first.
        double total = Double.valueOf(profit_limit_price);
        // Every type except "21" scales the limit by 100; a null type throws NullPointerException
        // here.
        if (!type.equals("21")) {
            total = total * 100;
        }
        // amount / quantity is double division, so quantity 0 gives Infinity, or NaN when amount
        // is also 0, instead of an exception.
        double currentCancelPoint = (amount / quantity) / flu_price;
        // Example: type "10", profit_limit_price "5", amount 200, quantity 2, flu_price 10 gives
        // total 500, divisor 10 and progress 50. The cast drops the fraction and maps NaN to 0,
        // and the progress field is left unchanged.
        int progress = (int) (total / currentCancelPoint);
        return progress;
    }

    /**
     * 获取止损进度
     */
    public int getStopLossProgress() {
        // Only an empty type returns 0 here; a null type still throws, and the rest mirrors
        // getStopProfitProgress using loss_limit_price.
        if (type.isEmpty()) {
            return 0;
        }
        double total = Double.valueOf(loss_limit_price);
        if (!type.equals("21")) {
            total = total * 100;
        }
        double currentCancelPoint = (amount / quantity) / flu_price;
        int progress = (int) (total / currentCancelPoint);
        return progress;
    }

    /**
     * Unknown codes fall back to Product.S, so the result is 1 for codes 9, 10, 11 and 22, 0.01
     * for "21" and 0.1 for anything else, e.g. "5".
     */
    public double getPerFluePoint() {
        Product product;
        switch (type) {
            case "9":
                product = Product.NID;
                break;
            case "10":
                product = Product.CAD;
                break;
            case "11":
                product = Product.XAG;
                break;
            case "21":
                product = Product.XPT;
                break;
            case "22":
                product = Product.LME;
                break;
            default:
                product = Product.S;
                break;
        }
        double point;
        if (product == Product.CAD || product == Product.LME || product == Product.NID || product == Product.XAG) {
            point = 1;
        } else if (product == Product.XPT) {
            point = 0.01;
        } else {
            point = 0.1;
        }
        return point;
    }

    /**
     * Throws IllegalStateException for any code outside the five listed, whereas the static
     * getTypeId(String) returns an empty string instead.
     */
    public String getTypeId() {
        String typeName = null;
        switch (type) {
            case "9":
                typeName = "NID";
                break;
            case "10":
                typeName = "CAD";
                break;
            case "11":
                typeName = "XAG";
                break;
            case "21":
                typeName = "XPT";
                break;
            case "22":
                typeName = "LME";
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);

        }
        return typeName;
    }

    /**
     * Inverse of getTypeId, e.g. "XPT" gives "21"; unknown names throw IllegalStateException.
     */
    public static String getID(String type) {
        String typeName = null;
        switch (type) {
            case "NID":
                typeName = "9";
                break;
            case "CAD":
                typeName = "10";
                break;
            case "XAG":
                typeName = "11";
                break;
            case "XPT":
                typeName = "21";
                break;
            case "LME":
                typeName = "22";
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);

        }
        return typeName;
    }

    /**
     * Same mapping as getID but as an int, e.g. "LME" gives 22.
     */
    public static int getIntID(String type) {
        int typeID;
        switch (type) {
            case "NID":
                typeID = 9;
                break;
            case "CAD":
                typeID = 10;
                break;
            case "XAG":
                typeID = 11;
                break;
            case "XPT":
                typeID = 21;
                break;
            case "LME":
                typeID = 22;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);

        }
        return typeID;
    }

    /**
     * Unknown codes such as "99" return "" rather than throwing, so callers must check for an
     * empty result.
     */
    public static String getTypeId(String type) {
        String typeName = "";
        switch (type) {
            case "9":
                typeName = "NID";
                break;
            case "10":
                typeName = "CAD";
                break;
            case "11":
                typeName = "XAG";
                break;
            case "21":
                typeName = "XPT";
                break;
            case "22":
                typeName = "LME";
                break;
            default:

                break;

        }
        return typeName;
    }
}
