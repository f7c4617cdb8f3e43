package com.evdavan.tj.arrangement.entity;

/**
 * 能否下单；flag 为 false 且 next 为 true 时按 level 提示风控
 */
public class CanBuyBean {

    private boolean flag;
    private boolean next;
    private int level;

    public boolean isFlag() {
        return flag;
    }

    public boolean isNext() {
        return next;
    }

    public int getLevel() {
        return level;
    }
}
