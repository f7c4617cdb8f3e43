/*
 * Holds one page of history orders: two totals as text and a list of ListBean rows, each with open
 * and close prices and times, sizes, fees and linked buy-order fields.
 */
package com.evdavan.tj.entity;

import java.util.List;

public class HistoryOderListBean {

    public String totalPoint;
    public String totalAmount;

    /**
     * Null until something fills it, so callers check before iterating.
     */
    public List<ListBean> list;

    public static class ListBean {
        public String memberId;
        public String nickName;
        public String mobile;
        public String headImg;
        public String profitLimit;
        public String lossLimit;
        public String openPrice;
        public String closePrice;
        /**
         * The only boxed numeric field: it is null when no value is given, and unboxing it to
         * float then throws NullPointerException.
         */
        public Float closeProfit;
        public String closeTime;
        public String openTime;
        public String quantity;
        public String amount;
        public String fee;
        public String productId;
        public String productName;
        public String typeId;
        /**
         * Primitive, so it reads 0 when no value is given.
         */
        public int flag;
        public String progress;
        public String userId;
        public String tobuyId;
        public String tobuyUserid;
        public String tobuyAmount;
        public String tobuyFlag;
        public String mybuyOrderid;
        public String tobuyOrderid;
        public String mybuyOrderno;
        public String tobuyOrderno;
    }
}
