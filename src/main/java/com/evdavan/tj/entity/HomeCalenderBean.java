/*
 * Holds a financial calendar response: a subscription flag as text and a list of FinancialListBean
 * entries, each describing one data release with actual, consensus and previous values, country,
 * times and reminder status.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;
import java.util.List;

public class HomeCalenderBean implements Serializable {

    /**
     * Text rather than boolean, and null until filled.
     */
    public String isSubscribe;
    public List<FinancialListBean> financialList;

    /**
     * Implements Serializable like the outer bean, so an entry can also be serialized on its own.
     */
    public static class FinancialListBean implements Serializable {

        public String publictimeStr;
        public String dataname;
        public String actual;
        public String consensus;
        public String previous;
        public String revised;
        public String datename;
        public String timestr;
        public String id;
        public String country;
        public String publictime;
        public String dataId;
        public String url;
        public String totalnum;
        public String points;

        public String title;
        public String time_show;
        public String star;
        public String low;
        public String high;

        public String countryImg;
        public String yingxiang;
        public String unit;
        public String status_name;
        public String status_class;
        /**
         * The only primitive field in the entry, so it reads 0 rather than null when no value is
         * given.
         */
        public long countDown;
        public String datanameId;
        public String guessStatus;
        /**
         * 发送消息提醒状态
         */
        public String sendMsgStatus;

        public String sort;
    }
}
