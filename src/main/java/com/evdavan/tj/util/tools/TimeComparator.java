/*
 * Sorts ProductRank entries newest first by lastTradeTime, which is a string of epoch
 * milliseconds. formartOrlList first sets each entry's time from the preference stored under its
 * type_code plus "orderTime", using "0" if that key is missing or the read fails. It then sorts
 * the list in place with this comparator.
 */
package com.evdavan.tj.util.tools;

import android.content.Context;

import com.evdavan.tj.entity.ProductRank;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TimeComparator implements Comparator<ProductRank> {    //时间排序
    public int compare(ProductRank o1, ProductRank o2) {
        // Each time is formatted to a string with second precision and parsed back, so
        // milliseconds are dropped before the comparison; for example, 1500 and 1999 both become
        // second 1 and compare equal.
        String data1 = timeStamp2Date(o1.lastTradeTime ,"yyyy-MM-dd HH:mm:ss");
        String data2 = timeStamp2Date(o2.lastTradeTime ,"yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(data1);
            d2 = sdf.parse(data2);
            if(d1.getTime()-d2.getTime()>0){
                return -1;
            }else if(d1.getTime()-d2.getTime()<0){
                return 1;
            }else{
                return 0;
            }
        } catch (ParseException e) {
        }
        return 0;
    }
    private String timeStamp2Date(String seconds, String format) {
        // A non-numeric time throws NumberFormatException out of compare, because compare catches
        // only ParseException.
        Long timestamp = Long.parseLong(seconds);
        String date = new SimpleDateFormat(format).format(new Date(timestamp));
        return date;
    }

    public static void formartOrlList(Context context, List<ProductRank> productRankList) {

        for (ProductRank productRank : productRankList) {
            try {
                productRank.lastTradeTime =SPUtil.getString(context, productRank.type_code+"orderTime", "0");
            } catch (Exception e) {
                productRank.lastTradeTime =  "0";
            }
        }

        Collections.sort(productRankList, new TimeComparator()); //时间排序

    }
}
