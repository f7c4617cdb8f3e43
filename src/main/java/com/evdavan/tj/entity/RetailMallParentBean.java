/*
 * Groups a list of RetailMallBean commodities under a table name and a type, each field behind its
 * own getter and setter.
 */
package com.evdavan.tj.entity;

import java.util.List;

public class RetailMallParentBean {

    private List<RetailMallBean> commoditys;
    /**
     * The accessors match this field's spelling exactly, so a rename must also change getTableNmae
     * and setTableNmae.
     */
    private String tableNmae;
    private String type;

    public List<RetailMallBean> getCommoditys() {
        return commoditys;
    }

    public void setCommoditys(List<RetailMallBean> commoditys) {
        this.commoditys = commoditys;
    }

    public String getTableNmae() {
        return tableNmae;
    }

    public void setTableNmae(String tableNmae) {
        this.tableNmae = tableNmae;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
