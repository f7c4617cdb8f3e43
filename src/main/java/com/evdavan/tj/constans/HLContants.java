package com.evdavan.tj.constans;

import android.text.TextUtils;

import com.evdavan.tj.entity.CloseTimeBean;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.entity.OtherKlineBean;
import com.evdavan.tj.enumeration.Product;
import com.evdavan.tj.ui.trade.minute_hour.entity.MinuteHourBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Quote caches shared by the quote socket (SocketService) and the screens and charts, plus a few
 * process-wide flags. The price lists start as null until the first quote arrives; every tick
 * replaces PRODUCT_PRICE with a new list and moves the previous one to OLD_PRODUCT_PRICE.
 */
public class HLContants {

    /**
     * Values of the "is_recharge" preference: whether the user has ever recharged.
     */
    public static final String ALREADY_RECHAGE = "1";
    public static final String NO_RECHAGE = "0";

    public static boolean IS_FIRST_REGISTER = false;
    // 跳转到订单页时是否直接显示持仓
    public static boolean IS_SEE_HOLD_POSITION = false;
    public static boolean IS_SHOW_HOME_REGISTER_DIALOG = false;

    /**
     * When the user last went to a recharge channel, or -1 when no recharge is pending.
     */
    public static long RECHARGE_TIME = -1;

    // 当前选中产品的昨收价
    public static String SELECTED_YESTERDAY_PRICE;

    /**
     * Latest and previous quote of every product, one HomeMarketBean per contract.
     */
    public static List<HomeMarketBean> PRODUCT_PRICE;
    public static List<HomeMarketBean> OLD_PRODUCT_PRICE;

    /**
     * Trading hours per contract ("HH:mm" open and close), from productCloseTime.
     */
    public static List<CloseTimeBean> PRODUCT_CLOSE_TIME_LIST;

    /**
     * Bars built from the quotes by contract: NEW for the current minute, OLD for the minute just
     * finished. The 1 maps feed the line chart, the 2 maps the minute chart.
     */
    public static Map<String, OtherKlineBean> PRODUCT_K_ONE_NEW1 = new HashMap<>();
    public static Map<String, MinuteHourBean> PRODUCT_K_ONE_NEW2 = new HashMap<>();
    public static Map<String, OtherKlineBean> PRODUCT_K_ONE_OLD1 = new HashMap<>();
    public static Map<String, MinuteHourBean> PRODUCT_K_ONE_OLD2 = new HashMap<>();

    /**
     * Price rows of the older product list: entry 0 is the product id, 2 the current price, 3 and
     * 4 the comparison prices.
     */
    public static ProductPrice productPrice;

    public static class ProductPrice {
        private List<List<String>> prices;

        public List<List<String>> getPrices() {
            return prices;
        }
    }

    /**
     * Latest quote of the contract, or null when no quote for it has arrived.
     */
    public static HomeMarketBean getHomeMarketBean(String contract) {
        return find(PRODUCT_PRICE, contract);
    }

    /**
     * Trading flag of the contract in the latest quote: 1 open, 0 closed. Until a quote for the
     * contract has arrived the market counts as closed, so no order is closed or changed on an
     * unknown state.
     */
    public static int getProductFlag(String contract) {
        HomeMarketBean bean = find(PRODUCT_PRICE, contract);
        return bean == null ? 0 : bean.flag;
    }

    /**
     * The same flag in the previous quote, to notice a market opening or closing between ticks.
     */
    public static int getOldProductFlag(String contract) {
        HomeMarketBean bean = find(OLD_PRODUCT_PRICE, contract);
        return bean == null ? 0 : bean.flag;
    }

    /**
     * Yesterday's close of the contract as text, or "" when there is no quote for it.
     */
    public static String getClose(String contract) {
        HomeMarketBean bean = find(PRODUCT_PRICE, contract);
        return bean == null ? "" : String.valueOf(bean.close);
    }

    /**
     * Display name of a contract from the quotes; the argument itself when no quote names it.
     */
    public static String getProductName(String contract) {
        HomeMarketBean bean = find(PRODUCT_PRICE, contract);
        return bean == null || TextUtils.isEmpty(bean.name) ? contract : bean.name;
    }

    // 是否农产品
    public static boolean isFarmProducts(String id) {
        return Product.isNCP(id);
    }

    /**
     * Whether the product is quoted in whole points, so its price shows without decimals. XPT
     * has two decimals and the farm products one; an unknown id is not special.
     */
    public static boolean getSpecial(String id) {
        try {
            return Product.valueOf(id) != Product.XPT && !Product.isNCP(id);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static HomeMarketBean find(List<HomeMarketBean> list, String contract) {
        if (list == null) {
            return null;
        }
        for (HomeMarketBean bean : list) {
            if (bean != null && TextUtils.equals(bean.contract, contract)) {
                return bean;
            }
        }
        return null;
    }
}
