/*
 * Three icon image Strings for the home screen, each read-only; any unset icon reads as null.
 */
package com.evdavan.tj.entity;

/**
 * 首页福利图标
 */
public class Welfare {

    private String icon1;
    private String icon2;
    private String icon3;

    public String getIcon1() {
        return icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public String getIcon3() {
        return icon3;
    }
}
