/*
 * Home-screen payload with two goods lists, advance and buys, that share the BuysBean shape. Both
 * classes are Serializable so a BuysBean can travel as an Intent extra, as PayDialog.start does.
 */
package com.evdavan.shop.bean;

import java.io.Serializable;
import java.util.List;

public class HomeDataBean implements Serializable {

    public List<BuysBean> advance;
    public List<BuysBean> buys;

    public static class BuysBean implements Serializable {

        public String id = "", type_id = "", name = "", type = "", amount = "", price = "",
                weight = "", freight = "", image = "", detail_image = "", sort = "", status = "",
                recommend = "", start_time = "", end_time = "", update_time = "", create_time = "";
        /**
         * Quantity; PayDialog multiplies the unit amount or price by it.
         */
        public int num;

        /**
         * Section title that ChildGoodsAdapter reads from the first element of each row.
         */
        public String productClassify = "";

    }

}
