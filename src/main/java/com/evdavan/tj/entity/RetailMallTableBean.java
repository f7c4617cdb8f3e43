/*
 * Holds two RetailMallTable2Bean tables, a limited-time one and a hot-commodity one, each read and
 * replaced through its own getter and setter.
 */
package com.evdavan.tj.entity;

public class RetailMallTableBean {

    /**
     * Both tables are null until set, so check each one before reading it.
     */
    private RetailMallTable2Bean limitedTimeTable;
    private RetailMallTable2Bean hotCommodityTable;


    public RetailMallTable2Bean getLimitedTimeTable() {
        return limitedTimeTable;
    }

    public void setLimitedTimeTable(RetailMallTable2Bean limitedTimeTable) {
        this.limitedTimeTable = limitedTimeTable;
    }

    public RetailMallTable2Bean getHotCommodityTable() {
        return hotCommodityTable;
    }

    public void setHotCommodityTable(RetailMallTable2Bean hotCommodityTable) {
        this.hotCommodityTable = hotCommodityTable;
    }



}
