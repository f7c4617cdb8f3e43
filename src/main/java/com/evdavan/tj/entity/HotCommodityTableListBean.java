/*
 * Holds two priority values as Strings and an int isShow flag behind getter and setter pairs.
 */
package com.evdavan.tj.entity;

public class HotCommodityTableListBean  {

    private String retailMallPriority;
    private String squarePriority;
    /**
     * Primitive, so it reads 0 until setIsShow is called, while the two priorities stay null until
     * set.
     */
    private int isShow;

    public String getRetailMallPriority() {
        return retailMallPriority;
    }

    public void setRetailMallPriority(String retailMallPriority) {
        this.retailMallPriority = retailMallPriority;
    }

    public String getSquarePriority() {
        return squarePriority;
    }

    public void setSquarePriority(String squarePriority) {
        this.squarePriority = squarePriority;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
